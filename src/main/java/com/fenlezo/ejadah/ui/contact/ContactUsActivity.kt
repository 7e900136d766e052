package com.fenlezo.ejadah.ui.contact

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.ContactUs
import com.fenlezo.ejadah.models.PostContactUsFeedback
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.utils.showToolbar
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Contact us, opened from the menu with no extras: the company's contact details and a form to
 * send it a message.
 */
class ContactUsActivity : BaseActivity(), ContactUsContract.View {

    /**
     * Per the contract, this presenter also serves ContactUsFragment, and only the last attached
     * view gets results.
     */
    @Inject
    lateinit var presenter: ContactUsContract.Presenter

    private lateinit var form: ContactUsForm

    override fun snackBarResourceId(): Int {
        // Snackbars anchor on the form's send button.
        return R.id.btnContactUsSend
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, as in the other activities.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        showToolbar(this, findViewById(R.id.contactUsToolbar), R.drawable.ic_back_accent)

        // The view must be attached before getContactUs, which calls back into it at once.
        presenter.attach(this)
        presenter.subscribe()
        // The form must exist before getContactUs, because showProgress(true) comes straight back
        // here and forwards to it.
        form = ContactUsForm(findViewById<View>(R.id.contactUsContent), presenter)
        presenter.getContactUs()
    }

    override fun onResume() {
        super.onResume()
        // The presenter is shared with ContactUsFragment, which may have attached itself since.
        presenter.attach(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is shared, so this also cancels requests that ContactUsFragment started.
        presenter.unsubscribe()
    }

    /**
     * These forward to the form, which onCreate builds. A call before that throws on the
     * uninitialised property.
     */
    override fun showProgress(show: Boolean) = form.showProgress(show)

    override fun showErrorMessage(error: String) = form.showErrorMessage(error)

    override fun showContactUs(contactUs: ContactUs) = form.showContactUs(contactUs)

    override fun showContactUsFeedback(feedback: PostContactUsFeedback) = form.showContactUsFeedback(feedback)
}

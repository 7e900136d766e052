/*
 * Inflates fragment_contact_us, hands the view to a ContactUsForm, and forwards each presenter
 * callback to that form. The injected presenter is attached before the first request and again on
 * every resume, because another screen may have attached in between. Its subscriptions are cleared
 * when the view is destroyed.
 */
package com.fenlezo.ejadah.ui.contact

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.ContactUs
import com.fenlezo.ejadah.models.PostContactUsFeedback
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Contact us as a tab of MainActivity: the same details and message form as ContactUsActivity.
 */
class ContactUsFragment : Fragment(), ContactUsContract.View {

    @Inject
    lateinit var presenter: ContactUsContract.Presenter

    /**
     * Set in onViewCreated; a presenter callback before that would throw, because the field is
     * still uninitialised.
     */
    private lateinit var form: ContactUsForm

    companion object {
        fun newInstance() = ContactUsFragment()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, as in the other fragments.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contact_us, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach(this)
        presenter.subscribe()
        // The form must exist before getContactUs, because that call invokes showProgress(true) on
        // this view synchronously.
        form = ContactUsForm(view, presenter)
        presenter.getContactUs()
    }

    override fun onResume() {
        super.onResume()
        // The presenter is shared with ContactUsActivity, which may have attached itself since.
        presenter.attach(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending requests are dropped along with the view, so their results never reach a form
        // whose views are gone.
        presenter.unsubscribe()
    }

    override fun showProgress(show: Boolean) = form.showProgress(show)

    override fun showErrorMessage(error: String) = form.showErrorMessage(error)

    override fun showContactUs(contactUs: ContactUs) = form.showContactUs(contactUs)

    override fun showContactUsFeedback(feedback: PostContactUsFeedback) = form.showContactUsFeedback(feedback)
}

/*
 * Shows the menu as a full screen. On creation it injects itself, inflates the layout, attaches to
 * the presenter and starts the contact-info request. Taps on feedback, contact and privacy entries
 * go to the presenter, which calls back into this view on the main thread. Taps on the social
 * icons open external pages directly with ACTION_VIEW intents. Presenter subscriptions are cleared
 * in onDestroy so pending requests stop calling back.
 */
package com.fenlezo.ejadah.ui.menu

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.ContactUs
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.contact.ContactUsActivity
import com.fenlezo.ejadah.ui.rating.RatingActivity
import com.fenlezo.ejadah.ui.terms.TermsAndConditionsActivity
import com.fenlezo.ejadah.utils.AppPreferences
import com.fenlezo.ejadah.utils.showLoader
import com.fenlezo.ejadah.utils.showToolbar
import com.google.android.material.snackbar.Snackbar
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.activity_menu.*
import javax.inject.Inject

class MenuActivity : BaseActivity(), MenuContract.View, View.OnClickListener {

    /**
     * Supplies the background image's id as this screen's snackbar view id; showErrorMessage
     * anchors its snackbar to that same view.
     */
    override fun snackBarResourceId(): Int {
        return R.id.imgMenuBackground
    }

    @Inject
    lateinit var presenter: MenuContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the presenter is first used, or reading the lateinit presenter
        // throws UninitializedPropertyAccessException.
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_menu)

        showToolbar(this, menuToolbar, R.drawable.ic_close)

        // attach has to come before getContactUs, because the presenter immediately calls
        // showProgress on the view it stored at attach.
        presenter.attach(this)
        presenter.subscribe()
        presenter.getContactUs()

        // The feedback entries are made visible only when a user is stored in AppPreferences.
        if (AppPreferences.user != null) {
            txtMenuProvideFeedBack.visibility = View.VISIBLE
            imgMenuProvideFeedBack.visibility = View.VISIBLE
        }

        txtMenuProvideFeedBack.setOnClickListener(this)
        imgMenuProvideFeedBack.setOnClickListener(this)
        txtMenuContactUs.setOnClickListener(this)
        imgMenuContactUs.setOnClickListener(this)
        imgMenuContactUs2.setOnClickListener(this)
        imgMenuFacebook.setOnClickListener(this)
        imgMenuInstagram.setOnClickListener(this)
        textSignUpPrivacyPolicy.setOnClickListener(this)
    }

    override fun showProgress(show: Boolean) {
        showLoader(show, menuProgressBar)
    }

    override fun showErrorMessage(error: String) {
        Snackbar.make(imgMenuBackground, error, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Only the class of the passed instance is used; Android creates a fresh activity from the
     * intent, and the passed object is never shown.
     */
    override fun showActivity(activity: AppCompatActivity) {
        startActivity(Intent(this, activity.javaClass))
    }

    /**
     * A null view has a null id, which matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txtMenuProvideFeedBack, R.id.imgMenuProvideFeedBack -> {
                // RatingActivity is built only so its class can travel to showActivity through the
                // presenter.
                presenter.getActivity(RatingActivity())
            }
            R.id.txtMenuContactUs, R.id.imgMenuContactUs ->{
                presenter.getActivity(ContactUsActivity())
            }
            R.id.imgMenuFacebook -> {
                startActivity(
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.facebook.com/examplepage")
                        )
                )
            }
            R.id.imgMenuInstagram -> {
                startActivity(
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.instagram.com/examplepage/")
                        )
                )
            }
            // The policy screen opens only after the presenter's request succeeds; on failure the
            // user sees an error snackbar instead.
            R.id.textSignUpPrivacyPolicy, R.id.imgMenuContactUs2 -> {
                presenter.privacyPolicyUrl()
            }
        }
    }

    override fun showContactUs(contactUs: ContactUs) {
    }

    override fun showPrivacyPolicyUrl(url: String) {
        // The fetched url is not passed on; the terms screen only receives the boolean extra
        // PrivacyPolicyUrl set to true.
        val intent = Intent(this, TermsAndConditionsActivity::class.java)
        intent.putExtra("PrivacyPolicyUrl", true)
        startActivity(intent)
    }

    /**
     * The toolbar home button, shown with the close icon, acts like back and closes the menu.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unsubscribe()
    }
}

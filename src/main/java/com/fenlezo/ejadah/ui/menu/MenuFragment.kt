/*
 * Shows the same menu as MenuActivity inside a fragment, reusing the activity_menu layout. Dagger
 * injects the presenter in onAttach. onViewCreated attaches the view, starts the contact request
 * and wires the click listeners. Views are reached through requireView(), so they are only valid
 * between onCreateView and onDestroyView. onDestroyView clears the presenter's subscriptions, and
 * the next onViewCreated attaches again.
 */
package com.fenlezo.ejadah.ui.menu

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.ContactUs
import com.fenlezo.ejadah.ui.contact.ContactUsActivity
import com.fenlezo.ejadah.ui.rating.RatingActivity
import com.fenlezo.ejadah.ui.terms.TermsAndConditionsActivity
import com.fenlezo.ejadah.utils.AppPreferences
import com.fenlezo.ejadah.utils.showLoader
import com.google.android.material.snackbar.Snackbar
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.activity_menu.view.*
import javax.inject.Inject

class MenuFragment : Fragment(), MenuContract.View, View.OnClickListener {

    @Inject
    lateinit var presenter: MenuContract.Presenter

    /**
     * Takes no arguments, so the fragment needs no bundle setup.
     */
    companion object {
        fun newInstance(): MenuFragment {
            return MenuFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_menu, container, false)
    }

    /**
     * Setup happens here rather than in onCreate because requireView() throws
     * IllegalStateException until onCreateView has returned a view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view must be attached before getContactUs, which calls showProgress on it at once.
        presenter.attach(this)
        presenter.subscribe()
        presenter.getContactUs()

        // The feedback entries are made visible only when a user is stored in AppPreferences.
        if (AppPreferences.user != null) {
            requireView().txtMenuProvideFeedBack.visibility = View.VISIBLE
            requireView().imgMenuProvideFeedBack.visibility = View.VISIBLE
        }

        requireView().txtMenuProvideFeedBack.setOnClickListener(this)
        requireView().imgMenuProvideFeedBack.setOnClickListener(this)
        requireView().txtMenuContactUs.setOnClickListener(this)
        requireView().imgMenuFacebook.setOnClickListener(this)
        requireView().imgMenuContactUs2.setOnClickListener(this)
        requireView().imgMenuContactUs.setOnClickListener(this)
        requireView().imgMenuInstagram.setOnClickListener(this)
        requireView().textSignUpPrivacyPolicy.setOnClickListener(this)
    }

    override fun showProgress(show: Boolean) {
        // Presenter callbacks reach this through requireView(); clearing subscriptions in
        // onDestroyView stops pending requests before the view is released.
        showLoader(show, requireView().menuProgressBar)
    }

    override fun showErrorMessage(error: String) {
        Snackbar.make(requireView().imgMenuBackground, error, Snackbar.LENGTH_SHORT).show()
    }

    override fun showActivity(activity: AppCompatActivity) {
        // this.activity is the host activity used as the intent's context; only the class of the
        // passed instance is used.
        this.startActivity(Intent(this.activity, activity.javaClass))
    }

    /**
     * A null view has a null id and matches no branch; the branches match MenuActivity's, so both
     * screens behave alike.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txtMenuProvideFeedBack, R.id.imgMenuProvideFeedBack -> {
                presenter.getActivity(RatingActivity())
            }
            R.id.txtMenuContactUs, R.id.imgMenuContactUs -> {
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
            R.id.textSignUpPrivacyPolicy, R.id.imgMenuContactUs2 -> {
                presenter.privacyPolicyUrl()
            }
        }
    }

    override fun showContactUs(contactUs: ContactUs) {
    }

    /**
     * As in MenuActivity, the terms screen only gets the flag telling it to show the privacy policy.
     */
    override fun showPrivacyPolicyUrl(url: String) {
        startActivity(Intent(this.activity, TermsAndConditionsActivity::class.java).putExtra("PrivacyPolicyUrl", true))
    }

    /**
     * Unsubscribing here ties the requests to the view's lifetime, so a recreated view starts
     * fresh requests from onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unsubscribe()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the presenter is set before onViewCreated uses
        // it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}

/*
 * Shows one of three documents in a WebView, picked by boolean extras on the launching Intent: the
 * sign-up terms, the common terms, or a privacy policy built here as HTML markup. onCreate
 * attaches the presenter, hands it the Intent and requests the common terms. showExtras stores the
 * mode flags and makes the requests that mode needs. The show* callbacks then load HTML into the
 * WebView, and each one checks the flags so that a response for another mode cannot replace the
 * page. Privacy mode loads the stored markup at once and loads it again when the call-center
 * number arrives. Leaving through back or the toolbar home button returns the checkbox state to
 * the caller as an activity result.
 */
package com.fenlezo.ejadah.ui.terms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.utils.showToolbar
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.activity_terms_and_conditions.*
import javax.inject.Inject

class TermsAndConditionsActivity : BaseActivity(), TermsAndConditionsContract.View {
    /**
     * Filled by AndroidInjection.inject in onCreate. Because it is lateinit, any access before
     * that call throws instead of returning null.
     */
    @Inject
    lateinit var presenter: TermsAndConditionsContract.Presenter
    /**
     * Mode flag, false until showExtras reads the Intent. showExtras tests privacy first, so when
     * both extras are true privacy mode wins, although this flag is still stored as true.
     */
    private var isCommonTerms = false
    private var isPrivacyPolicy = false
    /**
     * The privacy policy HTML markup. It is rebuilt in showCallCenterNumber once the number is
     * known.
     */
    private var privacyPolicyHtml : String  = ""

    /**
     * Gives the base class the id of the container view.
     */
    override fun snackBarResourceId(): Int {
        return R.id.container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the first presenter call below. Otherwise the lateinit presenter would not
        // be set yet and the attach call would throw.
        AndroidInjection.inject(this)
        // The layout must be set before any synthetic view property such as termsStatusToolbar or
        // termsWebView is read, because those lookups search the content view and would find
        // nothing before it exists.
        setContentView(R.layout.activity_terms_and_conditions)
        showToolbar(this, termsStatusToolbar, R.drawable.ic_back_accent)
        // attach comes before subscribe and before every request, so the presenter already holds
        // this view when it is asked for anything.
        presenter.attach(this)
        presenter.subscribe()
        // Passes the launching Intent to the presenter. The flags later read from it in showExtras
        // decide how every content callback treats its data.
        presenter.getExtras(intent)
        // This is requested in every mode. In privacy mode its callback shows privacyPolicyHtml
        // instead, so the common text never replaces the policy.
        presenter.getCommonTermsAndConditions()
        // textZoom is a percentage, so 80 draws the text at four fifths of its default size. The
        // same applies to every page loaded later into this WebView.
        termsWebView.settings.textZoom = 80
        termsWebView.isVerticalScrollBarEnabled = false
        termsWebView.isScrollbarFadingEnabled = true
    }

    /**
     * The parameter is the call-center number. It is the only piece of the policy markup that is
     * not fixed.
     */
    override fun showCallCenterNumber(number: String) {
        // The whole policy string is rebuilt on every call and stored in every mode, but only
        // privacy mode loads it. The number is concatenated verbatim in two places, the
        // data-controller block near the top and the contact block at the end, with no HTML
        // escaping. Any markup characters it contains are therefore parsed as HTML.
        privacyPolicyHtml = "<div class=\"container my-5\">\n"+
        "\n" +
        "    <h3>Portal Privacy and Cookies Policy</h3>\n" +
        "    <br />\n" +
        "    <p>References to \"our\", \"us\" or \"we\" within this policy is to Example Services.</p>\n" +
        "    <br />\n" +
        "    <p>This policy governs the collection and use of personal information by us. For more information about us please see: <a href=\"http://portal.example\" target=\"_blank\">http://portal.example</a> </p>\n" +
        "    <br />\n" +
        "    <p>\n" +
        "        We are committed to protecting and respecting your privacy.\n" +
        "        This policy explains the types of personal information we collect, how we use that personal information,\n" +
        "        who we share it with, how we protect that information, and your legal rights in relation to your personal information.\n" +
        "        We are committed to abiding by this policy, as well as the requirements of applicable laws, in the operation of our business.\n" +
        "    </p>\n" +
        "    <br />\n" +
        "    <p>\n" +
        "        Please read the following carefully as it explains our views and practices regarding your personal information,\n" +
        "        and how it is handled. By accessing or browsing our web portal, you confirm that you have read,\n" +
        "        understood and agree to this policy in its entirety.\n" +
        "        If you do not agree with the practices described in this policy, you should not use our portal.\n" +
        "    </p>\n" +
        "\n" +
        "    <br />\n" +
        "    <br />\n" +
        "    <h5>Who we are</h5>\n" +
        "    <br />\n" +
        "    <p>For the purpose of applicable data protection laws, the data controller is</p>\n" +
        "    <p>EXAMPLE SERVICES L.L.C</p>\n" +
        "    <p>1st Floor, Example Tower, Example City</p>\n" +
        "    <p>info@portal.example</p>\n" +
        "    <p>"+number+"</p>\n" +
        "    <br />\n" +
        "    <br />\n" +
        "    <h5>Information covered by this Policy</h5>\n" +
        "    <br />\n" +
        "    <p>\n" +
        "        This policy covers all personal information collected and used by us.  In this policy,\n" +
        "        <strong>\"personal data\"</strong> or <strong>\"personal information\"</strong> means information that (either in isolation or in combination with other information held by us) enables you to be identified as an individual or recognised directly or indirectly.\n" +
        "        This may include your name, date of birth, nationality, gender, postal address, email address, phone number,\n" +
        "        and technical information from the devices you use to access our portal.\n" +
        "    </p>\n" +
        "    <br />\n" +
        "    <br />\n" +
        "    <h5>What information do we collect from you?</h5>\n" +
        "    <br />\n" +
        "    <p>We may collect information about you from different sources as detailed below.</p>\n" +
        "    <br />\n" +
        "    <br />\n" +
        "    <h5>Information you give us</h5>\n" +
        "    <br />\n" +
        "    <p>You may give us information about yourself when you respond to a communication from us or by filling in forms (both online and offline), over the telephone and through written correspondence with us.</p>\n" +
        "    <br />\n" +
        "    <p>The information you give us may include your name, postal address, email address, date of birth, landline and/or mobile telephone number, as well as other personal information.</p>\n" +
        "    <br />\n" +
        "    <br />\n" +
        "    <h5>Information we collect about you</h5>\n" +
        "    <br />\n" +
        "    <p>When you visit our portal, we may use cookies and other technologies to automatically collect the following information:</p>\n" +
        "    <br />\n" +
        "    <ul class=\"ml-5\">\n" +
        "        <li><p>technical information, including the Internet Protocol (IP) address used to connect your computer to the internet, your login information, browser type and version, device identifier, location and time zone setting, browser plug-in types and versions, operating system and platform, page response times, and download errors;</p></li>\n" +
        "        <li><p>information about your visit, including the full Uniform Resource Locators (URL) clickstreams to, on and from our portal;</p></li>\n" +
        "        <li><p>Length of visits to certain pages, page interaction information (such as scrolling, clicks, and mouse overs) and methods used to browse away from the page.</p></li>\n" +
        "    </ul>\n" +
        "    <br />\n" +
        "    <br />\n" +
        "    <h5>Information we receive and collect from other sources</h5>\n" +
        "    <br />\n" +
        "    <p>We may receive information about you from other websites operated by us or from the other services that we provide. We may also collect information about you from publicly available sources, including publicly available content on social media.</p>\n" +
        "    <br />\n" +
        "    <br />\n" +
        "    <h5>Cookies</h5>\n" +
        "    <br />\n" +
        "    <p>Our portal uses cookies and similar technology. A cookie is a small file of letters and numbers that our portal places on your computer, or other equipment which you use to access our portal. These cookies allow us to distinguish you from other users of our portal.</p>\n" +
        "    <br />\n" +
        "    <p>You can read more about cookies and how to recognise them at <a href=\"http:\\\\www.aboutcookies.org\" target=\"_blank\">www.aboutcookies.org</a></p>\n" +
        "    <br />\n" +
        "    <p>Cookies perform many functions, such as allowing you to navigate between pages efficiently, remembering your preferences, and generally improving the user experience. They can also help to ensure that advertising that you see online is more relevant to you and your interests.</p>\n" +
        "    <br />\n" +
        "    <p>Your use of our portal indicates your consent to the cookies described in this policy. Please see \"How you can control cookies\" below for more information on how to withdraw your consent at any time.</p>\n" +
        "    <br />\n" +
        "    <table class=\"table table-bordered\">\n" +
        "        <thead>\n" +
        "            <tr>\n" +
        "                <th style=\"vertical-align:top\" class=\"font-weight-bold\">Type of cookie</th>\n" +
        "                <th style=\"vertical-align:top\" class=\"font-weight-bold\">What does it do?</th>\n" +
        "            </tr>\n" +
        "        </thead>\n" +
        "        <tbody>\n" +
        "            <tr>\n" +
        "                <td>Strictly necessary cookies</td>\n" +
        "                <td>These cookies are essential in order to enable you to move around the portal and use its features, such as accessing secure areas of the portal. Without these cookies services you have asked for, like room bookings or e-payment, cannot be provided.</td>\n" +
        "            </tr>\n" +
        "            <tr>\n" +
        "                <td></td>\n" +
        "                <td></td>\n" +
        "            </tr>\n" +
        "            <tr>\n" +
        "                <td>Performance cookies</td>\n" +
        "                <td>These cookies collect information about how you use our portal, for instance which pages you go to most often, and if you receive error messages from certain web pages. These cookies do not collect information that identifies you. All information these cookies collect is aggregated and therefore anonymous. It is only used to improve how the portal works. By using our portal, you agree that we can place these types of cookies on your device.</td>\n" +
        "            </tr>\n" +
        "            <tr>\n" +
        "                <td></td>\n" +
        "                <td></td>\n" +
        "            </tr>\n" +
        "            <tr>\n" +
        "                <td>Functionality cookies</td>\n" +
        "                <td>These cookies allow the portal to remember choices you make (such as your language of choice or the region you are in) and provide enhanced, more personal features. These cookies can also be used to remember changes you have made to text size, fonts and other parts of the web pages that you can customise. The information these cookies collect may be anonymised and they cannot track your browsing activity on websites operated by third parties. By using our portal, you agree that we can place these types of cookies on your device.</td>\n" +
        "            </tr>\n" +
        "            <tr>\n" +
        "                <td></td>\n" +
        "                <td></td>\n" +
        "            </tr>\n" +
        "            <tr>\n" +
        "                <td>Targeting or advertising cookies</td>\n" +
        "                <td>These cookies are used to deliver adverts more relevant to you and your interests. They are also used to limit the number of times you see an advertisement as well as help measure the effectiveness of our advertising campaigns. They also remember when you have visited the portal before.  Sometimes we share anonymised information about your browsing activity with our advertising and creative partners.  They may use this information to advertise products, which may interest you, on other websites or to assist us develop future advertising campaigns.</td>\n" +
        "            </tr>\n" +
        "        </tbody>\n" +
        "    </table>\n" +
        "    <br />\n" +
        "    <p>Please note that third parties (including, for example, advertising networks and providers of external services like web traffic analysis services) may also use cookies, over which we have no control. These cookies are likely to be analytical/performance cookies or targeting cookies.</p>\n" +
        "    <br />\n" +
        "    <br />\n" +
        "    <h5>How you can control cookies</h5>\n" +
        "    <br />\n" +
        "    <p>Your web browser includes an option that allows you to refuse the setting of all or some cookies. However, if you do so, you may not be able to access parts of our portal and it may make your browsing experience less enjoyable. Unless you have adjusted your browser setting so that it will refuse cookies, our system will issue cookies as described above when you access our portal. If you would like to delete any cookies on your computer please refer to your browser manufacturer's instructions by clicking 'help' in your browser menu.</p>\n" +
        "    <br />\n" +
        "    <br />\n" +
        "    <h5>How do we use your personal information?</h5>\n" +
        "    <br />\n" +
        "    <table class=\"table table-bordered\">\n" +
        "        <thead>\n" +
        "            <tr>\n" +
        "                <th style=\"vertical-align:top\" class=\"font-weight-bold\">We may use your personal information to:</th>\n" +
        "                <th style=\"vertical-align:top\" class=\"font-weight-bold\">How do we use personal information for this purpose?</th>\n" +
        "                <th style=\"vertical-align:top\" class=\"font-weight-bold\">What is the legal basis for us processing your information in this way?</th>\n" +
        "            </tr>\n" +
        "        </thead>\n" +
        "        <tbody>\n" +
        "            <tr>\n" +
        "                <td></td>\n" +
        "                <td></td>\n" +
        "                <td></td>\n" +
        "            </tr>\n" +
        "            <tr>\n" +
        "                <td>Comply with legal requirements and exercise or defend legal claims.</td>\n" +
        "                <td>We may sometimes need to process personal information to comply with legal requirements to which we are subject.</td>\n" +
        "                <td>It is in our legitimate interests to process personal information for the purposes of exercising and defending legal claims. Processing personal information may also be necessary to ensure compliance with our legal obligations.</td>\n" +
        "            </tr>\n" +
        "            <tr>\n" +
        "                <td></td>\n" +
        "                <td></td>\n" +
        "                <td></td>\n" +
        "            </tr>\n" +
        "            <tr>\n" +
        "                <td>Process your personal information where this is necessary to keep our portal safe and secure.</td>\n" +
        "                <td>We may need to process your personal information in order to keep our portal safe and secure and protect against illegal or fraudulent activity such as cyber-attacks.</td>\n" +
        "                <td>It is in our legitimate interests to monitor how our portal is used to detect and prevent fraud, other crimes and the misuse of our portal.  This helps us to ensure that you can safely use our portal.</td>\n" +
        "            </tr>\n" +
        "            <tr>\n" +
        "                <td></td>\n" +
        "                <td></td>\n" +
        "                <td></td>\n" +
        "            </tr>\n" +
        "            <tr>\n" +
        "                <td>Keep an up to date suppression list where you have asked not to be contacted, so we do not inadvertently re-contact you.</td>\n" +
        "                <td>We understand that you may prefer for us not to contact you.  We keep records of your preferences to ensure that we do not contact you if you have asked us not to.  We may need to process certain of your personal information (such as your name and email address) in order to do this.</td>\n" +
        "                <td>It is in our legitimate interests to process personal information in order to maintain an up to date suppression list and ensure that we do not contact you where you have asked us not to.</td>\n" +
        "            </tr>\n" +
        "        </tbody>\n" +
        "    </table>\n" +
        "    <br />\n" +
        "    <br />\n" +
        "    <h5>Where we store your personal information</h5>\n" +
        "    <br />\n" +
        "    <p>The personal information that we collect from you will be stored in Dubai, although it could be transferred to any Company within the Example Holdings Group, regardless of geographic location, in the process of our business operations. We will take all steps that are reasonably necessary to ensure that your personal information is treated securely and in accordance with this policy and applicable data protection laws. </p>\n" +
        "    <br />\n" +
        "    <br />\n" +
        "    <h5>Security of personal information</h5>\n" +
        "    <br />\n" +
        "    <p>All information you provide to us via our portal is stored on our secure servers.</p>\n" +
        "    <br />\n" +
        "    <p>We have taken steps to safeguard the integrity of our communications and computing infrastructure, which includes implementing authentication, monitoring, auditing, and encryption technology. Security measures have been integrated into the design, implementation, and day-to-day operations of this portal as part of our continuing commitment to the security of electronic content and the electronic transmission of information. Despite our best efforts unfortunately the transmission of information via the internet is not completely secure.  Although we have strict procedures and security measures in place, we cannot guarantee the security of your data transmitted to our site.</p>\n" +
        "    <br />\n" +
        "    <br />\n" +
        "    <h5>Third party websites and apps</h5>\n" +
        "    <br />\n" +
        "    <p>Our portal may contain links to and from third party websites.  Please note that if you follow a link to any of these websites, these websites will have their own terms of use and privacy policies and that we do not accept any responsibility of liability for these policies.  Please check these policies before you submit any personal data to these websites.</p>\n" +
        "    <br />\n" +
        "    <br />\n" +
        "    <h5>Your rights</h5>\n" +
        "    <br />\n" +
        "    <p>You have the following rights with respect to the personal information that we hold about you.</p>\n" +
        "    <br />\n" +
        "    <br />\n" +
        "    <h5>Your right to access the information we hold about you</h5>\n" +
        "    <br />\n" +
        "    <p>You can request access to the information we hold about you by contacting us using the contact details set out below.  Our file of your information will usually be made available to you within 30 days, although occasionally we may not be able to give you access to the personal information we hold about you (for example, we may not be able to give you access if it would unreasonably affect someone else's privacy or if giving you access poses a serious threat to someone's life, health or safety).  Please note that we may apply an administrative charge for providing access to your information in certain circumstances. Any such charge will be reasonable and we will advise you of the charge and obtain your consent before providing you with access to your personal information. Please note that if you request a copy of your data using electronic means (such as email), then we will provide a copy of your information in electronic form unless you ask us to do otherwise.</p>\n" +
        "    <br />\n" +
        "    <br />\n" +
        "    <h5>Your right to object to us processing your personal information</h5>\n" +
        "    <br />\n"+
        "    <br />\n" +
        "    <p>You have the right to object to us processing your personal information, even where that processing is necessary for our legitimate interests (for example, where the processing is necessary for the legitimate commercial objectives we pursue in the course of our business). You also have the right to object to any results of a processing activity that prejudice your rights and that are conducted exclusively through automated systems.</p>\n" +
        "    <br />\n"+
        "    <p>You also have the right to ask us to stop processing your personal information for direct marketing purposes, including any profiling we undertake for the purposes of direct marketing.  We will in any case only send you marketing communications if you have previously agreed to this, but if you change your mind you can easily unsubscribe from our marketing communications at any time by following the instructions included in these marketing communications.</p>\n" +
        "    <br />\n"+
        "    <p>Please note that, if you have consented to receive offers from our partners, our partners are responsible for taking account of your rights, including your right to opt-out of receiving offers from them.</p>\n" +
        "    <br />\n" +
        "    <br />\n" +
        "    <h5>Your right to have your personal information transmitted to another organisation</h5>\n" +
        "    <br />\n" +
        "    <p>Where we hold personal information about you with your consent or for the performance of a contract with you, you also have the right to ask us to provide you with the personal information we hold about you in a structured, commonly used and machine-readable format and, where technically feasible, to transmit that personal information to another organisation.</p>\n" +
        "    <br />\n" +
        "    <br />\n" +
        "    <h5>Making a complaint</h5>\n" +
        "    <br />\n" +
        "    <p>You have the right to lodge a complaint with a local data protection authority in the EEA if you believe that we have not complied with applicable data protection laws.</p>\n" +
        "    <br />\n" +
        "    <p>The local data protection authority will differ depending on the country you are in.</p>\n" +
        "    <br />\n" +
        "    <br />\n" +
        "    <h5>Contacting us</h5>\n" +
        "    <br />\n" +
        "    <p>If you have any questions or concerns about how we treat your personal information, you wish to ask us to stop processing your personal information, or you would like to request a copy of the personal information we hold about you, please contact us at :</p>\n" +
        "    <br />\n" +
        "    <p>EXAMPLE SERVICES L.L.C</p>\n" +
        "    <p>1st Floor, Example Tower, Example City</p>\n" +
        "    <p>info@portal.example</p>\n" +
        "    <p>"+number+"</p>\n" +
        "</div>"
        // This callback arrives after showExtras has already loaded privacyPolicyHtml. Reloading here
        // swaps in the text that now carries the number.
        if (isPrivacyPolicy) {
            showPrivacyPolicy(privacyPolicyHtml)
        }
    }

    /**
     * Handles the launching Intent's extras. With no extras at all, only the sign-up terms are
     * requested, and the toolbar title and checkbox visibility keep whatever the layout defines.
     * Otherwise exactly one branch runs, tested in this order: privacy, then common terms, then
     * sign-up terms.
     */
    override fun showExtras(intent: Intent) {
        if (intent.extras != null) {
            // getBoolean defaults a missing key to false. An Intent that has extras but neither
            // key therefore falls through to the sign-up terms branch.
            isCommonTerms = intent.extras!!.getBoolean("isCommonTerms", false)
            isPrivacyPolicy = intent.extras!!.getBoolean("PrivacyPolicyUrl", false)
            if (isPrivacyPolicy) {
                // Privacy mode is the only branch that shows the footer, and it hides the
                // checkbox, so the user cannot tick it here.
                toolbar_title!!.text = getString(R.string.sign_up_privacy_policy)
                footer!!.visibility = View.VISIBLE
                checkBoxTerms!!.visibility = View.GONE
                // The number arrives asynchronously in showCallCenterNumber, which rebuilds
                // privacyPolicyHtml and reloads it.
                presenter.getCallCenterNumber()
                // This loads whatever privacyPolicyHtml holds at this point. The full policy replaces it
                // once the number arrives.
                showPrivacyPolicy( privacyPolicyHtml)
            }
            else
            if (isCommonTerms) {
                // This is a second common-terms request on top of the one made in onCreate. Both
                // responses pass the isCommonTerms check in showCommonTermsAndConditions, and each
                // one reloads the page.
                presenter.getCommonTermsAndConditions()
                toolbar_title!!.text = getString(R.string.sign_up_privacy_policy)
                checkBoxTerms!!.visibility = View.GONE
            } else {
                // Sign-up mode is the only branch that shows the checkbox. backToPervious sends
                // its checked state back to the caller.
                presenter.getTermsAndConditions()
                toolbar_title!!.text = getString(R.string.terms_toolbar_title)
                checkBoxTerms!!.visibility = View.VISIBLE
            }
        } else {
            presenter.getTermsAndConditions()
        }
    }

    /**
     * Only the class of the passed object is used. A fresh instance of that activity is started,
     * so no state held by the passed object carries over. No flags are set, so this screen stays
     * on the back stack below it.
     */
    override fun showActivity(activity: AppCompatActivity) {
        startActivity(Intent(this, activity.javaClass))
    }

    override fun showProgress(show: Boolean) {

    }

    override fun showErrorMessage(error: String) {
    }

    /**
     * replace removes every exact, case-sensitive occurrence of the phrase before loading. For
     * example, "<h2>Terms and Conditions</h2><p>x</p>" loads as "<h2></h2><p>x</p>", while "terms
     * and conditions" in lower case stays. The encoding argument is null, so WebView does not
     * treat the string as base64.
     */
    override fun showTermsAndConditions(terms: String) {
        var Terms = terms.replace("Terms and Conditions","")
        termsWebView!!.loadData(Terms, "text/html; charset=UTF-8", null)
    }

    /**
     * Strips the phrase the same way as showTermsAndConditions and also sets the card's background
     * to colorWhiteTransparent. showExtras, showCallCenterNumber and showCommonTermsAndConditions
     * all call it, and each call replaces the whole page. The last call to finish decides what the
     * user sees.
     */
    override fun showPrivacyPolicy(terms: String) {
        var Terms = terms.replace("Terms and Conditions","")
        termsWebView!!.loadData(Terms, "text/html; charset=UTF-8", null)
        cVTerms!!.setBackgroundColor(resources.getColor(R.color.colorWhiteTransparent))
    }

    /**
     * In privacy mode the fetched terms are ignored and the stored policy markup is shown instead;
     * they are shown only in common-terms mode, so they never replace the sign-up terms.
     */
    override fun showCommonTermsAndConditions(terms: String) {
        if (isPrivacyPolicy) {
            showPrivacyPolicy(privacyPolicyHtml)
        } else if (isCommonTerms) {
            var Terms = terms.replace("Terms and Conditions","")
            termsWebView!!.loadData(Terms, "text/html; charset=UTF-8", null)
        }
    }

    /**
     * android.R.id.home is the toolbar's navigation button. It leaves through the same path as
     * back and returns true to mark the event handled. Any other item goes to the base
     * implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            backToPervious()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Reuses the Intent that started this activity as the result, so its original extras,
     * including the mode flags, go back along with isChecked and isBack. The result code is
     * RESULT_OK on every exit. isChecked is read even in the privacy and common modes, where the
     * checkbox is hidden, and then reports whatever state the checkbox holds.
     */
    fun backToPervious(){
        val returnIntent = intent
        returnIntent.putExtra("isChecked", checkBoxTerms!!.isChecked)
        returnIntent.putExtra("isBack", true)
        setResult(Activity.RESULT_OK, returnIntent)
        // setResult must run before finish, or the caller does not receive these extras.
        finish()
    }

    /**
     * The result is set before the default back handling runs. Back and the toolbar home button
     * therefore hand the caller the same extras.
     */
    override fun onBackPressed() {
        backToPervious()
        super.onBackPressed()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with subscribe in onCreate and runs after the base class's own teardown.
        presenter.unsubscribe()
    }
}

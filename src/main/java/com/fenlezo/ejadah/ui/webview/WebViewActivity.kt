/*
 * Shows a web page picked from the launch intent's extras in an AdvancedWebView and reacts to
 * payment results found in the loaded URLs. onCreate attaches the presenter and hands it the
 * intent, and the presenter passes it straight back to showExtras. showExtras loads each URL extra
 * that is present through loadWebView, which adds an access_Token header when a user is stored.
 * The listener callbacks hide the progress bar. onPageFinished reads isGuestUser, which showExtras
 * set earlier, to choose where to go after a successful payment.
 */
package com.fenlezo.ejadah.ui.webview

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.login.LogInActivity
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusActivity
import com.fenlezo.ejadah.utils.AppPreferences
import com.fenlezo.ejadah.utils.showToolbar
import com.google.android.material.snackbar.Snackbar

import dagger.android.AndroidInjection

import im.delight.android.webview.AdvancedWebView

import kotlinx.android.synthetic.main.activity_web_view.*

import javax.inject.Inject

class WebViewActivity : BaseActivity(), WebViewContract.View, View.OnClickListener, AdvancedWebView.Listener {

    override fun snackBarResourceId(): Int {
        return R.id.hiddenSnackBarView
    }
    @Inject
    lateinit var presenter: WebViewContract.Presenter
    /**
     * Read from the "isGuestUser" extra in showExtras; onPageFinished uses it to pick login or
     * service status after a successful payment.
     */
    private var isGuestUser: Boolean = false

    // Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before presenter.attach below, or the lateinit presenter is not yet
        // set.
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_web_view)
        showToolbar(this@WebViewActivity, webViewToolbar, R.drawable.ic_back_accent)

        // attach has to come before getExtras, because the presenter calls back through its stored
        // view.
        presenter.attach(this)
        presenter.subscribe()
        val intent = this.intent
        presenter.getExtras(intent)


    }


    // View Methods
    override fun showExtras(intent: Intent) {
        // With no extras at all, nothing is loaded and the toolbar title is left unchanged.
        if (intent.extras != null) {
            // Bundle.getBoolean returns false when the key is missing, so a missing flag is
            // treated as a registered user.
            isGuestUser = intent.extras!!.getBoolean("isGuestUser")
            val DetailQuotationUrl = intent.extras!!.getString("DetailQuotationUrl")
            val QuotationPayUrl = intent.extras!!.getString("QuotationPayUrl")
            val QuickPay = intent.extras!!.getString("QuickPay")
            val ServiceStatusPayment = intent.extras!!.getString("ServiceStatusPayment")
            val ServiceCategory = intent.extras!!.getString("ServiceCategory")
            val PrivacyPolicyUrl = intent.extras!!.getString("PrivacyPolicyUrl")

            val WebViewTitle = intent.extras!!.getString("WebViewTitle")

            // Each URL key is checked on its own, so if several are present each one is loaded in
            // turn, in this order.
            if (DetailQuotationUrl != null) {
                loadWebView(DetailQuotationUrl)
            }
            if (WebViewTitle != null) {
                txtWebViewTitleToolbar.text = WebViewTitle
            }
            if (QuotationPayUrl != null) {
                loadWebView(QuotationPayUrl)
            }

            if (QuickPay != null) {
                loadWebView(QuickPay)
            }
            if (ServiceStatusPayment != null) {
                loadWebView(ServiceStatusPayment)
            }

            if (ServiceCategory != null) {
                loadWebView(ServiceCategory)
            }
            if (PrivacyPolicyUrl != null) {
                loadWebView(PrivacyPolicyUrl)
            }




        }
    }

    override fun showActivity(activity: AppCompatActivity) {
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {

                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }


    override fun onClick(view: View?) {
        when (view!!.id) {
        }
    }


    override fun onDestroy() {

        super.onDestroy()
        // Clears the presenter's disposables once the activity is being torn down.
        presenter.unsubscribe()

    }







    /**
     * Shows the progress bar and registers this activity as the page listener before every load.
     * The header is only added when AppPreferences holds a user.
     */
    private fun loadWebView(url: String) {
        webViewProgressBar.visibility = View.VISIBLE

        webView.setListener(this, this)
        val userObject = AppPreferences.getUser()
        if (userObject != null) {
            webView.addHttpHeader("access_Token", userObject.accessToken)
        }
        webView.loadUrl(url)
    }

    /**
     * Matching is case-insensitive. "NotSuccessfulPayment" is tested first, so a URL containing
     * both markers counts as a failure. For example, ".../payment/success" takes the success
     * branch, and any other URL only hides the progress bar.
     */
    override fun onPageFinished(url: String?) {
        if (url != null) {

            webViewProgressBar.visibility = View.GONE
            if (url.contains("NotSuccessfulPayment", true)) {

                System.out.println("Jordan payment is not success")

                Snackbar.make(cVWebView, "Not Successful Payment!", Snackbar.LENGTH_SHORT).show()

            } else if (url.contains("Payment/Success", true)) {
                System.out.println("Jordan payment is success")

                // The navigation is delayed by 1500 ms so the success Snackbar below can appear
                // first. Guests are sent to login with CLEAR_TOP and NEW_TASK, and finishAffinity
                // closes the activities in this task.
                if (isGuestUser) {
                    Handler().postDelayed({
                        val i = Intent(this, LogInActivity::class.java)
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(i)
                        ActivityCompat.finishAffinity(this)
                    }, 1500)

                } else {
                    // Registered users go to the service status screen, and this screen is
                    // finished so Back does not return to the payment page.
                    Handler().postDelayed({
                        val intent = Intent(this, ServiceStatusActivity::class.java)
                        startActivity(intent)
                        finish()
                    }, 1500)
                }

                Snackbar.make(cVWebView, "Successful Payment!", Snackbar.LENGTH_SHORT).show()
            }


        }

    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {

    }

    /**
     * A failed load would otherwise leave the spinner visible, since onPageFinished is where it is
     * normally hidden.
     */
    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        webViewProgressBar.visibility = View.GONE
    }

    override fun onDownloadRequested(
        url: String?,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
    ) {
        webViewProgressBar.visibility = View.GONE

    }

    override fun onExternalPageRequest(url: String?) {

        webViewProgressBar.visibility = View.GONE

    }


}

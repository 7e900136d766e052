/*
 * Lets a user look up a service order by its number and pay for it. A search click parses the
 * number, stores it, locks the buttons and asks the presenter for details. showQuickPayDetails
 * saves the details and reveals the total and the pay button, while showErrorMessage returns the
 * screen to search. A pay click sends the stored number and total through quickPay. showQuickPay
 * then requests the payment URL, and showPaymentUrl opens PaymentGatewayActivity.
 */
package com.fenlezo.ejadah.ui.quickpay

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.GetQuickPayDetails
import com.fenlezo.ejadah.models.QuickPay
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.payment_gateway.PaymentGatewayActivity
import com.fenlezo.ejadah.utils.showToolbar
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.activity_quick_pay.*
import java.util.Locale
import javax.inject.Inject

class QuickPayActivity : BaseActivity(), QuickPayContract.View, View.OnClickListener {
    /**
     * Set on each valid search and reused by both the pay request and the payment URL request; it
     * is null until the first valid search.
     */
    private var searchOrderNumber: Int? = null
    /**
     * Assigned only in showQuickPayDetails, the same call that makes the pay button visible; the
     * pay click reads its totalAmount.
     */
    private lateinit var quickPayDetails: GetQuickPayDetails
    /**
     * Stays false unless the launching intent carries isGuestUser, and is forwarded to the payment
     * gateway.
     */
    private var isGuestUser = false

    @Inject
    lateinit var presenter: QuickPayContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before any use of the lateinit presenter, and setContentView has
        // to come before the synthetic view references below.
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_quick_pay)

        showToolbar(this, quickPayToolbar, R.drawable.ic_back_accent)

        // The presenter is attached to this view before subscribe and before the extras and
        // cash-state requests.
        presenter.attach(this)
        presenter.subscribe()
        presenter.getExtras(intent)
        presenter.getCashState()

        btnPayQuickPay.setOnClickListener(this)
        btnPayQuickSearch.setOnClickListener(this)
    }

    override fun showProgress(show: Boolean) {
    }

    override fun snackBarResourceId(): Int {
        return R.id.btnPayQuickSearch
    }

    /**
     * The passed error text is not shown; the field gets a fixed message, and the pay controls are
     * hidden so only a new search is possible.
     */
    override fun showErrorMessage(error: String) {
        disableViews(false)
        edOrderNumber.error = "Service order number is not valid!"
        btnPayQuickSearch.visibility = View.VISIBLE
        txtQuickPayTotalAmount.visibility = View.GONE
        txtQuickPayTotalAmountAed.visibility = View.GONE
        txtQuickPayIncludeVat.visibility = View.GONE
        btnPayQuickPay.visibility = View.GONE
    }

    override fun showQuickPayDetails(getQuickPayDetails: GetQuickPayDetails, serviceOrderNo: Int) {
        disableViews(false)
        txtQuickPayTotalAmount.visibility = View.VISIBLE
        txtQuickPayTotalAmountAed.visibility = View.VISIBLE
        txtQuickPayIncludeVat.visibility = View.VISIBLE
        btnPayQuickPay.visibility = View.VISIBLE
        quickPayDetails = getQuickPayDetails
        btnPayQuickSearch.visibility = View.GONE
        txtQuickPayTotalAmountAed.text =
            String.format(Locale.getDefault(), resources.getString(R.string.services_aed), getQuickPayDetails.totalAmount.toFloat())
    }

    override fun showQuickPay(quickPay: QuickPay) {
        // The buttons stay locked here; this chains to the payment URL request for the stored
        // order number, and showPaymentUrl unlocks them.
        searchOrderNumber?.let { presenter.paymentUrl(it.toInt()) }
    }

    override fun showPaymentUrl(paymentUrl: String) {
        disableViews(false)
        // The URL value is parsed as an Int before it is handed to the gateway.
        PaymentGatewayActivity.open(this, paymentUrl.toInt(), isGuestUser)
    }

    override fun showCashState(isEnabled: Boolean) {
        // When isEnabled is false the payment method hint is shown; when it is true the hint is
        // hidden.
        txtQuickPayPaymentMethodHint.visibility = if (!isEnabled) View.VISIBLE else View.GONE
    }

    override fun showExtras(intent: Intent) {
        if (intent.extras != null) {
            isGuestUser = intent.extras!!.getBoolean("isGuestUser")
        }
    }

    override fun showActivity(activity: AppCompatActivity) {
        startActivity(Intent(this, activity::class.java))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnPayQuickSearch -> {
                if (edOrderNumber.text.toString().isNotEmpty()) {
                    // Non-numeric or overflowing input, such as more than ten digits, is
                    // reported as not valid.
                    val orderNumber = edOrderNumber.text.toString().toIntOrNull()
                    if (orderNumber == null) {
                        edOrderNumber.error = "Service order number is not valid!"
                    } else {
                        // Leading zeros are accepted, so "00123" searches for order 123.
                        searchOrderNumber = orderNumber
                        disableViews(true)
                        presenter.getQuickPayDetails(orderNumber)
                    }
                } else {
                    edOrderNumber.requestFocus()
                    edOrderNumber.error = "Please enter the Service Order Number"
                }
            }
            R.id.btnPayQuickPay -> {
                // This branch needs a prior valid search; without one, the user is sent back to
                // the order number field.
                if (searchOrderNumber != null) {
                    disableViews(true)
                    presenter.quickPay(searchOrderNumber!!.toInt(), quickPayDetails.totalAmount.toFloat())
                } else {
                    edOrderNumber.requestFocus()
                    edOrderNumber.error = "Please enter the Service Order Number"
                }
            }
        }
    }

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

    /**
     * Passing true shows the transparent overlay and disables both buttons while a request is
     * pending; passing false undoes all three.
     */
    private fun disableViews(condition: Boolean) {
        if (condition) {
            payQuickTransparentView.visibility = View.VISIBLE
            btnPayQuickPay.isEnabled = false
            btnPayQuickSearch.isEnabled = false
        } else {
            payQuickTransparentView.visibility = View.GONE
            btnPayQuickPay.isEnabled = true
            btnPayQuickSearch.isEnabled = true
        }
    }
}

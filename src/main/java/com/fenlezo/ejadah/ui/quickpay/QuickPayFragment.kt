/*
 * Drives a quick-pay screen. The user types a service order number, searches for it, sees the
 * total and pays, while a presenter makes the network calls and reports back through the View
 * methods here. A search stores the parsed number and asks for the details. showQuickPayDetails
 * then reveals the total and the pay button, and the pay click sends the stored number and total.
 * showPaymentUrl opens the payment gateway and resets the form. While a request is pending,
 * disableViews(true) shows an overlay and locks both buttons, and the search and pay result
 * callbacks unlock them.
 */
package com.fenlezo.ejadah.ui.quickpay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.GetQuickPayDetails
import com.fenlezo.ejadah.models.QuickPay
import com.fenlezo.ejadah.ui.payment_gateway.PaymentGatewayActivity

import dagger.android.support.AndroidSupportInjection

import kotlinx.android.synthetic.main.activity_quick_pay.*

import java.util.Locale

import javax.inject.Inject

class QuickPayFragment : Fragment(), QuickPayContract.View, View.OnClickListener {

    @Inject
    lateinit var presenter: QuickPayContract.Presenter
    /**
     * Set only by showQuickPayDetails. The pay click reads its totalAmount, so reading it before a
     * successful details load throws.
     */
    private lateinit var quickPayDetails: GetQuickPayDetails

    /**
     * Read from the intent's isGuestUser extra in showExtras, false when the key is missing, and
     * handed to the payment gateway.
     */
    private var isGuestUser = false
    /**
     * Null until a search parses a number. showPaymentUrl clears the text field but leaves this
     * value, so a later pay click reuses it.
     */
    private var searchOrderNumber: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_quick_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attach must come first because the presenter stores this view and reports every later
        // result to it.
        presenter.attach(this)
        presenter.subscribe()
        presenter.getCashState()

        btnPayQuickPay.setOnClickListener(this)
        btnPayQuickSearch.setOnClickListener(this)
    }

    /**
     * Empty, so only the overlay from disableViews marks a pending request.
     */
    override fun showProgress(show: Boolean) {}

    /**
     * The passed text is not shown. The field always gets the not-valid message, and the total and
     * pay button are hidden. Failures of the cash-state check also land here.
     */
    override fun showErrorMessage(error: String) {
        disableViews(false)
        edOrderNumber.error = "Service order number is not valid!"
        txtQuickPayTotalAmount.visibility = View.GONE
        txtQuickPayTotalAmountAed.visibility = View.GONE
        txtQuickPayIncludeVat.visibility = View.GONE
        btnPayQuickPay.visibility = View.GONE
    }

    override fun showCashState(isEnabled: Boolean) {
        // The payment-method hint appears only when cash is disabled.
        txtQuickPayPaymentMethodHint.visibility = if (!isEnabled) View.VISIBLE else View.GONE
    }

    override fun showExtras(intent: Intent) {
        if (intent.extras != null) {
            isGuestUser = intent.extras!!.getBoolean("isGuestUser")
        }
    }

    override fun showActivity(activity: AppCompatActivity) {
        startActivity(Intent(context, activity::class.java))
    }

    override fun showQuickPayDetails(getQuickPayDetails: GetQuickPayDetails, serviceOrderNo: Int) {
        disableViews(false)
        txtQuickPayTotalAmount.visibility = View.VISIBLE
        txtQuickPayTotalAmountAed.visibility = View.VISIBLE
        txtQuickPayIncludeVat.visibility = View.VISIBLE
        btnPayQuickPay.visibility = View.VISIBLE

        quickPayDetails = getQuickPayDetails
        // The total is converted to a float and formatted into the services_aed string with the
        // device locale.
        txtQuickPayTotalAmountAed.text = String.format(
            Locale.getDefault(),
            resources.getString(R.string.services_aed),
            getQuickPayDetails.totalAmount.toFloat()
        )
    }

    override fun showQuickPay(quickPay: QuickPay) {
        // Does nothing until a search has stored an order number.
        searchOrderNumber?.let {
            presenter.paymentUrl(it)
        }
    }

    override fun showPaymentUrl(paymentUrl: String) {
        disableViews(false)
        // The string is parsed with toInt. After quickPay it holds the order number, so 42 arrives
        // as "42" and is opened as 42.
        PaymentGatewayActivity.open(requireActivity(), paymentUrl.toInt(), isGuestUser)
        txtQuickPayTotalAmount.visibility = View.GONE
        txtQuickPayTotalAmountAed.visibility = View.GONE
        txtQuickPayIncludeVat.visibility = View.GONE
        btnPayQuickPay.visibility = View.GONE
        edOrderNumber.text = null
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnPayQuickPay -> {
                // A number is stored as soon as a search is sent, before its details arrive.
                if (searchOrderNumber!=null) {
                    disableViews(true)
                    presenter.quickPay(searchOrderNumber!!, quickPayDetails.totalAmount.toFloat())
                }
                else {
                    edOrderNumber.requestFocus()
                    edOrderNumber.error = "Please enter the Service Order Number"
                }
            }
            R.id.btnPayQuickSearch -> {
                val orderNumber = edOrderNumber.text.toString()
                if (orderNumber.isNotEmpty()) {
                    // Non-digit text or a number outside the Int range is reported as not valid.
                    val number = orderNumber.toIntOrNull()
                    if (number == null) {
                        edOrderNumber.error = "Service order number is not valid!"
                    } else {
                        // Stored before the request, so "00042" becomes 42, and a failed search
                        // keeps this value.
                        searchOrderNumber = number
                        disableViews(true)
                        presenter.getQuickPayDetails(number)
                    }
                }
                else {
                    edOrderNumber.requestFocus()
                    edOrderNumber.error = "Please enter the Service Order Number"
                }
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears pending requests so their callbacks no longer touch the views once they are gone.
        presenter.unsubscribe()
    }

    companion object {
        fun newInstance() = QuickPayFragment()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that presenter is set before onViewCreated uses
        // it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Passing true shows the transparent overlay and disables both buttons, and passing false
     * reverses all three.
     */
    private fun disableViews(disable:Boolean) {
        if (disable) {
            payQuickTransparentView.visibility = View.VISIBLE
            btnPayQuickPay.isEnabled = false
            btnPayQuickSearch.isEnabled = false
        }
        else {
            payQuickTransparentView.visibility = View.GONE
            btnPayQuickPay.isEnabled = true
            btnPayQuickSearch.isEnabled = true
        }
    }
}

/*
 * Card-payment screen for one service order: it reads the order number and routing flags from the
 * launching intent, collects and validates card details, and hands each payment step to the
 * injected presenter. The presenter drives the flow by calling back into this view to set up the
 * gateway, run card authentication, show progress, errors and the total, and report success. Pay
 * Now sends the order to the presenter only after local validation passes, and a successful
 * authentication continues with presenter.processPayment. Back navigation is routed through the
 * presenter, which finishes the screen by calling managePaymentCompleted.
 */
package com.fenlezo.ejadah.ui.payment_gateway

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.login.LogInActivity
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusActivity
import com.fenlezo.ejadah.utils.showToolbar
import com.google.android.material.snackbar.Snackbar
import com.sylatix.gateway.android.sdk.AuthenticationHandler
import com.sylatix.gateway.android.sdk.AuthenticationRecommendation
import com.sylatix.gateway.android.sdk.GatewayMap
import com.sylatix.gateway.android.sdk.GatewayRegion
import com.sylatix.gateway.android.sdk.GatewaySDK
import com.sylatix.gateway.android.sdk.Session
import dagger.android.AndroidInjection
import java.util.Date
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_payment_gateway.*
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PaymentGatewayActivity : BaseActivity(), PaymentGatewayContract.View, View.OnClickListener {

    /**
     * Stays 0 when the intent carries no order-number extra, and is passed to both presenter
     * payment calls.
     */
    private var serviceOrderNumber: Int = 0
    /**
     * isGuestUser, isOpenForResult and isOrderView are read from the extras and pick where the OK
     * button goes after a successful payment; isOrderView also picks the success text.
     */
    private var isGuestUser: Boolean = false
    private var isOpenForResult = false
    private var isOrderView: Boolean = false


    private var parentJob: CompletableJob = Job()

    /**
     * Returns the Pay Now button's id, the same view that showErrorMessage anchors its snackbar
     * to.
     */
    override fun snackBarResourceId(): Int {
        return R.id.btnPayNow
    }


    companion object {
        /**
         * These keys are shared by open, openForResult and getExtraFromIntent, so a change must be
         * made in all three places.
         */
        const val SERVICE_ORDER_NUMBER_EXTRA = "serviceOrderNumber"
        const val SERVICE_ORDER_GUEST_USER_EXTRA = "isGuestUser"
        const val SERVICE_ORDER_ORDER_VIEW_EXTRA = "isGOrderView"
        const val SERVICE_ORDER_IS_OPEN_RESULT_EXTRA = "isOpenForResult"
        /**
         * The request code the calling activity receives in its own onActivityResult when this
         * screen is started through openForResult.
         */
        const val SERVICE_ORDER_REQUEST_PAYMENT_CONFIRMATION = 6587

        /**
         * Does not set the open-for-result extra, so isOpenForResult stays false and the OK button
         * never sets a result.
         */
        fun open(context: Context, serviceOrderNumber: Int, isGuestUser: Boolean = false, isOrderView: Boolean = false) {
            val intent = Intent(context, PaymentGatewayActivity::class.java)
            intent.putExtra(SERVICE_ORDER_NUMBER_EXTRA, serviceOrderNumber)
            intent.putExtra(SERVICE_ORDER_GUEST_USER_EXTRA, isGuestUser)
            intent.putExtra(SERVICE_ORDER_ORDER_VIEW_EXTRA, isOrderView)
            context.startActivity(intent)
        }

        /**
         * Requires an Activity because startActivityForResult is used, and sets the
         * open-for-result flag so that OK returns RESULT_OK to the caller.
         */
        fun openForResult(context: Activity, serviceOrderNumber: Int, isGuestUser: Boolean = false, isOrderView: Boolean = false) {
            val intent = Intent(context, PaymentGatewayActivity::class.java)
            intent.putExtra(SERVICE_ORDER_NUMBER_EXTRA, serviceOrderNumber)
            intent.putExtra(SERVICE_ORDER_IS_OPEN_RESULT_EXTRA, true)
            intent.putExtra(SERVICE_ORDER_GUEST_USER_EXTRA, isGuestUser)
            intent.putExtra(SERVICE_ORDER_ORDER_VIEW_EXTRA, isOrderView)
            context.startActivityForResult(intent, SERVICE_ORDER_REQUEST_PAYMENT_CONFIRMATION)
        }
    }

    @Inject
    lateinit var presenter: PaymentGatewayContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the presenter field is filled before any code
        // below uses it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_gateway)


        (this as AppCompatActivity).showToolbar(paymentGatewayToolbar, R.drawable.ic_back_accent)
        // The toolbar arrow, like the back key, asks the presenter instead of finishing the screen
        // directly.
        paymentGatewayToolbar.setNavigationOnClickListener {
            presenter.manageAppointment()
        }

        // The extras must be read and the presenter attached before the call below, which uses
        // serviceOrderNumber and needs a view to report back to.
        getExtraFromIntent()

        presenter.attach(this)

        btnPayNow.setOnClickListener(this)
        btnOk.setOnClickListener(this)

        // Passes false here, while the Pay Now button passes true to payServiceOrderPayment.
        presenter.generateServiceOrderPayment(serviceOrderNumber, false)
        // These three watchers move focus forward once a field reaches its full length: 16 card
        // digits go to month, 2 month digits go to year, and 2 year digits go to the security
        // code. The check uses the whole text, so pasting a full value also moves focus.
        edMonthCard.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length == 2) {
                    edYearCard.requestFocus()
                }
            }
        })
        edYearCard.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length == 2) {
                    edSecurityCode.requestFocus()
                }
            }
        })
        edCardNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length == 16) {
                    edMonthCard.requestFocus()
                }
            }
        })
    }

    /**
     * Each extra is read only when present; otherwise the field keeps its default of 0 or false.
     */
    private fun getExtraFromIntent() {
        when {
            intent.hasExtra(SERVICE_ORDER_NUMBER_EXTRA) -> serviceOrderNumber = intent?.extras!!.getInt(SERVICE_ORDER_NUMBER_EXTRA)
        }
        when {
            intent.hasExtra(SERVICE_ORDER_GUEST_USER_EXTRA) -> isGuestUser = intent?.extras!!.getBoolean(SERVICE_ORDER_GUEST_USER_EXTRA)
        }
        when {
            intent.hasExtra(SERVICE_ORDER_ORDER_VIEW_EXTRA) -> isOrderView = intent?.extras!!.getBoolean(SERVICE_ORDER_ORDER_VIEW_EXTRA)
        }
        if (intent.hasExtra(SERVICE_ORDER_IS_OPEN_RESULT_EXTRA)) {
            isOpenForResult = intent?.extras!!.getBoolean(SERVICE_ORDER_IS_OPEN_RESULT_EXTRA, false)
        }
    }

    override fun launch3DSecureActivity(html: String?) {
    }


    /**
     * The presenter supplies the session and transaction id. The SDK callback either continues to
     * processPayment when the recommendation is PROCEED, or shows the SDK's error text.
     */
    override fun authenticate(session: Session, transactionId: String, gatewayMap: GatewayMap?) {
        AuthenticationHandler.authenticate(
            this@PaymentGatewayActivity,
            session,
            transactionId
        ) { response ->
            if (response.recommendation == AuthenticationRecommendation.PROCEED) {
                presenter.processPayment()
            } else {
                Log.i("PaymentGatewayActivity", response.error?.localizedMessage.toString())
                // When the SDK gives no error, orEmpty yields an empty message, so only the step
                // text is shown.
                showErrorMessage(R.string.error_finalize_payment, response.error?.localizedMessage.orEmpty())
            }
        }
    }


    override fun initGateway(
        merchantId: String,
        merchantName: String,
        merchantUrl: String,
        region: GatewayRegion
    ) {
        // GlobalScope.launch starts the SDK initialization on a background dispatcher and returns
        // at once, so nothing in this method waits for it to finish.
        GlobalScope.launch {
            GatewaySDK.initialize(applicationContext as Application, merchantId, merchantName, merchantUrl, region)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The total is shown exactly as the presenter formatted it.
     */
    override fun showTotalPaymentLayout(moneyCurrency: String) {
        totalPaymentLayout.visibility = View.VISIBLE
        tvTotalAmount.text = moneyCurrency
    }

    /**
     * The back key does not finish the screen by itself; the presenter decides, and the real back
     * happens in managePaymentCompleted.
     */
    override fun onBackPressed() {
        presenter.manageAppointment()
    }

    override fun managePaymentCompleted() {
        // Calls super to skip the overridden onBackPressed, which would only hand control back to
        // the presenter.
        super.onBackPressed()
    }

    /**
     * Copies each field's text exactly as typed, without trimming, under the gateway's card keys.
     */
    override fun collectCardInfo(): GatewayMap {
        return GatewayMap()
            .set("sourceOfFunds.provided.card.nameOnCard", edCardNameHolder.text.toString())
            .set("sourceOfFunds.provided.card.number", edCardNumber.text.toString())
            .set("sourceOfFunds.provided.card.securityCode", edSecurityCode.text.toString())
            .set("sourceOfFunds.provided.card.expiry.month", edMonthCard.text.toString())
            .set("sourceOfFunds.provided.card.expiry.year", edYearCard.text.toString())
    }

    override fun showProgress(show: Boolean) {
        if (show)
            loadingView.visibility = View.VISIBLE
        else
            loadingView.visibility = View.GONE
    }

    /**
     * Takes a string resource id, not literal text.
     */
    override fun showLoadingMessage(message: Int) {
        tvApiStatus.text = getString(message)
    }


    /**
     * A step text S with message M produces "S: M", and an empty message produces just S. The
     * progress overlay is hidden first, so a failure never leaves it showing.
     */
    override fun showErrorMessage(stepError: Int, messageError: String) {
        val errorMessage = (if (messageError.isNullOrEmpty())
            getString(stepError)
        else
            getString(stepError) + ": " + messageError)

        showProgress(false)

        Snackbar.make(
            btnPayNow,
            errorMessage,
            Snackbar.LENGTH_SHORT
        )
            .show()
    }

    /**
     * Hiding Pay Now stops this screen from sending the same order for payment a second time.
     */
    override fun paymentCompletedSuccessfully() {
        showProgress(false)
        if (isOrderView)
            tvSuccessfulPayment.text = "Service order #${serviceOrderNumber} has been created successfully "
        else
            tvSuccessfulPayment.text = "Your payment has been successfully completed "
        successView.visibility = View.VISIBLE
        btnPayNow.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        // Pay Now reaches the presenter only when validateCardInfo returns true.
        if (v?.id == R.id.btnPayNow && validateCardInfo())
            presenter.payServiceOrderPayment(serviceOrderNumber, true)

        if (v?.id == R.id.btnOk) {
            // For a signed-in user, open-for-result is checked before order view, so when both
            // flags are set the caller gets RESULT_OK and no status screen opens. A guest is
            // instead sent to login and the whole task is cleared.
            if (!isGuestUser) {
                when {
                    isOpenForResult -> {
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                    }
                    isOrderView -> {
                        val intent = Intent(this, ServiceStatusActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent)
                        finish()
                    }
                    else -> {
                        finish()
                    }
                }
            } else {
                // Handler() binds to the looper of the current thread, which is the main thread
                // inside onClick. Login starts 1.5 seconds later, and finishAffinity closes this
                // activity and the others below it in the same task.
                Handler().postDelayed({
                    val intent = Intent(this, LogInActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent)
                    ActivityCompat.finishAffinity(this)

                }, 1500L)
            }
        }
    }

    /**
     * Old errors are cleared first, so at most one field shows an error. The when stops at the
     * first failing check, in the order name, number, month, year, security code and then expiry
     * date, and only the date branch can return true.
     */
    private fun validateCardInfo(): Boolean {
        edCardNameHolder.error = null
        edCardNumber.error = null
        edMonthCard.error = null
        edYearCard.error = null
        edSecurityCode.error = null

        when {
            edCardNameHolder.text.toString().isEmpty() -> {
                edCardNameHolder.requestFocus()
                edCardNameHolder.error = getString(R.string.please_enter_card_name)
            }
            // Names shorter than four characters are rejected, so "abc" fails and "abcd" passes.
            edCardNameHolder.text.toString().length < 4 -> {
                edCardNameHolder.requestFocus()
                edCardNameHolder.error = getString(R.string.please_enter_valid_card_name)
            }
            edCardNumber.text.toString().isEmpty() -> {
                edCardNumber.requestFocus()
                edCardNumber.error = getString(R.string.please_enter_card_number)
            }
            // A card number that Luhn.isValid rejects is marked with the invalid-number error.
            !Luhn.isValid(edCardNumber.text.toString()) -> {
                edCardNumber.requestFocus()
                edCardNumber.error = getString(R.string.please_enter_valid_card_number)
            }
            edMonthCard.text.toString().isEmpty() -> {
                edMonthCard.requestFocus()
                edMonthCard.error = getString(R.string.please_enter_expire_month)
            }
            edMonthCard.text.toString().length != 2 -> {
                edMonthCard.requestFocus()
                edMonthCard.error = getString(R.string.please_enter_expire_month_count)
            }
            // The month is known to be two characters here; a value such as "13" is rejected.
            Integer.parseInt(edMonthCard.text.toString()) > 12 -> {
                edMonthCard.requestFocus()
                edMonthCard.error = getString(R.string.please_enter_valid_expire_month)
            }
            edYearCard.text.toString().isEmpty() -> {
                edYearCard.requestFocus()
                edYearCard.error = getString(R.string.please_enter_expire_year)
            }
            // The year must be exactly two characters, so "24" passes and "2024" fails.
            edYearCard.text.toString().length != 2 -> {
                edYearCard.requestFocus()
                edYearCard.error = getString(R.string.please_enter_valid_expire_year)
            }
            edSecurityCode.text.toString().isEmpty() -> {
                edSecurityCode.requestFocus()
                edSecurityCode.error = getString(R.string.please_enter_security_code)
            }
            // The security code must be exactly three characters, so a four-character code is
            // rejected.
            edSecurityCode.text.toString().length != 3 -> {
                edSecurityCode.requestFocus()
                edSecurityCode.error = getString(R.string.please_enter_valid_security_code)
            }
            else -> {
                // Date years count from 1900, so a two-digit year plus 100 gives 20xx
                val date = Date(
                    Integer.parseInt(edYearCard.text.toString()) + 100,
                    Integer.parseInt(edMonthCard.text.toString()),
                    1,
                )
                // today is the current date and time, compared with the expiry date built above.
                val today = Date()
                // The expiry Date is the first day of the month after the entered one, so the card
                // stays valid through its expiry month. For example, month "05" and year "24" give
                // 1 June 2024, and from that day the card is rejected.
                if (today >= date) showErrorMessage(R.string.please_enter_valid_date, "")
                else return true
            }
        }
        // Reached after any field error, and also after an expired date, whose snackbar is shown
        // without a field error.
        return false
    }

}

/*
 * Lets the user review a service quotation, choose a payment method, optionally apply loyalty
 * points and pay for it. The flow starts in onCreate, which asks the presenter for the intent
 * extras, the maximum cash value and the call-center number. The presenter answers through the
 * show* callbacks, which fill in the shared fields: the order number, the quotation, the max cash
 * value, the cash flag and the detail URL. Once both the quotation and the max cash value have
 * arrived, in either order, maxCashValue() narrows the payment methods. Pressing pay validates the
 * form, sends the payment, and then asks for a payment URL before the screen closes with
 * RESULT_OK.
 */
package com.fenlezo.ejadah.ui.servicequotation

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.GetMaxCashValue
import com.fenlezo.ejadah.models.PaymentMethod
import com.fenlezo.ejadah.models.Quotation
import com.fenlezo.ejadah.models.ServiceQuotationPay
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.payment_gateway.PaymentGatewayActivity
import com.fenlezo.ejadah.ui.servicequotation.adapter.ServiceQuotationPaymentMethodAdapter
import com.fenlezo.ejadah.ui.terms.TermsAndConditionsActivity
import com.fenlezo.ejadah.ui.webview.WebViewActivity
import com.fenlezo.ejadah.utils.AppPreferences
import com.fenlezo.ejadah.utils.disableView
import com.fenlezo.ejadah.utils.enableView
import com.fenlezo.ejadah.utils.showOrHideList
import com.fenlezo.ejadah.utils.showToolbar
import com.google.android.material.snackbar.Snackbar
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.activity_service_quotation.*
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class ServiceQuotationActivity : BaseActivity(), ServiceQuotationContract.View, View.OnClickListener {

    @Inject
    lateinit var presenter: ServiceQuotationContract.Presenter

    /**
     * Anchors on the pay button, the same view that showError below uses for its Snackbar.
     */
    override fun snackBarResourceId(): Int = R.id.btnServiceQuotationPay

    /**
     * Order number read from the extras as a String; it is parsed with toInt() wherever it is
     * sent, so a non-numeric value throws NumberFormatException.
     */
    private var serviceOrderNo: String? = null
    /**
     * Null until showQuotationDetails runs; deduction() and maxCashValue() dereference it with !!
     * and must only run after it is set.
     */
    private var serviceQuotation: Quotation? = null
    private var serviceQuotationPaymentMethodAdapter: ServiceQuotationPaymentMethodAdapter? = null
    /**
     * Date and time pickers share this one Calendar, so choosing a date keeps the chosen time and
     * vice versa, and each picker reopens on the last value.
     */
    private val myCalendar = Calendar.getInstance()
    /**
     * Written by validateFields() and read right after it in the pay click handler; it has no
     * meaning outside that pair.
     */
    private var canProceed = false
    private var detailQuotationUrl: String? = null
    private var isCashPaymentEnabled: Boolean = false
    /**
     * Together with serviceQuotation, this gates maxCashValue(); whichever response arrives second
     * triggers it.
     */
    private var mGetMaxCashValue: GetMaxCashValue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_service_quotation)
        this.showToolbar(serviceQuotationToolbar, R.drawable.ic_back_accent)
        // attach must come before the other presenter calls so their responses have a view to call
        // back into.
        presenter.attach(this)
        presenter.subscribe()
        presenter.getExtras(intent)
        presenter.getMaxCashValue()
        presenter.getCallCenterNumber()
        edServiceQuotationPaymentMethod.setOnClickListener(this)
        checkBoxServiceQuotationTerms.setOnClickListener(this)
        btnServiceQuotationPay.setOnClickListener(this)
        btnServiceQuotationDetail.setOnClickListener(this)
        cVServiceQuotationDate.setOnClickListener(this)
        cVServiceQuotationTime.setOnClickListener(this)

        // Shows the payment hint while cash is off; showCashState applies the same rule whenever
        // the flag changes.
        rcVServiceQuotationPaymentMethodHint.visibility =
            if (!this.isCashPaymentEnabled) View.VISIBLE else View.GONE
        // With no stored loyalty points, the redeem radio group keeps its layout default state.
        AppPreferences.getLoyaltyPoints()?.let { loyaltyPoints ->
            if (loyaltyPoints.isUsable) {
                txtServiceQuotationAmountToPayProgramPoints.isEnabled = true
                rgServiceQuotationAmountToPay.enableView()
            } else {
                txtServiceQuotationAmountToPayProgramPoints.isEnabled = false
                rgServiceQuotationAmountToPay.disableView()
            }
        }
        // Either radio button recomputes the amount shown: Yes shows the total after loyalty
        // points via deduction(), No shows the full quotationTotalAmount and re-enables the method
        // list.
        rgServiceQuotationAmountToPay.setOnCheckedChangeListener { _, _ ->
            if (rbServiceQuotationAmountToPayYes.isChecked) {
                serviceQuotation?.let {
                    txtServiceQuotationAmountToPay.text =
                        String.format(
                            Locale.getDefault(),
                            resources.getString(R.string.services_aed),
                            deduction()
                        )
                    txtServiceQuotationAmountToPayVat.text = "Including VAT And Loyalty Points"
                    // When the points cover the whole total, the method list is locked and its
                    // first row is clicked. That picks Cash on delivery if cash is enabled,
                    // otherwise Credit Card.
                    if (deduction() == 0.0F) {
                        rcVServiceQuotationPaymentMethod.disableView()
                        rcVServiceQuotationPaymentMethod
                            .findViewHolderForAdapterPosition(0)?.itemView?.performClick()
                    }
                }
            } else if (rbServiceQuotationAmountToPayNo.isChecked) {
                serviceQuotation?.let {
                    txtServiceQuotationAmountToPay.text =
                        String.format(
                            Locale.getDefault(),
                            resources.getString(R.string.services_aed),
                            it.quotationMasterDtls.quotationTotalAmount.toFloat()
                        )
                    txtServiceQuotationAmountToPayVat.text = "Including VAT"
                    rcVServiceQuotationPaymentMethod.enableView()
                }
            }
        }

        checkBoxServiceQuotationTerms.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                txtServiceQuotationErrorTerms.visibility = View.GONE
            }
        }
        edServiceQuotationPaymentMethod.performClick()
        edServiceQuotationPaymentMethod.performClick()
    }

    override fun showCashState(show: Boolean) {
        this.isCashPaymentEnabled = show
        rcVServiceQuotationPaymentMethodHint.visibility =
            if (!this.isCashPaymentEnabled) View.VISIBLE else View.GONE
        presenter.getPaymentMethodList(rcVServiceQuotationPaymentMethod)
    }

    override fun showProgress(show: Boolean) {
        // Not Used
    }

    override fun showErrorMessage(error: String) {
        disableViews(false)
    }

    override fun showActivity(activity: AppCompatActivity) {
        startActivity(Intent(this, activity::class.java))
    }

    /**
     * Loads the quotation only when the order number extra is present; the cash state is requested
     * from the IsInspection flag, which defaults to false.
     */
    override fun showExtras(intent: Intent) {
        intent.extras?.let { bundle ->
            serviceOrderNo = bundle.getString("ServiceQuotationActivity")
            val isInspection = intent.getBooleanExtra("IsInspection", false)
            presenter.getCashState(isInspection)
            serviceOrderNo?.let {
                // Blocks the pay button until the quotation and URL callbacks call
                // disableViews(false).
                disableViews(true)
                presenter.getQuotationDetails(it.toInt())
                presenter.getServiceQuotationDetailsUrl(it.toInt())
            }
        }
    }

    override fun showQuotationDetails(quotation: Quotation) {
        disableViews(false)
        serviceQuotation = quotation
        // Starts with quotationRedeemedAmount; the radio assignments below then run the group
        // listener, which rewrites this text for whichever button ends up checked.
        txtServiceQuotationAmountToPay.text = String.format(
            Locale.getDefault(),
            resources.getString(R.string.services_aed),
            quotation.quotationMasterDtls.quotationRedeemedAmount.toFloat()
        )
        rbServiceQuotationAmountToPayYes.isChecked = true
        rbServiceQuotationAmountToPayNo.isChecked = true
        // Runs the max-cash check only if the max value arrived first; otherwise showMaxCashValue
        // triggers it later.
        if (mGetMaxCashValue != null) {
            maxCashValue()
        }
    }

    override fun showServiceQuotationDetailsUrl(url: String, serviceOrderNo: Int) {
        disableViews(false)
        detailQuotationUrl = url
    }

    override fun showServiceQuotationPay(serviceQuotationPay: ServiceQuotationPay) {
        disableViews(false)
        // The joined server errors are shown when the server sent any or when serviceOrderNo is
        // null. Otherwise the payment URL is requested.
        if (serviceQuotationPay.errors.isNotEmpty()) {
            showError(serviceQuotationPay.errors.joinToString(transform = { it }))
            return
        }
        serviceOrderNo?.let {
            presenter.paymentUrl(it.toInt())
        }
            ?: showError(serviceQuotationPay.errors.joinToString(transform = { it }))
    }

    /**
     * The gateway opens only when the method list is enabled and the chosen type is 2 (Credit
     * Card). If loyalty points cover everything, the list was disabled, so no gateway is shown. In
     * every case the screen ends with RESULT_OK.
     */
    override fun showPaymentUrl(paymentUrl: String) {
        disableViews(false)
        if (rcVServiceQuotationPaymentMethod.isEnabled &&
            edServiceQuotationPaymentMethod.tag == 2
        ) {
            PaymentGatewayActivity.open(this, paymentUrl.toInt())
        }
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * Builds the adapter that maxCashValue() later reuses, so that method must not run before this
     * one. Selecting a row hides the payment error, writes the method name into the field, stores
     * its type as the field's tag and toggles the list.
     */
    override fun showPaymentMethodList(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        serviceQuotationPaymentMethodAdapter =
            ServiceQuotationPaymentMethodAdapter(this) {
                txtServiceQuotationErrorPayment.visibility = View.GONE
                edServiceQuotationPaymentMethod.setText(it.paymentMethodName)
                edServiceQuotationPaymentMethod.tag = it.paymentMethodType
                rcVServiceQuotationPaymentMethod.showOrHideList(
                    edServiceQuotationPaymentMethod
                )
            }
        recyclerView.adapter = serviceQuotationPaymentMethodAdapter

        val paymentMethodList = mutableListOf<PaymentMethod>()
        // Cash is listed first and only when enabled; Credit Card (type 2) is always offered.
        if (isCashPaymentEnabled)
            paymentMethodList.add(PaymentMethod(1, "Cash on delivery"))
        paymentMethodList.add(PaymentMethod(2, "Credit Card"))

        serviceQuotationPaymentMethodAdapter!!.setPaymentMethodList(paymentMethodList)
    }

    override fun showCallCenterNumber(number: String?) {
        txtServiceQuotationAutoScheduleDescription.text =
            getString(R.string.service_category_auto_schedule_description, number)
    }

    /**
     * Stores the limit and runs the check only if the quotation has already loaded; otherwise
     * showQuotationDetails runs it.
     */
    override fun showMaxCashValue(getMaxCashValue: GetMaxCashValue) {
        mGetMaxCashValue = getMaxCashValue
        if (serviceQuotation != null) {
            maxCashValue()
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.edServiceQuotationPaymentMethod -> {
                rcVServiceQuotationPaymentMethod.showOrHideList(edServiceQuotationPaymentMethod)
            }
            R.id.cVServiceQuotationDate -> {
                // The visible date uses the device locale, while the tag keeps a yyyy-MM-dd string
                // in Locale.US so the digits stay ASCII whatever the user's language.
                val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    myCalendar.set(Calendar.YEAR, year)
                    myCalendar.set(Calendar.MONTH, monthOfYear)
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    val myFormatDisplay = "MM/dd/yy"
                    val sdfDisplay = SimpleDateFormat(myFormatDisplay, Locale.getDefault())
                    txtServiceQuotationDate.text = sdfDisplay.format(myCalendar.time)
                    val myFormatBackend = "yyyy-MM-dd"
                    val sdfBackend = SimpleDateFormat(myFormatBackend, Locale.US)
                    txtServiceQuotationDate.tag = sdfBackend.format(myCalendar.time)
                    if (txtServiceQuotationDate.length() > 0 &&
                        txtServiceQuotationTime.length() > 0
                    ) {
                    }
                }
                val datePicker = DatePickerDialog(
                    this, dateSetListener,
                    myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)
                )
                // Subtracting one second keeps today selectable while blocking earlier days.
                datePicker.datePicker.minDate = System.currentTimeMillis() - 1000
                datePicker.show()
            }
            R.id.cVServiceQuotationTime -> {
                // The dialog runs in 12-hour mode (false below), but the display text and the tag
                // are both 24-hour HH:mm; for example, 2:05 PM becomes "14:05".
                val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                    myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    myCalendar.set(Calendar.MINUTE, minute)
                    val myFormatDisplay = "HH:mm"
                    val sdfDisplay = SimpleDateFormat(myFormatDisplay, Locale.getDefault())
                    txtServiceQuotationTime.text = sdfDisplay.format(myCalendar.time)
                    val myFormatBackend = "HH:mm"
                    val sdfBackend = SimpleDateFormat(myFormatBackend, Locale.US)
                    txtServiceQuotationTime.tag = sdfBackend.format(myCalendar.time)
                    if (txtServiceQuotationDate.length() > 0 &&
                        txtServiceQuotationTime.length() > 0
                    ) {
                    }
                }
                val timePickerDialog = TimePickerDialog(
                    this,
                    timeSetListener,
                    myCalendar.get(Calendar.HOUR_OF_DAY),
                    myCalendar.get(Calendar.MINUTE),
                    false
                )

                timePickerDialog.show()
            }
            R.id.btnServiceQuotationDetail -> {
                // Does nothing until showServiceQuotationDetailsUrl has stored the URL.
                detailQuotationUrl?.let { detailQuotationUrl ->
                    val intent = Intent(this, WebViewActivity::class.java)
                    intent.putExtra("WebViewTitle", "Service Quotation Details")
                    intent.putExtra("DetailQuotationUrl", detailQuotationUrl)
                    startActivity(intent)
                }
            }
            R.id.checkBoxServiceQuotationTerms -> {
                presenter.getActivity(TermsAndConditionsActivity())
            }
            R.id.btnServiceQuotationPay -> {
                validateFields()
                // The tag cast assumes a method row was chosen; validateFields only checks that
                // the field text is non-empty. The redeemed amount is deduction() when Yes is
                // checked, else "0", and creditRedeemed mirrors that same radio.
                if (canProceed) {
                    serviceQuotation?.quotationMasterDtls?.let {
                        disableViews(true)
                        presenter.serviceQuotationPay(
                            serviceOrderId = serviceQuotation?.quotationMasterDtls?.serviceOrderNumber.toString(),
                            quotationAmountIncVAT = serviceQuotation?.quotationMasterDtls?.quotationRedeemedAmount.toString(),
                            payment = (edServiceQuotationPaymentMethod.tag as Int).toString(),
                            comments = edServiceQuotationComment.text.toString(),
                            cashRedeemed = checkBoxServiceQuotationTerms.isChecked,
                            creditRedeemed = rbServiceQuotationAmountToPayYes.isChecked,
                            quotationAmountIncVATRedeemed =
                            if (rbServiceQuotationAmountToPayYes.isChecked) deduction().toString() else "0"
                        )
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar back arrow behaves like the system back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unsubscribe()
    }

    /**
     * showErrorFields runs first so every missing field is flagged at once, then the checks return
     * at the first failure. A null quotation also shows a Snackbar, while a missing method or
     * unchecked terms only show their inline errors.
     */
    private fun validateFields() {
        showErrorFields()
        if (serviceQuotation == null) {
            showError("Can't get data")
            canProceed = false
            return
        }
        if (edServiceQuotationPaymentMethod.text.isNullOrEmpty()) {
            canProceed = false
            return
        }
        if (!checkBoxServiceQuotationTerms.isChecked) {
            canProceed = false
            return
        }
        canProceed = true
    }

    private fun showErrorFields() {
        if (edServiceQuotationPaymentMethod.text.isNullOrEmpty()) {
            txtServiceQuotationErrorPayment.visibility = View.VISIBLE
        }
        if (!checkBoxServiceQuotationTerms.isChecked) {
            txtServiceQuotationErrorTerms.visibility = View.VISIBLE
        }
    }

    private fun showError(message: String) {
        Snackbar.make(btnServiceQuotationPay, message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Shows the overlay and disables pay while a request is pending; most presenter responses call
     * this with false to undo it.
     */
    private fun disableViews(disable: Boolean) {
        if (disable) {
            quotationTransparentView.visibility = View.VISIBLE
            btnServiceQuotationPay.isEnabled = false
        } else {
            quotationTransparentView.visibility = View.GONE
            btnServiceQuotationPay.isEnabled = true
        }
    }

    /**
     * Subtracts the points' AED value from the total and clamps the result at zero, rounded to two
     * decimals with HALF_EVEN. For example, a total of 150 with 40 AED of points gives 110.00, and
     * a total of 150 with 200 AED gives 0. Requires serviceQuotation to be set.
     */
    private fun deduction() =
        serviceQuotation!!.quotationMasterDtls.quotationTotalAmount.run {
            if (deductionLoyaltyPoints() > this) {
                0f
            } else {
                val deduction = (this - deductionLoyaltyPoints()).toFloat()
                BigDecimal((if (deduction < 0F) 0F else deduction).toString())
                    .setScale(2, RoundingMode.HALF_EVEN).toFloat()
            }
        }

    /**
     * Yields 0 when no points are stored or they have no AED value, so deduction() then returns
     * the plain total.
     */
    private fun deductionLoyaltyPoints() =
        AppPreferences.getLoyaltyPoints()?.loyaltyPointsInAED?.toFloat() ?: 0F

    /**
     * A total above the limit leaves only Credit Card; otherwise the same list as
     * showPaymentMethodList is rebuilt. For example, with a limit of 500, a total of 600 offers
     * Credit Card only, while 400 also offers cash if enabled. Needs the adapter, the quotation
     * and the limit all to be present.
     */
    private fun maxCashValue() {
        if (serviceQuotation!!.quotationMasterDtls.quotationTotalAmount > mGetMaxCashValue!!.value) {
            serviceQuotationPaymentMethodAdapter!!.setPaymentMethodList(
                mutableListOf(
                    PaymentMethod(2, "Credit Card")
                )
            )
        } else {
            val paymentMethodList = mutableListOf<PaymentMethod>()
            if (isCashPaymentEnabled)
                paymentMethodList.add(
                    PaymentMethod(1, "Cash on delivery")
                )
            paymentMethodList.add(PaymentMethod(2, "Credit Card"))
            serviceQuotationPaymentMethodAdapter!!.setPaymentMethodList(paymentMethodList)
        }
        rcVServiceQuotationPaymentMethod.showOrHideList(edServiceQuotationPaymentMethod)
    }
}

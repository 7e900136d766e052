package com.fenlezo.ejadah.ui.servicecategory

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.GetMaxCashValue
import com.fenlezo.ejadah.models.GetServiceDetails
import com.fenlezo.ejadah.models.PaymentMethod
import com.fenlezo.ejadah.models.TempServiceDetail
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.servicecatalogue.ServiceCatalogueActivity
import com.fenlezo.ejadah.ui.servicecategory.adapter.ServiceCategoryPaymentMethodAdapter
import com.fenlezo.ejadah.utils.AppPreferences
import com.fenlezo.ejadah.utils.disableView
import com.fenlezo.ejadah.utils.enableView
import com.google.android.material.textfield.TextInputEditText
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.shuhart.stepview.StepView
import id.zelory.compressor.Compressor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale

class ServiceCategoryActivity : BaseActivity(),
    ServiceCategoryContact.View,
    View.OnClickListener, MultiplePermissionsListener {

    private var isInspection: Boolean = false
    private var stepNo: Int = 0
    private var isCashPaymentEnabled: Boolean = false
    private var isAmountToPayZero: Boolean = false
    private val filesUploaded: MutableList<File> = mutableListOf()
    private lateinit var compressor: Compressor
    private lateinit var mGetMaxCashValue: GetMaxCashValue
    private var tempServiceDetail: TempServiceDetail? = null
    lateinit var serviceCategoryPaymentMethodAdapter: ServiceCategoryPaymentMethodAdapter
    private var getServiceDetails: GetServiceDetails? = null

    private fun calculatePrice() {
        if (getServiceDetails != null) {
            // The sessions field's tag must already hold an Int, or this cast throws. A tag of
            // zero is billed as one session.
            var tempDays = findViewById<TextInputEditText>(R.id.edServiceCategorySessions).tag as Int
            if (tempDays == 0) {
                tempDays = 1
            }
            val tempTotalPrice: Int =
                if (!isInspection && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractNo).isChecked) {
                    getServiceDetails!!.priceExcludingVAT * tempDays
                } else {
                    getServiceDetails!!.priceExcludingVAT
                }

            // VAT is a flat 5% of the pre-VAT price. For example, a price of 100 over 3 sessions
            // gives 300, VAT 15 and a total of 315.
            val vat = Math.abs((tempTotalPrice * 0.05).toFloat())
            val totalPrice = Math.abs(tempTotalPrice.toFloat() + vat)
            // pointsInAED gives min(points in AED, total), or 0 when no points are stored. With
            // 315 due and 50 in points, 265 remains.
            val amountAfterPoints = totalPrice - pointsInAED(totalPrice)
            // When the user chooses to pay with points, the value recorded is the points applied,
            // capped at the total. When the user declines, it is 0.
            val amountToPay = when {
                findViewById<RadioButton>(R.id.rbServiceCategoryAmountToPayYes).isChecked -> {
                    if (amountAfterPoints < 0) {
                        tempTotalPrice.toFloat()
                    } else {
                        pointsInAED(totalPrice)
                    }
                }
                else -> 0f
            }

            tempServiceDetail = TempServiceDetail(
                getServiceDetails!!.servicePriceId,
                getServiceDetails!!.service,
                tempTotalPrice,
                loyaltyPoints(
                    this@ServiceCategoryActivity,
                    totalPrice
                ),
                vat,
                totalPrice,
                getServiceDetails!!.minOrderQuantity,
                getServiceDetails!!.visitDurationInHours,
                getServiceDetails!!.teamSkillset,
                amountToPay
            )

            findViewById<TextView>(R.id.txtServiceCategoryExcludingVatValue).text = String.format(
                Locale.getDefault(),
                resources.getString(R.string.services_aed),
                tempTotalPrice.toFloat()
            )
            findViewById<TextView>(R.id.txtServiceCategoryLoyaltyPointValue).text = String.format(
                Locale.getDefault(),
                resources.getString(R.string.services_aed),
                loyaltyPoints(this, totalPrice)
            )
            findViewById<TextView>(R.id.txtServiceCategoryVatAmountValue).text = String.format(
                Locale.getDefault(),
                resources.getString(R.string.services_aed),
                vat
            )
            findViewById<TextView>(R.id.txtServiceCategoryAmountToPay).text = String.format(
                Locale.getDefault(),
                resources.getString(R.string.services_aed),
                totalPrice - loyaltyPoints(this, totalPrice)
            )

            // The max-cash value and the adapter can arrive after the first price calculation.
            // Until both are set, the payment method list is left unchanged.
            if (this::mGetMaxCashValue.isInitialized && this::serviceCategoryPaymentMethodAdapter.isInitialized) {
                // The comparison uses the amount left after loyalty points. With a max cash value
                // of 200, 265 due allows only credit card, while 150 due also allows cash when
                // that option is enabled.
                if (((totalPrice - loyaltyPoints(
                        this,
                        totalPrice
                    )) > mGetMaxCashValue.value)
                ) {
                    serviceCategoryPaymentMethodAdapter.setPaymentMethodList(
                        mutableListOf(
                            PaymentMethod(
                                2,
                                "Credit Card"
                            )
                        )
                    )
                } else {
                    // Cash, when enabled, is listed before credit card, and credit card is always
                    // offered.
                    val paymentMethodList: MutableList<PaymentMethod> = mutableListOf()
                    if (isCashPaymentEnabled) {
                        paymentMethodList.add(
                            PaymentMethod(
                                1,
                                "Cash on delivery"
                            )
                        )
                    }
                    paymentMethodList.add(
                        PaymentMethod(
                            2,
                            "Credit Card"
                        )
                    )
                    serviceCategoryPaymentMethodAdapter.setPaymentMethodList(paymentMethodList)
                }
            }

            // When nothing is left to pay, because the total is zero or points cover it, the flow
            // drops one step and the payment method section is disabled. Annual contract "Yes"
            // uses 5 steps and "No" uses 6, against 6 and 7 when payment is due.
            if (totalPrice == 0.0f || amountToPay == totalPrice) {
                isAmountToPayZero = true
                if (findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked) {
                    findViewById<StepView>(R.id.step_view).setStepsNumber(5)
                    // The current step is reloaded so the StepView reflects the new step count.
                    when (stepNo) {
                        2 -> loadStep(2)
                        else -> loadStep(stepNo)
                    }
                } else {
                    findViewById<StepView>(R.id.step_view).setStepsNumber(6)
                    when (stepNo) {
                        2 -> loadStep(2)
                        else -> loadStep(stepNo)
                    }
                }
                val constraintLayout = findViewById<ConstraintLayout>(R.id.cLServiceCategoryPaymentMethod)
                constraintLayout.disableView()
            } else {
                isAmountToPayZero = false
                if (findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked) {
                    findViewById<StepView>(R.id.step_view).setStepsNumber(6)
                    when (stepNo) {
                        2 -> loadStep(2)
                        else -> loadStep(stepNo)
                    }
                } else {
                    findViewById<StepView>(R.id.step_view).setStepsNumber(7)
                    when (stepNo) {
                        2 -> loadStep(2)
                        else -> loadStep(stepNo)
                    }
                }
                val constraintLayout = findViewById<ConstraintLayout>(R.id.cLServiceCategoryPaymentMethod)
                constraintLayout.enableView()

            }

        }
    }

    /**
     * Returns the points deduction shown to the user: min(points in AED, amount). It is 0 when no
     * points are stored or "No" is checked for paying with points.
     */
    private fun loyaltyPoints(activity: ServiceCategoryActivity, amount: Float): Float {
        val loyaltyPointResult = AppPreferences.getLoyaltyPoints()
        var amountToReturn: Float
        if (loyaltyPointResult == null) {
            amountToReturn = 0f
        } else {

            amountToReturn = if (loyaltyPointResult.loyaltyPointsInAED.toFloat() > amount) {
                amount
            } else {
                loyaltyPointResult.loyaltyPointsInAED.toFloat()
            }


            if (activity.findViewById<RadioButton>(R.id.rbServiceCategoryAmountToPayNo).isChecked) {
                amountToReturn = 0f
            }
        }
        return amountToReturn
    }

    /**
     * Unlike loyaltyPoints, this does not check the pay-with-points radio buttons. It returns
     * min(points in AED, amount), or 0 when no points are stored.
     */
    private fun pointsInAED(amount: Float): Float {
        val loyaltyPointResult = AppPreferences.getLoyaltyPoints()
        var amountToReturn = amount

        if (loyaltyPointResult == null) {
            amountToReturn = 0f
        } else {

            if (!(loyaltyPointResult.loyaltyPointsInAED.toFloat() > amountToReturn)) {
                amountToReturn = loyaltyPointResult.loyaltyPointsInAED.toFloat()
            }
        }
        return amountToReturn
    }

    /**
     * Does nothing until the compressor is set up. Compression runs on the IO scheduler, and the
     * list is updated on the main thread. A failed file is only logged and never added to the
     * uploads.
     */
    fun compressFile(file: File) {
        if (this::compressor.isInitialized)
            compressor.compressToFileAsFlowable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ compressedFile ->
                    filesUploaded.add(compressedFile)
                    // The full accumulated list is passed each time, not just the newest file.
                    filesUploadedAdapter.setUploadedItems(filesUploaded)
                }) { throwable -> println("Incorrect media file") }
    }

    private fun installClickAndSpanTextToOpenServiceDescription() {
        val fullText = getString(R.string.service_category_description_available)
        val clickable = getString(R.string.service_page)
        // The clickable phrase must appear in the full text. Otherwise start is -1 and setSpan
        // throws. Colour and click both run from the phrase to the end of the text.
        val start = fullText.indexOf(clickable)
        val end = fullText.length
        val spannableString = SpannableStringBuilder(fullText)
        val boldSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent))
        spannableString.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {
                presenter.getActivity(ServiceCatalogueActivity())
            }
        }
        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.txtSelectServiceDescription).text = spannableString
        // Without LinkMovementMethod, taps never reach the ClickableSpan.
        findViewById<TextView>(R.id.txtSelectServiceDescription).movementMethod = LinkMovementMethod.getInstance()
    }

    override fun snackBarResourceId(): Int {
        return R.id.cLServices
    }
}

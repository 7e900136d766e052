package com.fenlezo.ejadah.ui.servicecategory

import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.GetServiceTypes
import com.fenlezo.ejadah.models.SubCategoriesAndServices
import com.fenlezo.ejadah.models.TempServiceDetail
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class ServiceCategoryActivity : BaseActivity(), ServiceCategoryContact.View, View.OnClickListener,
    MultiplePermissionsListener {

    private var canProceed = false
    private var isAmountToPayZero = false
    private var isConfirmed = false
    private var stepNo = 0

    @Inject
    lateinit var presenter: ServiceCategoryContact.Presenter
    private var isHouseKeeping: Boolean = false
    private var isInspection: Boolean = false

    private lateinit var mCustomerUnit: CustomerUnit
    private lateinit var mGetServiceTypes: GetServiceTypes
    private lateinit var mGetServiceTypesLast: GetServiceTypes
    private lateinit var mSubCategoriesAndServices: SubCategoriesAndServices
    private var selectedDateTime: Date? = null
    private var selectedEmployeeId: String? = null
    private var tempServiceDetail: TempServiceDetail? = null

    private var filesUploaded: MutableList<File> = mutableListOf()
    private var promotionId: Int? = 0

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed(); true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showCallCenterNumber(number: String) {
        findViewById<TextView>(R.id.txtServiceCategoryAutoScheduleDescription).text =
            getString(R.string.service_category_auto_schedule_description, number)
        findViewById<TextView>(R.id.txtServiceCategoryEmergencyCallTitle).text =
            getString(R.string.service_category_emergency_call, number)
    }

    /**
     * Presenter subscriptions are released when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.unsubscribe()
    }

    /**
     * Holds at most one entry, and only when a date was picked. Each entry is a hand-built
     * JSON-like string such as {DateTimeFromString: "2024-05-01 14:30",EmployeeId:"7"}; with no
     * employee chosen the id is written as the text null.
     */
    private fun getAllDates(): MutableList<String> {
        val list = mutableListOf<String>()
        if (selectedDateTime != null)
            list.add(
                "{DateTimeFromString: \"" +
                        SimpleDateFormat(
                            "yyyy-MM-dd HH:mm",
                            Locale.getDefault()
                        ).format(selectedDateTime!!) + "\"" +
                        ",EmployeeId:\"${selectedEmployeeId}\"}"
            )
        return list
    }

    /**
     * Sets canProceed for the current step; branches are checked in order and the first match
     * wins. Error markers are shown first, independently of the outcome.
     */
    private fun validateFields() {
        showErrorFields()
        if (findViewById<TextInputEditText>(R.id.edServiceCategorySelectUnit).text.isNullOrEmpty() && stepNo == 0) {
            canProceed = false
        } else if (!this::mCustomerUnit.isInitialized &&
            !this::mSubCategoriesAndServices.isInitialized &&
            !this::mGetServiceTypes.isInitialized &&
            stepNo == 1
        ) {
            canProceed = false
        } else if ((findViewById<ConstraintLayout>(R.id.cLServiceCategoryPaymentMethod).visibility == View.VISIBLE && stepNo == 4 ||
                    (stepNo == 3 && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked && !isAmountToPayZero)) &&
            findViewById<TextInputEditText>(R.id.edServiceCategoryPaymentMethod).text.toString().isEmpty()
        ) {
            canProceed = false
        } else if (selectedDateTime == null && stepNo == 3 &&
            !findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked
        ) {
            canProceed = false
        } else if (!findViewById<CheckBox>(R.id.checkBoxServiceCategoryTerms).isChecked && stepNo == 6) {
            canProceed = false
        } else if (stepNo == 5 && !findViewById<CheckBox>(R.id.checkBoxServiceCategoryTerms).isChecked &&
            findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked
        ) {
            canProceed = false
        } else {
            canProceed = true
        }
    }

    /**
     * Only makes error markers visible; nothing here hides them again.
     */
    private fun showErrorFields() {
        when (stepNo) {
            0 -> {
                if (findViewById<TextInputEditText>(R.id.edServiceCategorySelectUnit).text.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.txtSelectUnitErrorMessage).visibility = View.VISIBLE
                }
            }
            1 -> {
                if (findViewById<TextInputEditText>(R.id.edServiceCategorySelectService).text.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.txtSelectServiceErrorMessage).visibility = View.VISIBLE
                }
            }
            3 -> {
                if (selectedDateTime == null && !findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked)
                    AlertDialog.Builder(this)
                        .setTitle(R.string.app_name)
                        .setMessage("Please select session date/time")
                        .setPositiveButton("Ok") { dialog, _ ->
                            dialog.dismiss()
                        }.show()
            }
        }
        if (!findViewById<CheckBox>(R.id.checkBoxServiceCategoryTerms).isChecked && stepNo == 6) {
            findViewById<TextView>(R.id.txtTermsErrorMessage).visibility = View.VISIBLE
        }
        if (!findViewById<CheckBox>(R.id.checkBoxServiceCategoryTerms).isChecked && stepNo == 5 && !isInspection && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked) {
            findViewById<TextView>(R.id.txtTermsErrorMessage).visibility = View.VISIBLE
        }
        // This check uses step 5 for the visible payment panel, while validateFields uses step 4
        // for the same case.
        if ((findViewById<ConstraintLayout>(R.id.cLServiceCategoryPaymentMethod).visibility == View.VISIBLE && stepNo == 5 || (stepNo == 3 && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked && !isAmountToPayZero)) &&
            findViewById<TextInputEditText>(R.id.edServiceCategoryPaymentMethod).text.toString().isEmpty()
        ) {
            findViewById<TextView>(R.id.txtPaymentErrorMessage).visibility = View.VISIBLE
        }
        // Date/time error shows at step 4 only while the date list is not disabled and nothing was
        // picked.
        if (findViewById<View>(R.id.disableDateAndTimeList).visibility == View.GONE && stepNo == 4 && selectedDateTime == null)
            findViewById<TextView>(R.id.txtDateTimeErrorMessage).visibility = View.VISIBLE
    }

    private fun showError(message: String) {
        Snackbar.make(findViewById<Button>(R.id.btnServiceCategoryCreate), message, Snackbar.LENGTH_SHORT).show()
    }

    private fun proceedService() {
        // Order is submitted only once validation passed and the flow is on a final step: always
        // step 6, or (outside inspection) step 4 for an annual contract with nothing to pay, step
        // 5 for a non-annual one with nothing to pay, or step 5 for any annual contract.
        if (canProceed && (stepNo == 6 || !isInspection && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked && isAmountToPayZero && stepNo == 4 || !isInspection && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractNo).isChecked && isAmountToPayZero && stepNo == 5 || !isInspection && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked && stepNo == 5)) {
            println("Alex Doe New Service Order Other")
            // For an annual contract the sessions field's tag is sent as is; otherwise a tag of 0
            // becomes 1, so a single order always carries at least one session. The tag must hold
            // an Int or the cast throws.
            val sessionCount = if (findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked)
                findViewById<TextInputEditText>(R.id.edServiceCategorySessions).tag as Int else (if (findViewById<TextInputEditText>(R.id.edServiceCategorySessions).tag as Int == 0) 1 else
                findViewById<TextInputEditText>(R.id.edServiceCategorySessions).tag as Int)
            // Payment choice only matters when there is a non-zero amount that is not fully
            // covered by the redeemed amount; a tag of 1 means cash on delivery, any other value
            // online. With no service detail both comparisons see null, which differs from 0f and
            // from null is false, so the result is "COD".
            val paymentMethod =
                if (tempServiceDetail?.includingVAT != 0f && tempServiceDetail?.includingVAT != tempServiceDetail?.redemeedAmount) {
                    if (findViewById<TextInputEditText>(R.id.edServiceCategoryPaymentMethod).tag as Int == 1) "COD" else "ONLINE"
                } else {
                    "COD"
                }
            // The first pass only shows the confirmation panel; the order is sent once confirmed.
            if (canProceed && !isConfirmed) {
                findViewById<ConstraintLayout>(R.id.confirmation_layout).visibility = View.VISIBLE
                return
            } else findViewById<ConstraintLayout>(R.id.confirmation_layout).visibility = View.GONE
            // mCustomerUnit, mSubCategoriesAndServices and both service types are lateinit and
            // read here, so each must be set before this point or an exception is thrown.
            presenter.serviceOrderCreate(
                customerId = 0,
                contractId = tempServiceDetail?.servicePriceId ?: 0,
                sessionCount = sessionCount,
                customerUnitId = mCustomerUnit.customerUnitId,
                adminFeesAmount = tempServiceDetail?.priceExcludingVAT ?: 0f,
                vatValue = tempServiceDetail?.vatAmount ?: 0f,
                remainingAmount = tempServiceDetail?.includingVAT ?: 0f,
                totalAmount = tempServiceDetail?.redemeedAmount ?: 0f,
                totalPayment = (tempServiceDetail?.includingVAT ?: 0f) - (tempServiceDetail?.redemeedAmount ?: 0f),
                paymentType = if (isAmountToPayZero) "COD" else paymentMethod,
                notes = findViewById<TextInputEditText>(R.id.edServiceCategoryOrderNote).text.toString(),
                isAnnualContract = findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked,
                serviceName = mSubCategoriesAndServices.service,
                unitTypeId = mCustomerUnit.unitTypeID,
                unitClassId = mCustomerUnit.unitClassId.toInt(),
                serviceTypeId = if (isHouseKeeping)
                    if (findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked)
                        mGetServiceTypes.serviceTypeId else mGetServiceTypesLast.serviceTypeId else
                    if (findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked)
                        mGetServiceTypesLast.serviceTypeId else mGetServiceTypes.serviceTypeId,
                serviceId = mSubCategoriesAndServices.serviceId,
                autoSchedule = if (findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked) findViewById<CheckBox>(R.id.checkBoxServiceCategoryAutoSchedule).isChecked else false,
                minOrderQuantity = tempServiceDetail?.minOrderQuantity ?: 0,
                teamSkillSet = tempServiceDetail?.teamSkillset ?: "",
                visitDurationHours = tempServiceDetail?.visitDurationInHours ?: 0f,
                zone = mCustomerUnit.zone,
                arrayJson = getAllDates(),
                filesToUpload = filesUploaded,
                0f,
                2,
                promotionId = promotionId ?: 0
            )
        }
    }

}

package com.fenlezo.ejadah.ui.servicecategory

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.GetServiceTypes
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.utils.disableView
import com.google.android.material.textfield.TextInputEditText
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.shuhart.stepview.StepView

class ServiceCategoryActivity : BaseActivity(), ServiceCategoryContact.View, View.OnClickListener,
    MultiplePermissionsListener {

    private lateinit var mGetServiceTypes: GetServiceTypes
    private var isInspection = false
    private var isAmountToPayZero = false
    private var stepNo = 0

    /**
     * Redraws the whole form for one step. Every block below shows its own views on a matching
     * step and hides them on any other, so a single call fully replaces what was visible before.
     * The blocks run in order and each can overwrite the toolbar title, so the last matching block
     * decides it.
     */
    private fun loadStep(pStepNo: Int) {

        // The indicator is moved without animation so it always reflects pStepNo, even when a jump
        // skips several steps.
        findViewById<StepView>(R.id.step_view).go(pStepNo, false)

        if (pStepNo == 0) {
            findViewById<ConstraintLayout>(R.id.cLServiceCategorySelectUnit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtSelectUnitEnterDeliveryLocation).visibility = View.VISIBLE
            findViewById<TextView>(R.id.serviceCategoryToolbarText).text =
                getString(R.string.service_category_add_unit)
            // There is no Previous button on the first step, and every later step shows one.
            findViewById<AppCompatButton>(R.id.btnServiceCategoryPrevious).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.cLServiceCategorySelectUnit).visibility = View.GONE
            findViewById<TextView>(R.id.txtSelectUnitEnterDeliveryLocation).visibility = View.GONE
            findViewById<AppCompatButton>(R.id.btnServiceCategoryPrevious).visibility = View.VISIBLE
        }


        if (pStepNo == 1) {
            findViewById<ConstraintLayout>(R.id.cLServiceCategorySelectService).visibility = View.VISIBLE
            findViewById<TextView>(R.id.serviceCategoryToolbarText).text =
                getString(R.string.service_category_choose_service)
            findViewById<TextView>(R.id.txtSelectServiceDescription).visibility = View.VISIBLE
            setupLoyaltyPoints()

            // The service types may not have been assigned yet when step 1 is first shown.
            // Checking isInitialized avoids an UninitializedPropertyAccessException here.
            if (::mGetServiceTypes.isInitialized && mGetServiceTypes.serviceType == "Inspection") {
                findViewById<TextView>(R.id.txtServiceCategoryServiceInspection).visibility = View.VISIBLE
            }
        } else {
            findViewById<ConstraintLayout>(R.id.cLServiceCategorySelectService).visibility = View.GONE
            findViewById<TextView>(R.id.txtSelectServiceDescription).visibility = View.GONE
            findViewById<TextView>(R.id.txtServiceCategoryServiceInspection).visibility = View.GONE
        }


        if (pStepNo == 2) {
            findViewById<TextView>(R.id.serviceCategoryToolbarText).text =
                getString(R.string.service_category_service_type)
            findViewById<CardView>(R.id.cVServiceCategoryAnnualContract).visibility = View.VISIBLE
            findViewById<TextInputEditText>(R.id.edServiceCategorySessions).visibility = View.VISIBLE
            findViewById<CardView>(R.id.cVServiceCategoryAmountToPay).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtServiceCategoryAutoSchedule).visibility = View.VISIBLE
            findViewById<CheckBox>(R.id.checkBoxServiceCategoryAutoSchedule).visibility = View.VISIBLE

            // The auto-schedule card is shown only when the contract is already chosen on entering
            // step 2. Leaving step 2 always hides it in the else branch.
            if (findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked) {
                findViewById<CardView>(R.id.cVServiceCategoryAutoSchedule).visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.txtSelectServiceHintMessage).visibility = View.VISIBLE

            // Inspection locks the order to a single session with no annual contract. The radio
            // group and the sessions field are disabled so the user cannot change this.
            if (isInspection) {
                findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked = false
                findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractNo).isChecked = true
                // The step count is set to 7 and the indicator is moved to step 2 again, so it
                // shows the current step under the new count.
                findViewById<StepView>(R.id.step_view).setStepsNumber(7)
                findViewById<StepView>(R.id.step_view).go(2, false)
                findViewById<RadioGroup>(R.id.rgServiceCategoryAnnualContract).check(R.id.rbServiceCategoryAnnualContractNo)
                findViewById<RadioGroup>(R.id.rgServiceCategoryAnnualContract).disableView()
                findViewById<TextInputEditText>(R.id.edServiceCategorySessions).setText("1 Session")
                // The tag holds the session count as a number, 1, while the text only displays it.
                findViewById<TextInputEditText>(R.id.edServiceCategorySessions).tag = 1
                findViewById<TextInputEditText>(R.id.edServiceCategorySessions).alpha = .6f
                findViewById<TextInputEditText>(R.id.edServiceCategorySessions).isEnabled = false
            }
        } else {
            findViewById<CardView>(R.id.cVServiceCategoryAnnualContract).visibility = View.GONE
            findViewById<TextInputEditText>(R.id.edServiceCategorySessions).visibility = View.GONE
            findViewById<CardView>(R.id.cVServiceCategoryAmountToPay).visibility = View.GONE
            findViewById<TextView>(R.id.txtServiceCategoryAutoSchedule).visibility = View.GONE
            findViewById<CardView>(R.id.cVServiceCategoryAutoSchedule).visibility = View.GONE
            findViewById<CardView>(R.id.cVServiceCategoryAutoSchedule).visibility = View.GONE
            findViewById<TextView>(R.id.txtSelectServiceHintMessage).visibility = View.GONE
        }

        // The appointment screen appears only on step 3 and only when the annual contract is not
        // chosen. On the contract path, step 3 belongs to payment or notes instead.
        if (!findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked && pStepNo == 3) {
            findViewById<TextView>(R.id.serviceCategoryToolbarText).text =
                getString(R.string.service_category_set_appointment)

            if (findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked) {
                if (mGetServiceTypes.serviceType != "Inspection") {
                    loadStep(++stepNo)
                    return
                }
            }

            findViewById<TextView>(R.id.txtServiceCategoryEmergencyCallTitle).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rcVServiceCategoryBookDateTimeSlots).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rcVServiceCategoryBookDateTime).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtServiceCategoryBookTimeSlotTitle).visibility = View.GONE
        } else {

            findViewById<TextView>(R.id.txtServiceCategoryEmergencyCallTitle).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rcVServiceCategoryBookDateTime).visibility = View.GONE
            findViewById<TextView>(R.id.txtServiceCategoryBookTimeSlotTitle).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rcVServiceCategoryBookDateTimeSlots).visibility = View.GONE
            findViewById<TextView>(R.id.txtDateTimeErrorMessage).visibility = View.GONE
        }

        // Payment is step 4 without an annual contract and step 3 with one, because the contract
        // path has no appointment step. When the amount to pay is zero, the payment step is
        // skipped altogether.
        if ((pStepNo == 4 && !findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked && !isAmountToPayZero)
            || (pStepNo == 3 && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked && !isAmountToPayZero)
        ) {

            findViewById<TextView>(R.id.serviceCategoryToolbarText).text =
                getString(R.string.service_category_payment_mode)
            findViewById<ConstraintLayout>(R.id.cLServiceCategoryPaymentMethod).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rcVServiceCategoryPaymentMethod).visibility = View.VISIBLE
            findViewById<TextInputEditText>(R.id.edServiceCategoryPaymentMethod).visibility = View.VISIBLE
        } else {

            findViewById<ConstraintLayout>(R.id.cLServiceCategoryPaymentMethod).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rcVServiceCategoryPaymentMethod).visibility = View.GONE
            findViewById<TextInputEditText>(R.id.edServiceCategoryPaymentMethod).visibility = View.GONE
        }

        // Order notes come one step after payment. When the amount is zero they move up to take
        // payment's place: step 3 with a contract, step 4 without.
        if ((pStepNo == 5 && !findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked && !isAmountToPayZero)
            || (pStepNo == 4 && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked && !isAmountToPayZero)
            || (pStepNo == 3 && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked && isAmountToPayZero)
            || (pStepNo == 4 && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractNo).isChecked && isAmountToPayZero)
        ) {
            findViewById<TextView>(R.id.serviceCategoryToolbarText).text =
                getString(R.string.service_category_order_notes)
            findViewById<CardView>(R.id.cVServiceCategoryOrderNote).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imgServiceCategoryOrderNote).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rcVRegularUploadedItems).visibility = View.VISIBLE
        } else {
            findViewById<CardView>(R.id.cVServiceCategoryOrderNote).visibility = View.GONE
            findViewById<ImageView>(R.id.imgServiceCategoryOrderNote).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rcVRegularUploadedItems).visibility = View.GONE
        }

        // Confirmation is the last step on each path. It is step 6 with no contract and a non-zero
        // amount. With a contract it is step 5, or step 4 if the amount is zero. With no contract
        // and a zero amount it is step 5. Step 6 matches here whatever the contract and amount
        // flags are.
        if (pStepNo == 6
            || (pStepNo == 5 && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked)
            || (pStepNo == 4 && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked && isAmountToPayZero )
            || (pStepNo == 5 && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractNo).isChecked && isAmountToPayZero )
        ) {
            // The main button changes from Next to the order request text only on the confirmation
            // step.
            findViewById<Button>(R.id.btnServiceCategoryCreate).text =
                getString(R.string.home_service_order_request)
            findViewById<TextView>(R.id.serviceCategoryToolbarText).text =
                getString(R.string.service_category_confirmation)
            // The summary is rebuilt each time confirmation is entered, so it reflects the latest
            // choices after the user goes back and edits.
            loadSummary()
            // All steps are marked done on confirmation. The else branch clears this, so going
            // back from confirmation restores the normal indicator.
            findViewById<StepView>(R.id.step_view).done(true)
            findViewById<CheckBox>(R.id.checkBoxServiceCategoryTerms).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtTermsPrivacy).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lVSummary).visibility = View.VISIBLE
        } else {
            findViewById<StepView>(R.id.step_view).done(false)
            findViewById<Button>(R.id.btnServiceCategoryCreate).text =
                getString(R.string.service_category_next)
            findViewById<CheckBox>(R.id.checkBoxServiceCategoryTerms).visibility = View.GONE
            findViewById<TextView>(R.id.txtTermsPrivacy).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lVSummary).visibility = View.GONE
        }
    }

}

package com.fenlezo.ejadah.ui.servicecategory

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.GetServiceTypes
import com.fenlezo.ejadah.models.SubCategoriesAndServices
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.servicecategory.adapter.ServiceCategoryTimeSlotsAdapter
import com.google.android.material.textfield.TextInputEditText
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.util.Date
import javax.inject.Inject

/**
 * Screen for picking a service category: contract-or-one-off choice, session count, time slots,
 * auto-schedule and loyalty-point payment.
 */
class ServiceCategoryActivity : BaseActivity(), ServiceCategoryContact.View, View.OnClickListener,
    MultiplePermissionsListener {

    private var isBack = false
    private var isHouseKeeping = false
    private var isServiceContractAndOneOf = false

    private lateinit var mCustomerUnit: CustomerUnit
    private lateinit var mGetServiceTypes: GetServiceTypes
    private lateinit var mGetServiceTypesLast: GetServiceTypes
    private lateinit var mSubCategoriesAndServices: SubCategoriesAndServices
    @Inject
    lateinit var presenter: ServiceCategoryContact.Presenter

    private var selectedDateTime: Date? = null
    lateinit var serviceCategoryTimeSlotsAdapter: ServiceCategoryTimeSlotsAdapter
    private var sessionsDialogChanged = false

    /**
     * Does nothing until service type, sub-category and customer unit are all set, so a radio
     * change that fires during early setup cannot reach the presenter with uninitialised data.
     */
    private fun onRadioGroupChanged(activity: ServiceCategoryActivity, group: RadioGroup, i: Int) {
        // The method reads only the checked state of the Yes/No buttons, never the checkedId
        // passed in, so a stale or cleared id is ignored.
        if (activity::mGetServiceTypes.isInitialized && activity::mSubCategoriesAndServices.isInitialized && activity::mCustomerUnit.isInitialized) {
            if (activity.findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked) {
                // Both branches drop any earlier date/time choice, since a slot picked for one
                // booking type must not carry over to the other.
                activity.selectedDateTime = null
                // The slots adapter may not exist yet on the first switch; clearing is skipped
                // rather than touching an uninitialised property.
                if (activity::serviceCategoryTimeSlotsAdapter.isInitialized) {
                    activity.serviceCategoryTimeSlotsAdapter.clearSelected()
                }
                activity.findViewById<TextView>(R.id.txtSelectServiceHintMessage).visibility = View.GONE
                activity.findViewById<CardView>(R.id.cVServiceCategoryAutoSchedule).visibility = View.VISIBLE
                // The contract details request runs only when both contract and one-off are
                // offered; otherwise choosing Yes only changes visibility.
                if (activity.isServiceContractAndOneOf) {
                    // Both branches are identical and both pass mGetServiceTypesLast, unlike the
                    // No path, which picks the type from isHouseKeeping.
                    if (activity.isHouseKeeping) {
                        activity.findViewById<TextInputEditText>(R.id.edServiceCategorySessions).visibility =
                            View.VISIBLE
                        activity.presenter.getServiceContractDetails(
                            activity.mGetServiceTypesLast,
                            activity.mSubCategoriesAndServices,
                            activity.mCustomerUnit
                        )
                        // The transparent overlay is shown after the request is issued, covering
                        // the form while details load.
                        activity.findViewById<ConstraintLayout>(R.id.serviceCategoryTransparentView).visibility =
                            View.VISIBLE
                    } else {
                        activity.findViewById<TextInputEditText>(R.id.edServiceCategorySessions).visibility =
                            View.VISIBLE
                        activity.presenter.getServiceContractDetails(
                            activity.mGetServiceTypesLast,
                            activity.mSubCategoriesAndServices,
                            activity.mCustomerUnit
                        )
                        activity.findViewById<ConstraintLayout>(R.id.serviceCategoryTransparentView).visibility =
                            View.VISIBLE
                    }
                }
            } else if (activity.findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractNo).isChecked) {
                activity.selectedDateTime = null
                if (activity::serviceCategoryTimeSlotsAdapter.isInitialized) {
                    activity.serviceCategoryTimeSlotsAdapter.clearSelected()
                }
                activity.findViewById<CardView>(R.id.cVServiceCategoryAutoSchedule).visibility = View.GONE
                if (activity.isServiceContractAndOneOf) {
                    // Resetting the flag and clearing the sessions field means a count typed under
                    // the contract option is not reused for a one-off booking.
                    activity.sessionsDialogChanged = false
                    activity.findViewById<TextInputEditText>(R.id.edServiceCategorySessions).setText(null)
                    activity.findViewById<TextInputEditText>(R.id.edServiceCategorySessions).visibility =
                        View.VISIBLE
                    activity.findViewById<TextView>(R.id.txtSelectServiceHintMessage).visibility = View.VISIBLE
                    // The date/time list is reloaded with argument 1 and its disabling overlay
                    // hidden, so slots become selectable for a one-off booking.
                    activity.presenter.getDateAndTimeList(activity.findViewById<RecyclerView>(R.id.rcVServiceCategoryBookDateTime), 1)
                    activity.findViewById<View>(R.id.disableDateAndTimeList).visibility = View.GONE
                    // Housekeeping uses mGetServiceTypesLast; other services use mGetServiceTypes.
                    if (activity.isHouseKeeping) {
                        activity.presenter.getOneTimeServiceDetails(
                            activity.mGetServiceTypesLast,
                            activity.mSubCategoriesAndServices,
                            activity.mCustomerUnit
                        )
                    } else {
                        activity.presenter.getOneTimeServiceDetails(
                            activity.mGetServiceTypes,
                            activity.mSubCategoriesAndServices,
                            activity.mCustomerUnit
                        )
                    }
                    activity.findViewById<ConstraintLayout>(R.id.serviceCategoryTransparentView).visibility =
                        View.VISIBLE
                }
            }
        }
    }

    /**
     * Flips the description's visibility on every toggle, whether z is true or false, so it
     * follows the click count, not the switch state.
     */
    private fun onAutoScheduleToggled(activity: ServiceCategoryActivity, button: CompoundButton, z: Boolean) {
        if (z) {
            if (activity.findViewById<TextView>(R.id.txtServiceCategoryAutoScheduleDescription).visibility ==
                View.VISIBLE
            ) {
                activity.findViewById<TextView>(R.id.txtServiceCategoryAutoScheduleDescription).visibility = View.GONE
            } else {
                activity.findViewById<TextView>(R.id.txtServiceCategoryAutoScheduleDescription).visibility =
                    View.VISIBLE
            }
        } else if (activity.findViewById<TextView>(R.id.txtServiceCategoryAutoScheduleDescription).visibility ==
            View.GONE
        ) {
            activity.findViewById<TextView>(R.id.txtServiceCategoryAutoScheduleDescription).visibility = View.VISIBLE
        } else {
            activity.findViewById<TextView>(R.id.txtServiceCategoryAutoScheduleDescription).visibility = View.GONE
        }
    }

    /**
     * Only a checked state hides the unit picker and terms error; unchecking leaves both as they
     * are.
     */
    private fun onUnitSelectionToggled(activity: ServiceCategoryActivity, button: CompoundButton, z: Boolean) {
        if (z) {
            activity.findViewById<ConstraintLayout>(R.id.cLServiceCategorySelectUnit).visibility = View.GONE
            activity.findViewById<TextView>(R.id.txtTermsErrorMessage).visibility = View.GONE
            if (activity.isBack) {
                activity.isBack = false
            }
        }
    }

    /**
     * Recalculates the price when the loyalty-points payment choice changes.
     */
    private fun setupLoyaltyPointsChangeListener() {
        findViewById<RadioGroup>(R.id.rgServiceCategoryAmountToPay).setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                this@ServiceCategoryActivity.onAmountToPayChanged(this@ServiceCategoryActivity, group, checkedId)
            }
        })
    }

    private fun onAmountToPayChanged(activity: ServiceCategoryActivity, group: RadioGroup, i: Int) {
        if (activity.findViewById<RadioButton>(R.id.rbServiceCategoryAmountToPayYes).isChecked) {
            activity.findViewById<LinearLayout>(R.id.llServiceCategoryDeduction).visibility = View.VISIBLE
            activity.calculatePrice()
        } else if (activity.findViewById<RadioButton>(R.id.rbServiceCategoryAmountToPayNo).isChecked) {
            activity.findViewById<LinearLayout>(R.id.llServiceCategoryDeduction).visibility = View.GONE
            activity.calculatePrice()
        } else {
            activity.findViewById<LinearLayout>(R.id.llServiceCategoryDeduction).visibility = View.GONE
        }
    }
}

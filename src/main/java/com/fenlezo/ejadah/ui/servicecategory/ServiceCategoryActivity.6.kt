package com.fenlezo.ejadah.ui.servicecategory

import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.GetLoyaltyPoints
import com.fenlezo.ejadah.models.GetServiceDetails
import com.fenlezo.ejadah.models.InactiveTimeSlots
import com.fenlezo.ejadah.models.PaymentMethod
import com.fenlezo.ejadah.models.SubCategoriesAndServices
import com.fenlezo.ejadah.models.TimeSlotItem
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.servicecategory.adapter.ServiceCategoryPaymentMethodAdapter
import com.fenlezo.ejadah.ui.servicecategory.adapter.ServiceCategoryTimeSlotsAdapter
import com.fenlezo.ejadah.utils.AppPreferences
import com.fenlezo.ejadah.utils.showOrHideListGrey
import com.google.android.material.textfield.TextInputEditText
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.util.ArrayList
import java.util.Date

/**
 * Screen for booking a service: fills units, services, time slots, payment methods and the loyalty
 * points choice.
 */
class ServiceCategoryActivity : BaseActivity(), ServiceCategoryContact.View,
    View.OnClickListener, MultiplePermissionsListener{

    private var getServiceDetails: GetServiceDetails? = null
    private var isCashPaymentEnabled: Boolean = false
    private var selectedDateTime: Date? = null
    private var selectedEmployeeId: String? = null

    override fun showDateTimeSlots(date: Date, recyclerView: RecyclerView, inactiveSlots: InactiveTimeSlots) {

        val timeSlotList = TimeSlotItem.createTimeSlots(date)

        recyclerView.layoutManager = LinearLayoutManager(this)

        serviceCategoryTimeSlotsAdapter =
            ServiceCategoryTimeSlotsAdapter(this,
                inactiveSlots,
                timeSlotList,
                getServiceDetails?.visitDurationInHours!!) { selectedDateTime, selectedEmployeeId ->
                this.selectedDateTime = selectedDateTime
                this.selectedEmployeeId = selectedEmployeeId
            }
        findViewById<RecyclerView>(R.id.rcVServiceCategoryBookDateTimeSlots).visibility = View.VISIBLE
        recyclerView.isNestedScrollingEnabled = false

        recyclerView.adapter = serviceCategoryTimeSlotsAdapter
    }

    override fun showPaymentMethodList(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this)

        serviceCategoryPaymentMethodAdapter = ServiceCategoryPaymentMethodAdapter(this) { paymentMethod: PaymentMethod ->
            findViewById<TextView>(R.id.txtPaymentErrorMessage).visibility = View.GONE
            findViewById<TextInputEditText>(R.id.edServiceCategoryPaymentMethod).setText(paymentMethod.paymentMethodName)
            // The payment type is kept in the view's tag, so it can be read back without matching
            // the displayed name.
            findViewById<TextInputEditText>(R.id.edServiceCategoryPaymentMethod).tag = paymentMethod.paymentMethodType
            findViewById<RecyclerView>(R.id.rcVServiceCategoryPaymentMethod)
                .showOrHideListGrey(findViewById<TextInputEditText>(R.id.edServiceCategoryPaymentMethod))
        }
        recyclerView.isNestedScrollingEnabled = false

        recyclerView.adapter = serviceCategoryPaymentMethodAdapter

        val newList: ArrayList<PaymentMethod> = ArrayList()
         // Cash on delivery (type 1) is offered only when isCashPaymentEnabled is set; Credit Card
         // (type 2) is always offered, so the list is never empty.
         if (isCashPaymentEnabled) newList.add(
             PaymentMethod(1,"Cash on delivery")
         )
        newList.add(
            PaymentMethod(2,"Credit Card")
        )


        serviceCategoryPaymentMethodAdapter.setPaymentMethodList(newList)
        }


    override fun showLoyaltyPoints(loyaltyPoints: GetLoyaltyPoints) {
        if (loyaltyPoints.isUsable) {
            // Clearing first makes the following check apply even if the other button was already
            // selected.
            findViewById<RadioGroup>(R.id.rgServiceCategoryAmountToPay).clearCheck()


            findViewById<RadioButton>(R.id.rbServiceCategoryAmountToPayYes).isChecked = true
            findViewById<RadioGroup>(R.id.rgServiceCategoryAmountToPay).check(R.id.rbServiceCategoryAmountToPayYes)
        }else{
            findViewById<RadioGroup>(R.id.rgServiceCategoryAmountToPay).clearCheck()
            findViewById<RadioButton>(R.id.rbServiceCategoryAmountToPayNo).isChecked = true
            findViewById<RadioGroup>(R.id.rgServiceCategoryAmountToPay).check(R.id.rbServiceCategoryAmountToPayNo)
        }

        // The points are saved whether or not they are usable.
        AppPreferences.saveLoyaltyPoints(loyaltyPoints)
    }

    // Fill Customer Units
    override fun showCustomerUnits(customerUnitList: List<CustomerUnit>) {

        // The unit selector is only made visible when units exist; with none, only the button text
        // changes.
        if (customerUnitList.isNotEmpty()) {
            findViewById<ConstraintLayout>(R.id.cLServiceCategorySelectUnit).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnServiceManageUnit).text = getString(R.string.edit_units)
        }else{
            findViewById<Button>(R.id.btnServiceManageUnit).text = getString(R.string.manage_units_add)
        }

        val serviceUnitList : MutableList<CustomerUnit> = mutableListOf()

        // A placeholder unit with -1 ids is always put first so the list shows an "Add New Unit"
        // entry even when the customer has no units.
        serviceUnitList.add(CustomerUnit(-1,-1, "Add New Unit" ,"",-1,
            "","", "",-1,"","","","",""))
        serviceUnitList.addAll(customerUnitList)

        serviceCategoryUnitAdapter.setTypeList(serviceUnitList)

        // Disable Loading
        findViewById<ConstraintLayout>(R.id.serviceCategoryTransparentView).visibility = View.GONE
    }

    // Fill Services By Unit Class Id
    override fun showServicesByUnitClassId(
        servicesByUnitClassIdList: List<SubCategoriesAndServices>,
        customerUnit: CustomerUnit
    ) {
        serviceCategoryServiceAdapter.setServicesList(servicesByUnitClassIdList, customerUnit)

        // Disable Loading
        findViewById<ConstraintLayout>(R.id.serviceCategoryTransparentView).visibility = View.GONE
    }



}

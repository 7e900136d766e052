package com.fenlezo.ejadah.ui.servicecategory

import android.view.View
import android.widget.NumberPicker
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.GetMaxCashValue
import com.fenlezo.ejadah.models.GetServiceDetails
import com.fenlezo.ejadah.models.GetServiceTypes
import com.fenlezo.ejadah.models.SubCategoriesAndServices
import com.fenlezo.ejadah.models.TempServiceDetail
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.utils.AppPreferences
import com.fenlezo.ejadah.utils.disableView
import com.fenlezo.ejadah.utils.enableView
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlinx.android.synthetic.main.activity_service_category.*

class ServiceCategoryActivity : BaseActivity(), ServiceCategoryContact.View, View.OnClickListener, MultiplePermissionsListener {

    private var isInspection = false
    private var isOneOff = false

    private var isServiceContract = false
    private var isHouseKeeping = false
    private var isServiceContractAndOneOf = false

    private var getServiceDetails: GetServiceDetails? = null
    private lateinit var mGetServiceTypes: GetServiceTypes
    private var mGetServiceTypesLast: GetServiceTypes? = null
    private var mCustomerUnit: CustomerUnit? = null
    private var mSubCategoriesAndServices: SubCategoriesAndServices? = null

    private var mGetMaxCashValue: GetMaxCashValue? = null

    private var numberPicker: NumberPicker? = null
    private var sessionsDialogChanged = false
    private var stepNo = 0
    private var tempServiceDetail: TempServiceDetail? = null
    private var mGetServiceDetailsList: MutableList<GetServiceDetails> = ArrayList()

    // Takes first() and last() of the list without a size check, so an empty list throws here;
    // with a single type, first and last are the same entry.
    override fun showServiceTypes(getServiceTypesList: List<GetServiceTypes>, subCategoriesAndServices: SubCategoriesAndServices, customerUnit: CustomerUnit) {
        mGetServiceTypesLast = getServiceTypesList.last()
        mGetServiceTypes = getServiceTypesList.first()
        mCustomerUnit = customerUnit
        mSubCategoriesAndServices = subCategoriesAndServices
        if (mGetServiceTypes.serviceType == "Inspection"){
            // Only the first entry is checked here; the full list is scanned again below, where
            // any Inspection entry ends the setup early.
            step_view.setStepsNumber(7)
            stepNo = 1
            loadStep(1)
        }else{
            // Step count follows the radio state at arrival: six steps when the annual contract is
            // already chosen, seven otherwise.
            if (rbServiceCategoryAnnualContractYes.isChecked){
                step_view.setStepsNumber(6)
            }else{
                step_view.setStepsNumber(7)
            }
            stepNo = 1
            loadStep(1)
        }
        serviceCategoryTransparentView.visibility = View.GONE
        cVServiceCategoryAnnualContract.visibility = View.VISIBLE
        edServiceCategorySessions.visibility = View.VISIBLE
        edServiceCategorySessions.alpha = 1.0f
        edServiceCategorySessions.isEnabled = true
        cVServiceCategoryAmountToPay.visibility = View.VISIBLE
        cLServiceCategoryPaymentMethod.visibility = View.VISIBLE

        txtServiceCategoryServiceInspection.visibility = View.GONE
        txtServiceCategoryAutoScheduleDescription.visibility = View.GONE

        disableDateAndTimeList.visibility = View.GONE
        cVServiceCategoryAutoSchedule.enableView()
        cVServiceCategoryAmountToPay.enableView()
        rgServiceCategoryAnnualContract.enableView()
        cLServiceCategoryPaymentMethod.enableView()
        // Each call resets every flag, because the same activity is reused when the service types
        // are loaded again.
        isOneOff = false
        isServiceContract = false

        isHouseKeeping = subCategoriesAndServices.isHouseKeeping
        isServiceContractAndOneOf = false

        sessionsDialogChanged = false
        isInspection = false
        isServiceOneOff = false
        // Emptied so details from an earlier selection cannot reach the price calculation before
        // new details arrive.
        mGetServiceDetailsList.clear()

        setupLoyaltyPoints()
        txtPaymentErrorMessage.visibility = View.GONE

        // Picker reset to the default range of one to four; showOneTimeServiceDetails may narrow
        // it later.
        numberPicker?.maxValue = 4
        numberPicker?.displayedValues = arrayOf("1", "2", "3", "4")

        // An inspection type replaces the normal flow and ends the setup here
        for (i in getServiceTypesList){
            if (i.serviceType == "Inspection"){
                println("Sam rivers Inspection")
                tempServiceDetail = null
                isInspection = true
                presenter.getInspectionCashState()
                checkBoxServiceCategoryAutoSchedule.isChecked = false
                cVServiceCategoryAnnualContract.visibility = View.GONE
                edServiceCategorySessions.visibility = View.GONE
                cVServiceCategoryAmountToPay.visibility = View.GONE
                cVServiceCategoryAutoSchedule.visibility = View.GONE
                cLServiceCategoryPaymentMethod.visibility = View.GONE

                presenter.getOneTimeServiceDetails(getServiceTypesList.first(), subCategoriesAndServices, customerUnit)
                txtServiceCategoryServiceInspection.visibility = View.VISIBLE
                return
            }
            // Both spellings are matched, so a type arriving as either string counts as a service
            // contract.
            if (i.serviceType == "Serivce Contract" || i.serviceType == "Service Contract" ){
                presenter.getCashState()
                isServiceContract = true
            }else if (i.serviceType == "One Off"){
                isOneOff = true
                presenter.getCashState()
            }
        }
        // Offering both contract and one-off lets the radio choice pick which details to load;
        // contract details use the last type, one-off details the first.
        if (isOneOff && isServiceContract && !isHouseKeeping){
            println("Sam rivers HouseKeeping false")
            checkBoxServiceCategoryAutoSchedule.isChecked = true
            txtServiceCategoryAutoScheduleDescription.visibility = View.GONE
            isServiceContractAndOneOf = true
            if (rbServiceCategoryAnnualContractNo.isChecked){
                edServiceCategorySessions.visibility = View.VISIBLE
                presenter.getOneTimeServiceDetails(getServiceTypesList.first(), subCategoriesAndServices, customerUnit)
            }
            if (rbServiceCategoryAnnualContractYes.isChecked){
                edServiceCategorySessions.visibility = View.VISIBLE
                presenter.getServiceContractDetails(getServiceTypesList.last(), subCategoriesAndServices , customerUnit)
            }
        }else if (isOneOff && isServiceContract && isHouseKeeping){
            println("Sam rivers HouseKeeping true")
            isServiceContractAndOneOf = true
            if (rbServiceCategoryAnnualContractYes.isChecked){
                edServiceCategorySessions.visibility = View.VISIBLE
                presenter.getServiceContractDetails(getServiceTypesList.last(), subCategoriesAndServices , customerUnit)
            }
            if (rbServiceCategoryAnnualContractNo.isChecked){
                edServiceCategorySessions.visibility = View.VISIBLE
                presenter.getOneTimeServiceDetails(getServiceTypesList.first(), subCategoriesAndServices, customerUnit)
            }
            cVServiceCategoryAutoSchedule.disableView()
            checkBoxServiceCategoryAutoSchedule.isChecked = false
            txtServiceCategoryAutoScheduleDescription.visibility = View.VISIBLE
        }else{

            println("Sam rivers One off: ")
            // Only one-off is possible here, so the annual contract choice is forced to No and
            // locked.
            isServiceOneOff = true
            rgServiceCategoryAnnualContract.disableView()
            rgServiceCategoryAnnualContract.clearCheck()
            rgServiceCategoryAnnualContract.check(R.id.rbServiceCategoryAnnualContractNo)
            presenter.getOneTimeServiceDetails(getServiceTypesList.first(), subCategoriesAndServices, customerUnit)
            cVServiceCategoryAutoSchedule.visibility = View.GONE
            cVServiceCategoryAnnualContract.visibility = View.VISIBLE

        }

        // These sections are hidden again after every branch above, so the visibility settings
        // made in the branches do not last past this call.
        cVServiceCategoryAnnualContract.visibility = View.GONE
        edServiceCategorySessions.visibility = View.GONE
        cVServiceCategoryAmountToPay.visibility = View.GONE
        cVServiceCategoryAutoSchedule.visibility = View.GONE
        cLServiceCategoryPaymentMethod.visibility = View.GONE

    }

    private fun setupLoyaltyPoints(){
        // The listener is removed first, so the programmatic checks below do not fire it; it is
        // attached again at the end.
        rgServiceCategoryAmountToPay.setOnCheckedChangeListener(null)
        // When no loyalty points are stored, the radio group keeps its previous state.
        AppPreferences.loyaltyPoints?.let {
            if (it.isUsable){
                rgServiceCategoryAmountToPay.enableView()
                rgServiceCategoryAmountToPay.clearCheck()
                rbServiceCategoryAmountToPayYes.isChecked = true
                rgServiceCategoryAmountToPay.check(R.id.rbServiceCategoryAmountToPayYes)
            }else{
                rgServiceCategoryAmountToPay.disableView()
                rgServiceCategoryAmountToPay.clearCheck()
                rbServiceCategoryAmountToPayNo.isChecked = true
                rgServiceCategoryAmountToPay.check(R.id.rbServiceCategoryAmountToPayNo)
            }
        }
        setupLoyaltyPointsChangeListener()
    }

    override fun showMaxCashValue(getMaxCashValue: GetMaxCashValue) {
        mGetMaxCashValue = getMaxCashValue
    }

    // Set by the one-off-only branch of showServiceTypes and reset at the start of each call.
    private var isServiceOneOff = false

    override fun showOneTimeServiceDetails(getServiceDetailsList: List<GetServiceDetails>, getServiceTypes: GetServiceTypes, subCategoriesAndServices: SubCategoriesAndServices, customerUnit: CustomerUnit) {
        println("Sam rivers One Time Service Details: $isHouseKeeping : $isServiceContractAndOneOf")
        // Only the first detail drives the hint, the minimum quantity and the session label; an
        // empty list throws here.
        txtSelectServiceHintMessage.text = getServiceDetailsList.first().sessionDescription
        getServiceDetails = getServiceDetailsList.first()
        // A copy of the incoming list, so later edits to mGetServiceDetailsList do not affect the
        // caller's list.
        mGetServiceDetailsList = getServiceDetailsList.toMutableList()
        serviceCategoryTransparentView.visibility = View.GONE
        txtSelectServiceHintMessage.visibility = View.VISIBLE
        if (isServiceContractAndOneOf){
            edServiceCategorySessions.alpha = 1f
            edServiceCategorySessions.isEnabled = true
            cVServiceCategoryAutoSchedule.visibility = View.GONE
        }
        var list = ArrayList<String>()
        // Choices run from minOrderQuantity up to 4, because until excludes 5. For a minimum of 2
        // that gives "2","3","4".
        for (i in getServiceDetailsList.first().minOrderQuantity until 5){
            list.add(i.toString())
        }

        // With only one choice, or none when the minimum is 5 or more, the default picker of 1 to
        // 4 and one session are used instead.
        if (list.size > 1){
            // maxValue is set to the number of choices while displayedValues lines up from the
            // picker's minValue. For a minimum of 2 that is maxValue 3 with three labels.
            numberPicker?.maxValue = list.size
            numberPicker?.displayedValues = list.toTypedArray()
            sessionsDialogChanged = true
            // Plural label only when the minimum is above one; the tag holds the numeric count for
            // later reads.
            if (getServiceDetailsList.first().minOrderQuantity > 1){
                edServiceCategorySessions.setText("${getServiceDetailsList.first().minOrderQuantity} Sessions")
                edServiceCategorySessions.tag =  getServiceDetailsList.first().minOrderQuantity
            }else{
                edServiceCategorySessions.setText("${getServiceDetailsList.first().minOrderQuantity} Session")
                edServiceCategorySessions.tag = getServiceDetailsList.first().minOrderQuantity
            }
        }else{
            sessionsDialogChanged = false
            numberPicker?.maxValue = 4
            numberPicker?.displayedValues = arrayOf("1", "2", "3", "4")
            edServiceCategorySessions.setText("1 Session")
            edServiceCategorySessions.tag = 1
        }
        // Runs after the session tag is set, so the price reflects the chosen count.
        calculatePrice()
    }
}

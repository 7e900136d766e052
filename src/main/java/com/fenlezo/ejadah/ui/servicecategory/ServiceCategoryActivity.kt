/*
 * Guides a customer through a booking form: unit, service, contract or one-time type with session
 * count and loyalty points, appointment slot, payment method, notes and photos, then confirmation
 * and order creation. The activity asks the presenter for data and gets it back through the show
 * callbacks, which fill adapters and shared fields. calculatePrice turns those details, the
 * session count kept in the sessions field's tag and the points into tempServiceDetail and
 * isAmountToPayZero. Together with the annual-contract radio, these decide what loadStep shows for
 * each stepNo. On its last step, proceedService opens a confirmation panel and sends the order
 * after Proceed.
 */
package com.fenlezo.ejadah.ui.servicecategory

import android.Manifest
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.DateInactiveTimeSlotsRequest
import com.fenlezo.ejadah.models.GetLoyaltyPoints
import com.fenlezo.ejadah.models.GetMaxCashValue
import com.fenlezo.ejadah.models.GetServiceDetails
import com.fenlezo.ejadah.models.GetServiceTypes
import com.fenlezo.ejadah.models.InactiveTimeSlots
import com.fenlezo.ejadah.models.PaymentMethod
import com.fenlezo.ejadah.models.ServiceOrderCreate
import com.fenlezo.ejadah.models.SubCategoriesAndServices
import com.fenlezo.ejadah.models.TempServiceDetail
import com.fenlezo.ejadah.models.TimeSlotItem
import com.fenlezo.ejadah.ui.addunit.AddUnitActivity
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.manageunits.ManageUnitsActivity
import com.fenlezo.ejadah.ui.payment_gateway.PaymentGatewayActivity
import com.fenlezo.ejadah.ui.servicecatalogue.ServiceCatalogueActivity
import com.fenlezo.ejadah.ui.servicecategory.adapter.FilesUploadedAdapter
import com.fenlezo.ejadah.ui.servicecategory.adapter.ServiceCategoryDateAndTimeAdapter
import com.fenlezo.ejadah.ui.servicecategory.adapter.ServiceCategoryPaymentMethodAdapter
import com.fenlezo.ejadah.ui.servicecategory.adapter.ServiceCategoryServiceAdapter
import com.fenlezo.ejadah.ui.servicecategory.adapter.ServiceCategoryTimeSlotsAdapter
import com.fenlezo.ejadah.ui.servicecategory.adapter.ServiceCategoryUnitAdapter
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusActivity
import com.fenlezo.ejadah.ui.terms.TermsAndConditionsActivity
import com.fenlezo.ejadah.utils.AppPreferences
import com.fenlezo.ejadah.utils.disableView
import com.fenlezo.ejadah.utils.enableView
import com.fenlezo.ejadah.utils.gone
import com.fenlezo.ejadah.utils.hideListGrey
import com.fenlezo.ejadah.utils.openSettings
import com.fenlezo.ejadah.utils.progressDialog
import com.fenlezo.ejadah.utils.showOrHideListGrey
import com.fenlezo.ejadah.utils.showToolbar
import com.fenlezo.ejadah.utils.toSpanned
import com.fenlezo.ejadah.utils.visible
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.shuhart.stepview.StepView
import dagger.android.AndroidInjection
import id.zelory.compressor.Compressor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_service_category.*
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

/**
 * Acts as the presenter's view and routes the clicks of every registered view through one onClick
 * keyed on view id. It also receives Dexter's result for the camera and storage permission
 * request.
 */
class ServiceCategoryActivity : BaseActivity(),
    ServiceCategoryContact.View,
    View.OnClickListener,
    MultiplePermissionsListener {


    /**
     * Session-count picker shared by every sessions dialog. Its minValue stays 1, so a picked
     * value v is a 1-based index and the shown text is displayedValues[v - 1]. The detail
     * callbacks replace displayedValues and maxValue to fit each service.
     */
    private var numberPicker: NumberPicker? = null
    private lateinit var compressor: Compressor
    private lateinit var easyImage: EasyImage
    /**
     * Current wizard step, from 0 to 6. Steps 0 to 2 mean unit, service and service type. What
     * steps 3 to 6 show depends on the annual-contract radio and isAmountToPayZero, as worked out
     * in loadStep.
     */
    var stepNo = 0
    /**
     * Result of the last validateFields call. proceedService and the Create handler read it, and
     * the Proceed button reuses the value left by the Create press that opened the confirmation
     * panel.
     */
    private var canProceed = false
    /**
     * Employee returned by the time-slot adapter along with the chosen slot; getAllDates writes it
     * next to the slot time.
     */
    private var selectedEmployeeId: String? = null
    /**
     * First entry of the service-type list from showServiceTypes. mGetServiceTypesLast holds the
     * last entry, so both are the same object for a one-type list. Picking a unit resets both to
     * placeholders with id 0 and an empty type. Which of the two is sent as the service type
     * depends on isHouseKeeping; see proceedService.
     */
    private lateinit var mGetServiceTypes: GetServiceTypes
    private lateinit var mGetServiceTypesLast: GetServiceTypes
    /**
     * Unit the current service was chosen for, set by showServiceTypes. Its zone and ids go into
     * the slot lookups and into the order request.
     */
    private lateinit var mCustomerUnit: CustomerUnit
    /**
     * Set by showServiceTypes when any returned type is One Off. Together with isServiceContract,
     * it decides whether the service offers both kinds of booking.
     */
    private var isOneOff = false
    private var getServiceDetails: GetServiceDetails? = null
    /**
     * Price breakdown built by calculatePrice and read by the summary, the slot request and
     * proceedService. It is null before the first calculation and is reset to null when an
     * inspection type is chosen.
     */
    private var tempServiceDetail: TempServiceDetail? = null
    /**
     * Compressed photos to attach to the order. compressFile appends to it and the adapter's
     * remove callback deletes from it; both hand the whole list back to the adapter.
     */
    private var filesUploaded: MutableList<File> = mutableListOf()
    /**
     * Copied from the terms screen's isBack extra; onUnitSelectionToggled clears it.
     */
    private var isBack: Boolean = false
    /**
     * PromotionId extra of the starting intent. It is null when the intent has no extras, and
     * proceedService sends 0 in that case.
     */
    private var promotionId: Int? = 0
    private var isCbChecked = false
    /**
     * Set by the Proceed button of the confirmation panel. proceedService shows the panel while
     * this is false and sends the order once it is true. A payment URL or an order error sets it
     * back to false.
     */
    private var isConfirmed: Boolean = false
    private var fromServiceCategory: Boolean = false
    /**
     * True when calculatePrice finds a zero total, or points that cover the whole total. It
     * removes the payment step, which shortens the step bar by one, and makes the order cash on
     * delivery.
     */
    private var isAmountToPayZero: Boolean = false
    /**
     * Set by showCashState. When false, the payment lists built here offer only the credit card
     * entry.
     */
    private var isCashPaymentEnabled: Boolean = false
    /**
     * Copied from the chosen service. For housekeeping services, the first and last service types
     * swap roles between contract and one-time.
     */
    private var isHouseKeeping: Boolean = false
    private var isInspection: Boolean = false
    private var isResidential: Boolean = false
    private var isServiceContract: Boolean = false
    /**
     * True when the service offers both a contract type and a One Off type. It allows switching
     * between the two on step 2, and lets onRadioGroupChanged fetch fresh details for the new
     * choice.
     */
    private var isServiceContractAndOneOf: Boolean = false
    /**
     * Set when the service does not offer both a contract and a One Off type; in that case the
     * contract radio is locked to No.
     */
    private var isServiceOneOff: Boolean = false
    /**
     * Service picked on step 1, set by showServiceTypes. Its name and id go into the order.
     */
    private lateinit var mSubCategoriesAndServices: SubCategoriesAndServices
    /**
     * Injected by AndroidInjection in onCreate. Every data request goes through it, and its
     * answers come back through the show callbacks below.
     */
    @Inject
    lateinit var presenter: ServiceCategoryContact.Presenter

    lateinit var serviceCategoryPaymentMethodAdapter: ServiceCategoryPaymentMethodAdapter

    lateinit var serviceCategoryServiceAdapter: ServiceCategoryServiceAdapter

    lateinit var serviceCategoryUnitAdapter: ServiceCategoryUnitAdapter

    lateinit var serviceCategoryDateAndTimeAdapter: ServiceCategoryDateAndTimeAdapter

    lateinit var serviceCategoryTimeSlotsAdapter: ServiceCategoryTimeSlotsAdapter

    lateinit var filesUploadedAdapter: FilesUploadedAdapter



    /**
     * Cash limit from showMaxCashValue. calculatePrice offers only credit card when the amount
     * left after points is above its value.
     */
    private lateinit var mGetMaxCashValue: GetMaxCashValue
    /**
     * Created on first use by showProgress, after onCreate has set up the activity.
     */
    val progressDialog: ProgressDialog by lazy {
        progressDialog(this,
                        getString(R.string.service_category_p_request),
                        getString(R.string.service_category_p_wait),
                        "CALL_DRIVER")
    }
    /**
     * Detail list from the last one-time or contract request. For a housekeeping service with both
     * types on contract, the sessions dialog swaps getServiceDetails for the entry whose
     * totalContrActualVisits equals the picked number.
     */
    var mGetServiceDetailsList: MutableList<GetServiceDetails> = mutableListOf()
    /**
     * Slot picked in the time-slot adapter; null means none. Changing the contract choice clears
     * it, and validateFields refuses step 3 of a one-time booking while it is null.
     */
    private var selectedDateTime: Date? = null
    private var sessionsDialogChanged: Boolean = false

    /**
     * Everything below runs only while fromServiceCategory is true; showUnitList sets it when the
     * "add new unit" entry opens AddUnitActivity, so coming back from there reloads the lists.
     */
    override fun onResume() {
        super.onResume()
        if (fromServiceCategory) {
            presenter.attach(this)
            presenter.subscribe()
            easyImage = EasyImage.Builder(this).build()
            presenter.getUnitList(findViewById<RecyclerView>(R.id.rcVServiceCategorySelectUnit))
            presenter.getServiceList(findViewById<RecyclerView>(R.id.rcVServiceCategorySelectService))
            presenter.getPaymentMethodList(findViewById<RecyclerView>(R.id.rcVServiceCategoryPaymentMethod))
            presenter.getLoyaltyPoints()
            presenter.getCustomerUnits()
            presenter.getMaxCashValue()
            presenter.getCallCenterNumber()
            presenter.getDateAndTimeList(findViewById<RecyclerView>(R.id.rcVServiceCategoryBookDateTime), 1)
            showOrHideListGrey(
                findViewById<RecyclerView>(R.id.rcVServiceCategorySelectUnit),
                findViewById<TextInputEditText>(R.id.edServiceCategorySelectUnit)
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before super.onCreate, and before anything below uses the presenter.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_category)
        showToolbar(this, serviceCategoryToolbar, R.drawable.ic_back_accent)

        // The toolbar arrow calls the base class's back handling directly. It leaves the screen
        // instead of stepping back through the wizard the way onBackPressed does.
        serviceCategoryToolbar.setNavigationOnClickListener {
            super.onBackPressed()
        }
        // The date adapter is created once here and reused by showDateAndTimeList. Its first
        // callback clears the date error. Its second asks the presenter for the inactive slots of
        // the chosen date. That needs tempServiceDetail with a team skill set from calculatePrice,
        // and mCustomerUnit from showServiceTypes, since the !! and the lateinit read throw
        // otherwise.
        serviceCategoryDateAndTimeAdapter = ServiceCategoryDateAndTimeAdapter(this, {
            txtDateTimeErrorMessage.visibility = View.GONE
        }, { date, stringDate ->
            presenter.getInactiveSlotsForDate(date, rcVServiceCategoryBookDateTimeSlots,
                    DateInactiveTimeSlotsRequest(stringDate, tempServiceDetail?.teamSkillset!!, mCustomerUnit.zone))
        })

        // The bar starts with six steps. showServiceTypes and calculatePrice reset the count to 5,
        // 6 or 7 once the contract choice and the amount are known.
        step_view.setStepsNumber(6)
        stepNo = 0
        loadStep(0)
        // Bundle.getInt returns 0 for a missing key, so promotionId is null only when there are no
        // extras at all.
        promotionId = if (intent != null) intent.extras?.getInt("PromotionId") else null

        compressor = Compressor(this)
        // Default session picker of 1 to 4, used until a detail callback supplies values for the
        // chosen service.
        numberPicker = NumberPicker(this).apply {
            minValue = 1
        }
        numberPicker?.maxValue = 4
        numberPicker?.displayedValues = arrayOf("1", "2", "3", "4")
        numberPicker?.wrapSelectorWheel = false

        // Keeps the picker's inner text field from taking focus, so a value can only be chosen by
        // scrolling.
        numberPicker?.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // The sessions field's tag holds the session count as an Int. calculatePrice and
        // proceedService cast it with as Int, so every writer must store an Int there.
        edServiceCategorySessions.tag = 1

        presenter.attach(this)
        presenter.subscribe()
        easyImage = EasyImage.Builder(this).build()

        // The answer arrives in showMaxAllowedHour, which passes it to the date adapter built
        // above.
        presenter.getMaxAllowedHour()

        // The same list requests run again from onResume after a unit was added, and from
        // onActivityResult when a screen started by showActivity returns OK.
        presenter.getUnitList(rcVServiceCategorySelectUnit)
        presenter.getServiceList(rcVServiceCategorySelectService)
        presenter.getPaymentMethodList(rcVServiceCategoryPaymentMethod)
        presenter.getLoyaltyPoints()
        presenter.getCustomerUnits()
        presenter.getCallCenterNumber()
        presenter.getMaxCashValue()
        presenter.getDateAndTimeList(rcVServiceCategoryBookDateTime, 1)
        // The loading overlay stays over the form until a callback such as showCustomerUnits or
        // showErrorMessage hides it.
        serviceCategoryTransparentView.visibility = View.VISIBLE
        // Covers the date list until showServiceTypes removes the cover.
        disableDateAndTimeList.visibility = View.VISIBLE
        edServiceCategorySelectUnit.setOnClickListener(this)
        edServiceCategorySelectService.setOnClickListener(this)
        installClickAndSpanTextToOpenServiceDescription()
        edServiceCategoryPaymentMethod.setOnClickListener(this)
        edServiceCategorySessions.setOnClickListener(this)
        checkBoxServiceCategoryTerms.setOnClickListener(this)
        imgServiceCategoryOrderNote.setOnClickListener(this)
        btnServiceCategoryCreate.setOnClickListener(this)
        btnServiceCategoryProceed.setOnClickListener(this)
        btnServiceCategoryCancel.setOnClickListener(this)
        btnServiceCategoryPrevious.setOnClickListener(this)
        btnServiceManageUnit.setOnClickListener(this)
        txtTermsPrivacy.setOnClickListener(this)
        rbServiceCategoryAnnualContractYes.setOnClickListener(this)
        rbServiceCategoryAnnualContractNo.setOnClickListener(this)
        txtServiceCategoryDescription.setOnClickListener(this)
        back.setOnClickListener(this)

        // Stays disabled until showServiceTypes enables the amount card.
        cVServiceCategoryAmountToPay.disableView()

        // One programmatic click at start runs the same show or hide toggle on the payment list as
        // a user tap.
        edServiceCategoryPaymentMethod.performClick()

        val someText = getString(R.string.some_text)

        val spanned = someText.toSpanned()

        txtServiceCategoryDescription.text = spanned
        txtServiceCategoryDescription.movementMethod = LinkMovementMethod.getInstance()


        // onRadioGroupChanged runs first and refetches details; then the visibility rules here
        // apply. No shows one session and one date row. Yes hides the session card and the date
        // list, writes 2 into the field text and the picker, and shows the auto-schedule box.
        rgServiceCategoryAnnualContract.setOnCheckedChangeListener{ group, checkedId ->
            onRadioGroupChanged(this, group, checkedId)
            when(checkedId){
                R.id.rbServiceCategoryAnnualContractNo -> {
                    dateTimeProgressBar.gone()
                    cVServiceCategorySessionSelection.visible()
                    cVServiceCategoryBookDateTime.visible()
                    presenter.getDateAndTimeList(rcVServiceCategoryBookDateTime, 1)
                    edServiceCategorySessions.setText("1")
                    checkBoxServiceCategoryAutoSchedule.gone()
                    numberPicker?.value = 1
                    txtServiceCategoryDateAndTime.visible()
                }
                R.id.rbServiceCategoryAnnualContractYes -> {
                    cVServiceCategorySessionSelection.gone()
                    // If onRadioGroupChanged got past its guard, it has already cleared
                    // selectedDateTime. So the reload branch below runs only while a service type,
                    // service or unit is still unset.
                    if (selectedDateTime == null) {
                        dateTimeProgressBar.gone()
                    } else {
                        dateTimeProgressBar.visible()
                        presenter.getDateAndTimeList(rcVServiceCategoryBookDateTime, 1)
                    }
                    // Only the text and the picker move to 2 here. The sessions tag, which the
                    // price and the order use, keeps its previous value.
                    edServiceCategorySessions.setText("2")
                    numberPicker?.value = 2
                    cVServiceCategoryBookDateTime.gone()
                    checkBoxServiceCategoryAutoSchedule.visible()
                    txtServiceCategoryDateAndTime.visible()

                }
            }
        }
        // Checked asks for no date rows, since the sessions are then scheduled for the customer;
        // unchecked asks for one row.
        checkBoxServiceCategoryAutoSchedule.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) presenter.getDateAndTimeList(rcVServiceCategoryBookDateTime, 0)
            else presenter.getDateAndTimeList(rcVServiceCategoryBookDateTime, 1)
        }

        setupLoyaltyPointsChangeListener()

        // Proceed on the confirmation panel is usable only while the terms box is ticked; the
        // terms screen's result can tick it through onActivityResult.
        checkBoxServiceCategoryTerms.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                btnServiceCategoryProceed.enableView()
            else
                btnServiceCategoryProceed.disableView()
        }


        rcVRegularUploadedItems.layoutManager = LinearLayoutManager(this)
        // Removing a file re-submits the whole remaining list to the adapter.
        filesUploadedAdapter = FilesUploadedAdapter {
            filesUploaded.remove(it)
            filesUploadedAdapter.setUploadedItems(filesUploaded)
        }
        rcVRegularUploadedItems.adapter = filesUploadedAdapter
        filesUploadedAdapter.setUploadedItems(filesUploaded)
    }

    /**
     * Refetches prices when the contract choice changes, and does nothing until showServiceTypes
     * has set the service type, service and unit. Both choices clear the picked slot and its
     * highlight in the slot adapter. Only services offering both types then request new details.
     * The loading overlay stays up until the details callback hides it.
     */
    private fun onRadioGroupChanged(activity: ServiceCategoryActivity, group: RadioGroup, i: Int) {
        if (activity::mGetServiceTypes.isInitialized && activity::mSubCategoriesAndServices.isInitialized && activity::mCustomerUnit.isInitialized) {
            if (activity.findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked) {
                activity.selectedDateTime = null
                if (activity::serviceCategoryTimeSlotsAdapter.isInitialized) {
                    activity.serviceCategoryTimeSlotsAdapter.clearSelected()
                }
                activity.findViewById<TextView>(R.id.txtSelectServiceHintMessage).visibility = View.GONE
                activity.findViewById<CardView>(R.id.cVServiceCategoryAutoSchedule).visibility = View.VISIBLE
                if (activity.isServiceContractAndOneOf) {
                    if (activity.isHouseKeeping) {
                        activity.findViewById<TextInputEditText>(R.id.edServiceCategorySessions).visibility =
                            View.VISIBLE
                        // Housekeeping or not, contract pricing is requested with the last service
                        // type here.
                        activity.presenter.getServiceContractDetails(
                            activity.mGetServiceTypesLast,
                            activity.mSubCategoriesAndServices,
                            activity.mCustomerUnit
                        )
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
                    // Switching to one-time empties the sessions text, so the one-time callback
                    // can refill it. It also uncovers the date list for a single appointment.
                    activity.sessionsDialogChanged = false
                    activity.findViewById<TextInputEditText>(R.id.edServiceCategorySessions).setText(null)
                    activity.findViewById<TextInputEditText>(R.id.edServiceCategorySessions).visibility =
                        View.VISIBLE
                    activity.findViewById<TextView>(R.id.txtSelectServiceHintMessage).visibility = View.VISIBLE
                    activity.presenter.getDateAndTimeList(activity.findViewById<RecyclerView>(R.id.rcVServiceCategoryBookDateTime), 1)
                    activity.findViewById<View>(R.id.disableDateAndTimeList).visibility = View.GONE
                    // For housekeeping services the one-time type is the last entry of the list;
                    // for the rest it is the first. proceedService picks the service type id by
                    // the same rule.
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
     * For VISIBLE and GONE, both branches flip the description's visibility, so the value of z
     * does not change the outcome: a shown description becomes hidden and a hidden one is shown.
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
     * When z is true, hides the unit section and the terms error and clears isBack; when z is
     * false, nothing changes.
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
     * Kept separate so setupLoyaltyPoints can detach this listener, change the radio buttons
     * without recalculating, and attach it again.
     */
    private fun setupLoyaltyPointsChangeListener() {
        findViewById<RadioGroup>(R.id.rgServiceCategoryAmountToPay).setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                this@ServiceCategoryActivity.onAmountToPayChanged(this@ServiceCategoryActivity, group, checkedId)
            }
        })
    }

    /**
     * Yes shows the deduction row and No hides it, and both then run calculatePrice so the points
     * are applied or removed. A cleared group, as clearCheck causes, only hides the row and leaves
     * the price as it was.
     */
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

    /**
     * Shows the panels of one step; each block below tests its own step rule. With contract No and
     * a payable amount, the steps are unit, service, type, appointment, payment, notes and
     * confirmation, 0 to 6. Contract Yes drops the appointment, so payment is step 3, notes 4 and
     * confirmation 5. A zero amount drops the payment step, so contract Yes ends at 4 and contract
     * No at 5.
     */
    private fun loadStep(pStepNo: Int) {

        // Moves the step bar, without animation, before the panels change.
        findViewById<StepView>(R.id.step_view).go(pStepNo, false)

        if (pStepNo == 0) {
            findViewById<ConstraintLayout>(R.id.cLServiceCategorySelectUnit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtSelectUnitEnterDeliveryLocation).visibility = View.VISIBLE
            findViewById<TextView>(R.id.serviceCategoryToolbarText).text =
                getString(R.string.service_category_add_unit)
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

            // The placeholder set after a unit pick has an empty type, so the inspection note
            // stays hidden until real service types arrive.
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

            if (findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked) {
                findViewById<CardView>(R.id.cVServiceCategoryAutoSchedule).visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.txtSelectServiceHintMessage).visibility = View.VISIBLE

            // An inspection forces the one-time choice, locks the radio group, fixes one session
            // and widens the bar to seven steps. The bar is moved back to step 2 after its count
            // changes.
            if (isInspection) {
                findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked = false
                findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractNo).isChecked = true
                findViewById<StepView>(R.id.step_view).setStepsNumber(7)
                findViewById<StepView>(R.id.step_view).go(2, false)
                findViewById<RadioGroup>(R.id.rgServiceCategoryAnnualContract).check(R.id.rbServiceCategoryAnnualContractNo)
                findViewById<RadioGroup>(R.id.rgServiceCategoryAnnualContract).disableView()
                findViewById<TextInputEditText>(R.id.edServiceCategorySessions).setText("1 Session")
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

        // This block needs contract No, so on a contract booking step 3 falls through to the
        // payment or notes rules below.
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

        // Payment is step 4 on a payable one-time booking and step 3 on a payable contract. With
        // isAmountToPayZero, the payment panel is never shown.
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

        // Notes step: 5 for a payable one-time booking, 4 for a payable contract or an unpaid
        // one-time booking, and 3 for an unpaid contract.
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

        // Confirmation step: 6 in every case, 5 for any contract or an unpaid one-time booking,
        // and 4 for an unpaid contract. It fills the summary and marks the bar done.
        if (pStepNo == 6
            || (pStepNo == 5 && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked)
            || (pStepNo == 4 && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked && isAmountToPayZero )
            || (pStepNo == 5 && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractNo).isChecked && isAmountToPayZero )
        ) {
            findViewById<Button>(R.id.btnServiceCategoryCreate).text =
                getString(R.string.home_service_order_request)
            findViewById<TextView>(R.id.serviceCategoryToolbarText).text =
                getString(R.string.service_category_confirmation)
            loadSummary()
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

    /**
     * Fills the confirmation summary from the state kept so far, so mCustomerUnit and
     * mSubCategoriesAndServices must already be set. The amount row shows includingVAT minus
     * redemeedAmount of tempServiceDetail. It is hidden when the result is 0, for example 315 -
     * 315.
     */
    private fun loadSummary() {
        tvSummarySelectedUnit.text = mCustomerUnit.unitFriendlyName
        tvSummarySelectedService.text = mSubCategoriesAndServices.service.toString()

        if ((tempServiceDetail?.includingVAT ?: 0F) - (tempServiceDetail?.redemeedAmount
                ?: 0F) != 0F) {
            llSummaryAmount.visibility = View.VISIBLE
            tvSummaryAmount.text = String.format(Locale.getDefault(),
                                                 resources.getString(R.string.services_aed),
                                                 (tempServiceDetail?.includingVAT
                                                     ?: 0F) - (tempServiceDetail?.redemeedAmount
                                                     ?: 0F))
        } else {
            llSummaryAmount.visibility = View.GONE
        }
        if (isInspection) {
            llSummaryContractType.visibility = View.GONE
        } else {
            llSummaryContractType.visibility = View.VISIBLE
            if (rbServiceCategoryAnnualContractYes.isChecked) {
                tvSummaryContractType.text = "Contract"
            } else {
                tvSummaryContractType.text = "One Time"
            }
        }
        if (isInspection) {
            llSummarySessions.visibility = View.GONE
        } else {
            llSummarySessions.visibility = View.VISIBLE
            // On a contract for a service with both types, the tag is shown as it stands, with 1
            // used only when it is null. Otherwise a tag of 0 is shown as 1, the same rule
            // calculatePrice and proceedService use.
            tvSummarySessions.text = if (isServiceContractAndOneOf) {
                if (rbServiceCategoryAnnualContractYes.isChecked)
                    edServiceCategorySessions.tag ?: 1
                else {
                    (if (edServiceCategorySessions.tag as Int == 0) 1 else edServiceCategorySessions.tag as Int)
                }
            } else {
                (if (edServiceCategorySessions.tag as Int == 0) 1 else edServiceCategorySessions.tag as Int)
            }.toString()
        }
        llSummaryPaymentMethod.visibility = View.VISIBLE
        // Shows Cash when nothing is left to pay, that is, when includingVAT is 0 or equal to
        // redemeedAmount. Otherwise a payment tag of 1 means cash and any other value means card.
        tvSummaryPaymentMethod.text = if (tempServiceDetail?.includingVAT == 0F || tempServiceDetail?.includingVAT == tempServiceDetail?.redemeedAmount) {
            "Cash"
        } else {
            if (edServiceCategoryPaymentMethod.tag as Int == 1) "Cash" else "Credit card"
        }
        if (!checkBoxServiceCategoryAutoSchedule.isChecked && rcVServiceCategoryBookDateTime.isEnabled) {
            llSummaryAppointment.visibility = View.VISIBLE
            val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            if (selectedDateTime != null) {
                tvSummaryAppointment.text = dateFormatter.format(selectedDateTime)
            } else {
                tvSummaryAppointment.visibility = View.GONE
            }
        } else {
            llSummaryAppointment.visibility = View.GONE
        }

        // This block sets the appointment row's final visibility from selectedDateTime alone,
        // whatever the auto-schedule check above chose.
        selectedDateTime?.let {
            llSummaryAppointment.visibility = View.VISIBLE
            tvSummaryAppointment.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(it)
        } ?: run {
            llSummaryAppointment.visibility = View.GONE
        }


        // With nothing to pay, the payment row is hidden, overriding the visibility set earlier.
        if (isAmountToPayZero) {
            llSummaryPaymentMethod.visibility = View.GONE
        } else {
            llSummaryPaymentMethod.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the dialog only when asked and not already showing. Every other call dismisses it,
     * including a second show request while it is up.
     */
    override fun showProgress(show: Boolean) {
        if (show && !progressDialog.isShowing) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    /**
     * The date adapter was built in onCreate before this request was sent, so it exists when the
     * answer arrives.
     */
    override fun showMaxAllowedHour(hour: Int) {
        serviceCategoryDateAndTimeAdapter.setMaxAllowedHour(hour)
    }

    /**
     * Also hides the loading overlay, so a failed request does not leave the form blocked.
     */
    override fun showErrorMessage(error: String) {
        Snackbar.make(btnServiceCategoryCreate, error, Snackbar.LENGTH_SHORT).show()
        serviceCategoryTransparentView.visibility = View.GONE
    }

    /**
     * Only the class of the passed instance is used. A new activity of that class starts with
     * request code 1003, and an OK result reloads every list in onActivityResult.
     */
    override fun showActivity(activity: AppCompatActivity) {
        startActivityForResult(Intent(this, activity.javaClass), 1003)
    }

    /**
     * The hint under the payment list appears when cash is off. The list is then rebuilt so that
     * the cash entry follows the flag.
     */
    override fun showCashState(isEnabled: Boolean) {
        this.isCashPaymentEnabled = isEnabled
        rcVServiceCategoryPaymentMethodHint.visibility = if (isCashPaymentEnabled) {
            View.GONE
        } else {
            View.VISIBLE
        }
        presenter.getPaymentMethodList(rcVServiceCategoryPaymentMethod)
    }

    /**
     * Sets up the unit list. Picking a real unit clears the service choice and asks for the
     * services offered for that unit.
     */
    override fun showUnitList(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        serviceCategoryUnitAdapter = ServiceCategoryUnitAdapter(this) {
            // An id of -1 marks the "add new unit" entry
            if (it.customerUnitId == -1) {
                // The add-unit screen returns on request code 1236. fromServiceCategory makes
                // onResume reload the lists when this screen comes back.
                Intent(this, AddUnitActivity::class.java).apply {
                    putExtra("BUNDLE_FROM_SERVICE_CATEGORY", true)
                    startActivityForResult(this, 1236)
                }
                fromServiceCategory = true
            } else {
                // Only the exact text Residential counts; any other unit class gets the commercial
                // inspection note.
                isResidential = it.unitClass == "Residential"
                txtServiceCategoryServiceInspection.text = if (isResidential) getString(R.string.service_category_service_inspection_residential)
                else getString(R.string.service_category_service_inspection_commercial)
                txtSelectUnitErrorMessage.visibility = View.GONE
                edServiceCategorySelectUnit.setText(it.unitFriendlyName)
                edServiceCategorySelectUnit.tag = it.unitClassId
                showOrHideListGrey(rcVServiceCategorySelectUnit, edServiceCategorySelectUnit)
                edServiceCategorySelectService.setText(null)
                // Placeholders with id 0 and an empty type replace the previous unit's service
                // types until showServiceTypes sets real ones. They also count as initialized for
                // the checks in onRadioGroupChanged and loadStep.
                mGetServiceTypesLast = GetServiceTypes(0, "")
                mGetServiceTypes = GetServiceTypes(0, "")

                hideListGrey(rcVServiceCategorySelectService, edServiceCategorySelectService)
                // The answer arrives in showServicesByUnitClassId, which hides the overlay shown
                // next.
                presenter.getServicesByUnitClassId(it)
                serviceCategoryTransparentView.visibility = View.VISIBLE
            }
        }
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = serviceCategoryUnitAdapter
    }

    /**
     * Sets up the service list. The callback's parameters shadow the fields of the same names, so
     * the fields stay unchanged until showServiceTypes stores the pair.
     */
    override fun showServiceList(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        serviceCategoryServiceAdapter = ServiceCategoryServiceAdapter(this) { mSubCategoriesAndServices, mCustomerUnit ->
            rbServiceCategoryAnnualContractYes.isChecked = true
            txtSelectServiceErrorMessage.visibility = View.GONE
            edServiceCategorySelectService.setText(mSubCategoriesAndServices.service)
            edServiceCategorySelectService.tag = mSubCategoriesAndServices.serviceId
            showOrHideListGrey(rcVServiceCategorySelectService, edServiceCategorySelectService)
            presenter.getServiceTypes(mSubCategoriesAndServices, mCustomerUnit)
            txtSelectServiceDescription.visibility = View.VISIBLE
        }
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = serviceCategoryServiceAdapter
    }

    /**
     * Reuses the adapter made in onCreate and only changes its row count: 1 row for a single
     * appointment, 0 when auto-schedule is ticked.
     */
    override fun showDateAndTimeList(recyclerView: RecyclerView, numberOfSessions: Int) {
        serviceCategoryDateAndTimeAdapter.setNumberOfSessions(numberOfSessions)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = serviceCategoryDateAndTimeAdapter
    }

    /**
     * Builds the time slots of the chosen date together with the presenter's inactive slots, using
     * a new adapter each time. The visit length comes from getServiceDetails, so a details
     * callback must have run first. The pick callback stores the time and the employee that
     * getAllDates later sends.
     */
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

    /**
     * The chosen method's type goes into the field's tag, where 1 means cash for loadSummary,
     * proceedService and showServiceOrderCreate. The list offers cash on delivery only while
     * isCashPaymentEnabled is true. calculatePrice may later replace the list with a card-only one
     * when the amount is above the cash limit.
     */
    override fun showPaymentMethodList(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this)

        serviceCategoryPaymentMethodAdapter = ServiceCategoryPaymentMethodAdapter(this) { paymentMethod: PaymentMethod ->
            findViewById<TextView>(R.id.txtPaymentErrorMessage).visibility = View.GONE
            findViewById<TextInputEditText>(R.id.edServiceCategoryPaymentMethod).setText(paymentMethod.paymentMethodName)
            findViewById<TextInputEditText>(R.id.edServiceCategoryPaymentMethod).tag = paymentMethod.paymentMethodType
            findViewById<RecyclerView>(R.id.rcVServiceCategoryPaymentMethod)
                .showOrHideListGrey(findViewById<TextInputEditText>(R.id.edServiceCategoryPaymentMethod))
        }
        recyclerView.isNestedScrollingEnabled = false

        recyclerView.adapter = serviceCategoryPaymentMethodAdapter

        val newList: ArrayList<PaymentMethod> = ArrayList()
         if (isCashPaymentEnabled) newList.add(
             PaymentMethod(1,"Cash on delivery")
         )
        newList.add(
            PaymentMethod(2,"Credit Card")
        )


        serviceCategoryPaymentMethodAdapter.setPaymentMethodList(newList)
        }


    /**
     * Selects Yes when the points are usable and No otherwise. The listener is attached, so each
     * change reaches onAmountToPayChanged and calculatePrice. The points are saved to
     * AppPreferences, where loyaltyPoints, pointsInAED and setupLoyaltyPoints read them.
     */
    override fun showLoyaltyPoints(loyaltyPoints: GetLoyaltyPoints) {
        if (loyaltyPoints.isUsable) {
            findViewById<RadioGroup>(R.id.rgServiceCategoryAmountToPay).clearCheck()


            findViewById<RadioButton>(R.id.rbServiceCategoryAmountToPayYes).isChecked = true
            findViewById<RadioGroup>(R.id.rgServiceCategoryAmountToPay).check(R.id.rbServiceCategoryAmountToPayYes)
        }else{
            findViewById<RadioGroup>(R.id.rgServiceCategoryAmountToPay).clearCheck()
            findViewById<RadioButton>(R.id.rbServiceCategoryAmountToPayNo).isChecked = true
            findViewById<RadioGroup>(R.id.rgServiceCategoryAmountToPay).check(R.id.rbServiceCategoryAmountToPayNo)
        }

        AppPreferences.saveLoyaltyPoints(loyaltyPoints)
    }

    // Fill Customer Units
    override fun showCustomerUnits(customerUnitList: List<CustomerUnit>) {

        // An empty unit list switches the button to the add label. Otherwise the unit section is
        // shown and the button reads as edit.
        if (customerUnitList.isNotEmpty()) {
            findViewById<ConstraintLayout>(R.id.cLServiceCategorySelectUnit).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnServiceManageUnit).text = getString(R.string.edit_units)
        }else{
            findViewById<Button>(R.id.btnServiceManageUnit).text = getString(R.string.manage_units_add)
        }

        val serviceUnitList : MutableList<CustomerUnit> = mutableListOf()

        // The -1 entry always heads the list; showUnitList opens AddUnitActivity when an entry
        // with customerUnitId -1 is picked.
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
        // The unit is handed to the adapter with the list, and comes back with the picked service
        // in showServiceList's callback.
        serviceCategoryServiceAdapter.setServicesList(servicesByUnitClassIdList, customerUnit)

        // Disable Loading
        findViewById<ConstraintLayout>(R.id.serviceCategoryTransparentView).visibility = View.GONE
    }

    /**
     * Stores the picked service's types and sets up step 2 from them; the list must not be empty,
     * since first() and last() throw otherwise. After the flags are reset, one pass over the types
     * sets the kind of booking. An Inspection type ends setup early with one-time details for the
     * first type. A contract plus a One Off type enables both choices, split by isHouseKeeping.
     * Anything else locks the booking to one-time.
     */
    override fun showServiceTypes(getServiceTypesList: List<GetServiceTypes>, subCategoriesAndServices: SubCategoriesAndServices, customerUnit: CustomerUnit) {
        mGetServiceTypesLast = getServiceTypesList.last()
        mGetServiceTypes = getServiceTypesList.first()
        mCustomerUnit = customerUnit
        mSubCategoriesAndServices = subCategoriesAndServices
        // Both branches return the wizard to step 1. An inspection uses seven steps; otherwise a
        // checked Yes gives six and No gives seven. calculatePrice may change the count once the
        // amount is known.
        if (mGetServiceTypes.serviceType == "Inspection"){
            step_view.setStepsNumber(7)
            stepNo = 1
            loadStep(1)
        }else{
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
        isOneOff = false
        isServiceContract = false

        isHouseKeeping = subCategoriesAndServices.isHouseKeeping
        isServiceContractAndOneOf = false

        sessionsDialogChanged = false
        isInspection = false
        isServiceOneOff = false
        // Old details are dropped, so a session pick cannot match an entry of the previous
        // service.
        mGetServiceDetailsList.clear()

        setupLoyaltyPoints()
        txtPaymentErrorMessage.visibility = View.GONE

        // The picker falls back to 1 to 4 until the details callback supplies values for this
        // service.
        numberPicker?.maxValue = 4
        numberPicker?.displayedValues = arrayOf("1", "2", "3", "4")

        // An inspection type replaces the normal flow and ends the setup here
        for (i in getServiceTypesList){
            if (i.serviceType == "Inspection"){
                println("Sam rivers Inspection")
                // Clearing tempServiceDetail drops the previous price until the one-time details
                // recalculate it.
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
            // Both spellings count as a contract type.
            if (i.serviceType == "Serivce Contract" || i.serviceType == "Service Contract" ){
                presenter.getCashState()
                isServiceContract = true
            }else if (i.serviceType == "One Off"){
                isOneOff = true
                presenter.getCashState()
            }
        }
        // Non-housekeeping services with both types start with auto-schedule ticked, which through
        // its listener asks for no date rows. Details are then requested for whichever choice is
        // checked.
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
            // The service does not offer both kinds, so the radio is locked to No and the one-time
            // details use the first type.
            isServiceOneOff = true
            rgServiceCategoryAnnualContract.disableView()
            rgServiceCategoryAnnualContract.clearCheck()
            rgServiceCategoryAnnualContract.check(R.id.rbServiceCategoryAnnualContractNo)
            presenter.getOneTimeServiceDetails(getServiceTypesList.first(), subCategoriesAndServices, customerUnit)
            cVServiceCategoryAutoSchedule.visibility = View.GONE
            cVServiceCategoryAnnualContract.visibility = View.VISIBLE

        }

        // The wizard is now on step 1, so the step-2 panels made visible above are hidden again;
        // loadStep(2) shows them when the user moves on.
        cVServiceCategoryAnnualContract.visibility = View.GONE
        edServiceCategorySessions.visibility = View.GONE
        cVServiceCategoryAmountToPay.visibility = View.GONE
        cVServiceCategoryAutoSchedule.visibility = View.GONE
        cLServiceCategoryPaymentMethod.visibility = View.GONE

    }

    /**
     * Applies the saved points to the radio buttons without triggering calculatePrice: the
     * listener is removed first and attached again at the end. With no saved points, the buttons
     * keep their state.
     */
    private fun setupLoyaltyPoints(){
        rgServiceCategoryAmountToPay.setOnCheckedChangeListener(null)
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


    /**
     * Prices a one-time booking from the first detail and fills the picker with minOrderQuantity
     * up to 4. Example: a minimum of 2 gives choices 2, 3 and 4 with maxValue 3; the field reads 2
     * Sessions and the tag is 2.
     */
    override fun showOneTimeServiceDetails(getServiceDetailsList: List<GetServiceDetails>, getServiceTypes: GetServiceTypes, subCategoriesAndServices: SubCategoriesAndServices, customerUnit: CustomerUnit) {
        println("Sam rivers One Time Service Details: $isHouseKeeping : $isServiceContractAndOneOf")
        txtSelectServiceHintMessage.text = getServiceDetailsList.first().sessionDescription
        getServiceDetails = getServiceDetailsList.first()
        mGetServiceDetailsList = getServiceDetailsList.toMutableList()
        serviceCategoryTransparentView.visibility = View.GONE
        txtSelectServiceHintMessage.visibility = View.VISIBLE
        if (isServiceContractAndOneOf){
            edServiceCategorySessions.alpha = 1f
            edServiceCategorySessions.isEnabled = true
            cVServiceCategoryAutoSchedule.visibility = View.GONE
        }
        var list = ArrayList<String>()
        // A minimum of 0 gives five entries from 0 to 4 and a tag of 0, which the price and the
        // order treat as one session. A minimum of 5 or more gives no entries.
        for (i in getServiceDetailsList.first().minOrderQuantity until 5){
            list.add(i.toString())
        }

        // With no choice, when the minimum is 5 or more, the default picker of 1 to 4 and one
        // session are used instead.
        if (list.isNotEmpty()){
            // maxValue equals the entry count, so value v picks entry v - 1 while minValue stays
            // 1.
            numberPicker?.maxValue = list.size
            numberPicker?.displayedValues = list.toTypedArray()
            sessionsDialogChanged = true
            // The check only chooses between the words Session and Sessions; the tag gets the
            // minimum either way.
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
        calculatePrice()
    }

    /**
     * Prices a contract booking from the first detail. Only services with both types get new
     * session choices and a reset date list here; for the rest, the price is just recalculated.
     */
    override fun showServiceContractDetails(
        getServiceDetailsList: List<GetServiceDetails>,
        getServiceTypes: GetServiceTypes,
        subCategoriesAndServices: SubCategoriesAndServices,
        customerUnit: CustomerUnit
    ) {

        getServiceDetails = getServiceDetailsList.first()

        txtSelectServiceHintMessage.text =
            (getServiceDetailsList.first().sessionDescription)
        txtSelectServiceHintMessage.visibility = View.VISIBLE
        mGetServiceDetailsList = getServiceDetailsList.toMutableList()
        serviceCategoryTransparentView.visibility = View.GONE

        println("Jordan Vale Contract Details: $isHouseKeeping : $isServiceContractAndOneOf")

        if (isServiceContractAndOneOf) {
            if (isHouseKeeping) {
                if (rbServiceCategoryAnnualContractYes.isChecked) {
                    // One picker entry per contract's actual visit count
                    val dialogList: MutableList<String> = ArrayList()
                    getServiceDetailsList.forEachIndexed { _, serviceDetails ->
                        dialogList.add(serviceDetails.totalContrActualVisits.toString())
                    }
                    println("Jordan Vale Contract Details dialog size: " + dialogList.size)
                    // A single contract option leaves the picker at 1 to 4, while the field and
                    // the tag still show that option's visit count.
                    if (dialogList.size > 1) {
                        numberPicker?.maxValue = dialogList.size
                        numberPicker?.displayedValues = dialogList.toTypedArray()
                        sessionsDialogChanged = true
                    } else {
                        numberPicker?.maxValue = 4
                        numberPicker?.displayedValues = arrayOf("1", "2", "3", "4")
                        sessionsDialogChanged = false
                    }
                    edServiceCategorySessions.alpha = 1.0f
                    edServiceCategorySessions.isEnabled = true
                    if (getServiceDetailsList.first().totalContrActualVisits > 1) {
                        edServiceCategorySessions.setText(
                            getServiceDetailsList.first().totalContrActualVisits.toString() + " Sessions"
                        )
                        edServiceCategorySessions.tag = getServiceDetailsList.first().totalContrActualVisits
                    } else {
                        edServiceCategorySessions.setText(
                            getServiceDetailsList.first().totalContrActualVisits.toString() + " Session"
                        )
                        edServiceCategorySessions.tag = getServiceDetailsList.first().totalContrActualVisits
                    }

                } else {

                    // Picker entries from the minimum order quantity up to 4
                    val dialogList: MutableList<String> = ArrayList()

                    // The range includes 4, so it gives the same entries as the one-time callback,
                    // but here a single entry is not enough. Example: a minimum of 4 gives just
                    // [4], so the field falls back to 1 Session with tag 1, where
                    // showOneTimeServiceDetails would show 4 Sessions.
                    for (session in getServiceDetailsList.first().minOrderQuantity..4) {
                        dialogList.add(session.toString())
                    }
                    if (dialogList.size > 1) {
                        numberPicker?.maxValue = dialogList.size
                        numberPicker?.displayedValues = dialogList.toTypedArray()
                        sessionsDialogChanged = true
                        if (getServiceDetailsList.first().minOrderQuantity > 1) {
                            edServiceCategorySessions.setText(
                                getServiceDetailsList.first().minOrderQuantity.toString() + " Sessions"
                            )
                            edServiceCategorySessions.tag = getServiceDetailsList.first().minOrderQuantity
                        } else {
                            edServiceCategorySessions.setText(
                                getServiceDetailsList.first().minOrderQuantity.toString() + " Session"
                            )
                            edServiceCategorySessions.tag = getServiceDetailsList.first().minOrderQuantity
                        }
                    } else {

                        sessionsDialogChanged = false
                        numberPicker?.maxValue = 4
                        numberPicker?.displayedValues = arrayOf("1", "2", "3", "4")
                        edServiceCategorySessions.setText("1 Session")
                        edServiceCategorySessions.tag = 1
                    }
                }
            } else {
                // Non-housekeeping services show the session count dimmed and disabled.
                edServiceCategorySessions.alpha = 0.6f
                edServiceCategorySessions.isEnabled = false
                if (rbServiceCategoryAnnualContractYes.isChecked) {
                    sessionsDialogChanged = false
                    numberPicker?.maxValue = 4
                    numberPicker?.displayedValues = arrayOf("1", "2", "3", "4")
                    if (getServiceDetailsList.first().totalContrActualVisits > 1) {
                        edServiceCategorySessions.setText(
                            getServiceDetailsList.first().totalContrActualVisits.toString() + " Sessions"
                        )
                        edServiceCategorySessions.tag = getServiceDetailsList.first().totalContrActualVisits
                    } else {
                        edServiceCategorySessions.setText(
                            getServiceDetailsList.first().totalContrActualVisits.toString() + " Session"
                        )
                        edServiceCategorySessions.tag = getServiceDetailsList.first().totalContrActualVisits
                    }

                } else {

                    val dialogList: MutableList<String> = ArrayList()
                    for (session in getServiceDetailsList.first().minOrderQuantity..4) {
                        dialogList.add(session.toString())
                    }
                    if (dialogList.size > 1) {
                        numberPicker?.maxValue = dialogList.size
                        numberPicker?.displayedValues = dialogList.toTypedArray()
                        sessionsDialogChanged = true
                        if (getServiceDetailsList.first().minOrderQuantity > 1) {
                            edServiceCategorySessions.setText(
                                getServiceDetailsList.first().minOrderQuantity.toString() + " Sessions"
                            )
                            edServiceCategorySessions.tag = getServiceDetailsList.first().minOrderQuantity
                        } else {
                            edServiceCategorySessions.setText(
                                getServiceDetailsList.first().minOrderQuantity.toString() + " Session"
                            )
                            edServiceCategorySessions.tag = getServiceDetailsList.first().minOrderQuantity
                        }
                    } else {

                        sessionsDialogChanged = false
                        numberPicker?.maxValue = 4
                        numberPicker?.displayedValues = arrayOf("1", "2", "3", "4")
                        edServiceCategorySessions.setText("1 Session")
                        edServiceCategorySessions.tag = 1
                    }
                }
            }
            // One date row is loaded but stays covered by disableDateAndTimeList; switching to
            // one-time in onRadioGroupChanged uncovers it.
            presenter.getDateAndTimeList(rcVServiceCategoryBookDateTime, 1)
            disableDateAndTimeList.visibility = View.VISIBLE
        }
        calculatePrice()
    }

    /**
     * isConfirmed is cleared so that another attempt goes through the confirmation panel again.
     */
    override fun showPaymentUrl(paymentUrl: String) {
        serviceCategoryTransparentView.visibility = View.GONE
        isConfirmed = false

        PaymentGatewayActivity.openForResult(
            this@ServiceCategoryActivity, paymentUrl.toInt(),
            isOrderView = true
        )

    }

    /**
     * Handles the order result. A successful order with a positive number goes to online payment
     * when the payment row is shown, the tag is not cash and the payment section is enabled.
     * Otherwise a dialog shows the number, and its OK button opens the status screen, or the
     * payment page under the same card conditions. A non-positive number or a failed order only
     * shows a dialog.
     */
    override fun showServiceOrderCreate(serviceOrderCreate: ServiceOrderCreate) {

        serviceCategoryTransparentView.visibility = View.GONE

        println("Jordan Vale showServiceOrderCreate: $serviceOrderCreate")


        if (serviceOrderCreate.isSuccess) {
            if (serviceOrderCreate.serviceOrderNo > 0) {

                // The tag is checked for null before the Int cast. A disabled payment section,
                // which calculatePrice sets when nothing is left to pay, means no online payment.
                if (tvSummaryPaymentMethod.visibility == View.VISIBLE && edServiceCategoryPaymentMethod.tag != null && edServiceCategoryPaymentMethod.tag as Int != 1 && cLServiceCategoryPaymentMethod.isEnabled) {

                    serviceCategoryTransparentView.visibility = View.VISIBLE
                    presenter.paymentUrl(serviceOrderCreate.serviceOrderNo)

                } else {

                    // Orders that do not go straight to online payment show the order number
                    // first.
                    val dialog = AlertDialog.Builder(this)
                    dialog.setTitle(R.string.app_name)
                    dialog.setMessage("Your order is created successfully with order number ${serviceOrderCreate.serviceOrderNo}")
                    dialog.setPositiveButton("OK") { dialogInterface, _ ->
                        if (tvSummaryPaymentMethod.visibility == View.VISIBLE) {

                            if (edServiceCategoryPaymentMethod.tag != null && edServiceCategoryPaymentMethod.tag as Int != 1 && cLServiceCategoryPaymentMethod.isEnabled) {

                                serviceCategoryTransparentView.visibility = View.VISIBLE
                                presenter.paymentUrl(serviceOrderCreate.serviceOrderNo)
                            } else {
                                startActivity(
                                    Intent(
                                        this@ServiceCategoryActivity,
                                        ServiceStatusActivity::class.java
                                    )
                                )
                                finish()
                            }

                        } else {

                            // When the payment row is hidden, the status screen is opened with
                            // isSuccess set.
                            val intent = Intent(
                                this@ServiceCategoryActivity,
                                ServiceStatusActivity::class.java
                            )
                            intent.putExtra("isSuccess", true)
                            startActivityForResult(intent, 1001)
                            finish()

                        }
                        dialogInterface.dismiss()
                    }
                    dialog.show()
                }
            } else {
                // A successful result without a positive order number only gets an informational
                // dialog, and the wizard stays where it is.
                val dialog = AlertDialog.Builder(this)
                dialog.setTitle(R.string.app_name)
                dialog.setMessage("Order is created but we have problem with serviceOrderNo")
                dialog.setPositiveButton("OK") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                dialog.show()
            }
        } else {
            val dialog = AlertDialog.Builder(this)
            dialog.setTitle(R.string.app_name)
            dialog.setPositiveButton("OK") { dialogInterface, _ ->
                dialogInterface.dismiss()
            }

            // Each invalid shift is listed twice. The first line holds the shift id with its from
            // and to values, and the second joins the shift id directly to its to value.
            if (serviceOrderCreate.invalidBookShiftDates.booksShiftDates.isNotEmpty()) {
                val datesFrom = serviceOrderCreate.invalidBookShiftDates.booksShiftDates.joinToString { fromDate ->
                    fromDate.shiftId.toString() + " ," + " From : " + fromDate.dateTimeFrom.toString() + " ," + " To : " + fromDate.dateTimeTo.toString()
                }
                val datesTo = serviceOrderCreate.invalidBookShiftDates.booksShiftDates.joinToString { toDate ->
                    toDate.shiftId.toString() + toDate.dateTimeTo
                }

                dialog.setMessage(serviceOrderCreate.invalidBookShiftDates.message + "\n" + datesFrom + "\n" + datesTo)
                dialog.show()

            } else if (serviceOrderCreate.invalidBookShiftDates.message.isNotEmpty()) {
                dialog.setMessage(serviceOrderCreate.invalidBookShiftDates.message)
                dialog.show()
            }
        }
    }

    /**
     * Closes the confirmation panel if it is open; otherwise steps back. An inspection steps back
     * by one. For other bookings the first matching rule wins: for example, step 5 with the
     * auto-schedule box ticked, contract No and an amount to pay goes back to 3. At step 0 the
     * screen is left.
     */
    override fun onBackPressed() {
        if (findViewById<ConstraintLayout>(R.id.confirmation_layout).isVisible) {
            findViewById<ConstraintLayout>(R.id.confirmation_layout).isGone = true
        } else {
            // means inspection service selected
            if (isInspection) {
                stepNo--
                loadStep(stepNo)
            } else {
                when {
                    stepNo == 5 && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked -> {
                        stepNo = 4
                        loadStep(stepNo)
                    }
                    stepNo == 5 && findViewById<CheckBox>(R.id.checkBoxServiceCategoryAutoSchedule).isChecked && isAmountToPayZero && findViewById<RadioButton>(
                        R.id.rbServiceCategoryAnnualContractNo
                    ).isChecked -> {
                        // auto-schedule without annual contract and nothing to pay: back to step four
                        stepNo = 4
                        loadStep(stepNo)
                    }
                    stepNo == 5 && findViewById<CheckBox>(R.id.checkBoxServiceCategoryAutoSchedule).isChecked -> {
                        stepNo = 3
                        loadStep(stepNo)
                    }
                    stepNo == 4 && findViewById<CheckBox>(R.id.checkBoxServiceCategoryAutoSchedule).isChecked -> {
                        stepNo = 3
                        loadStep(stepNo)
                    }
                    stepNo == 4 -> {
                        stepNo--
                        loadStep(stepNo)
                    }
                    stepNo > 0 -> {
                        stepNo--
                        loadStep(stepNo)
                    }
                    else -> {
                        super.onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Hides the loading overlay, shows the error text and clears the confirmation state.
     */
    override fun showErrorServiceOrderCreate(error: String) {
        findViewById<ConstraintLayout>(R.id.serviceCategoryTransparentView).isGone = true
        isConfirmed = false
        showError(error)
    }

    /**
     * One handler for every registered view, chosen by view id; v must not be null.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnServiceCategoryCancel -> {
                findViewById<ConstraintLayout>(R.id.confirmation_layout).isGone = true
            }
            R.id.btnServiceCategoryProceed -> {
                isConfirmed = true
                // canProceed still holds the result of the validation done when Create opened the
                // panel.
                proceedService()
            }
            R.id.back -> super.onBackPressed()
            R.id.edServiceCategorySelectService -> {
                val rcvSelectService =
                    findViewById<RecyclerView>(R.id.rcVServiceCategorySelectService)
                val edSelectService =
                    findViewById<TextInputEditText>(R.id.edServiceCategorySelectService)
                rcvSelectService.showOrHideListGrey(edSelectService)
            }
            R.id.btnServiceCategoryCreate -> {
                // validateFields sets canProceed, and proceedService then opens the confirmation
                // panel when this is a confirmation step.
                validateFields()
                proceedService()
                // The wizard does not advance on the confirmation steps: 4 on an unpaid contract,
                // 5 on an unpaid one-time booking, and 5 on any contract. It never goes past 6.
                if (canProceed && !(stepNo == 4 && !isInspection && findViewById<RadioButton>(
                        R.id.rbServiceCategoryAnnualContractYes
                    ).isChecked && isAmountToPayZero) &&
                    !(stepNo == 5 && !isInspection && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractNo).isChecked && isAmountToPayZero) &&
                    !(stepNo == 5 && !isInspection && findViewById<RadioButton>(
                        R.id.rbServiceCategoryAnnualContractYes
                    ).isChecked)
                ) {
                    if (stepNo < 6) {
                        stepNo += 1
                        loadStep(stepNo)
                    }
                }
            }
            // Goes through onBackPressed, so the confirmation panel and the step rules apply.
            R.id.btnServiceCategoryPrevious -> onBackPressed()
            R.id.btnServiceManageUnit -> {
                presenter.getActivity(ManageUnitsActivity())
            }
            R.id.edServiceCategorySelectUnit -> {
                val rcVServiceCategorySelectUnit =
                    findViewById<RecyclerView>(R.id.rcVServiceCategorySelectUnit)
                val edServiceCategorySelectUnit =
                    findViewById<TextInputEditText>(R.id.edServiceCategorySelectUnit)
                rcVServiceCategorySelectUnit.showOrHideListGrey(edServiceCategorySelectUnit)
            }
            R.id.edServiceCategoryPaymentMethod -> {
                val rcVServiceCategoryPaymentMethod =
                    findViewById<RecyclerView>(R.id.rcVServiceCategoryPaymentMethod)
                val edServiceCategoryPaymentMethod =
                    findViewById<TextInputEditText>(R.id.edServiceCategoryPaymentMethod)
                rcVServiceCategoryPaymentMethod.showOrHideListGrey(
                    edServiceCategoryPaymentMethod
                )
            }
            R.id.btnScheduleAService -> {
                findViewById<StepView>(R.id.step_view).setStepsNumber(7)
                stepNo = 2
                loadStep(stepNo)
            }
            R.id.btnServiceCatalogue -> {
                presenter.getActivity(ServiceCatalogueActivity())
            }
            R.id.btnServiceCategorySelectDateTimeBack -> {
                findViewById<StepView>(R.id.step_view).setStepsNumber(6)
                stepNo = 2
                loadStep(stepNo)
            }
            R.id.edServiceCategorySessions -> {
                // Opens the session picker. Confirming maps the picker value to its displayed
                // text, stores it as text and as an Int tag, then recalculates. Example: with
                // choices 2, 3 and 4 and value 2, the text is 3, the field reads 3 Sessions and
                // the tag becomes 3.
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Choose Value")
                builder.setPositiveButton("Yes") { dialog, which ->
                    if (numberPicker != null) {
                        if (numberPicker!!.value > 0) {
                            val selectedValue: String? =
                                numberPicker?.displayedValues?.get(numberPicker!!.value - 1)
                            selectedValue?.let {
                                // For a housekeeping contract, the chosen visit count selects
                                // which contract detail prices the booking. If no entry matches,
                                // getServiceDetails is null and calculatePrice skips the update.
                                if (isServiceContractAndOneOf && isHouseKeeping && findViewById<RadioButton>(
                                        R.id.rbServiceCategoryAnnualContractYes
                                    ).isChecked
                                ) {
                                    getServiceDetails =
                                        mGetServiceDetailsList.find { it.totalContrActualVisits == selectedValue.toInt() }
                                }
                                if (selectedValue.toInt() > 1) {
                                    findViewById<TextInputEditText>(R.id.edServiceCategorySessions).setText(
                                        "$selectedValue Sessions"
                                    )
                                    findViewById<TextInputEditText>(
                                        R.id.edServiceCategorySessions
                                    ).tag = selectedValue.toInt()
                                } else {
                                    findViewById<TextInputEditText>(R.id.edServiceCategorySessions).setText(
                                        "$selectedValue Session"
                                    )
                                    findViewById<TextInputEditText>(
                                        R.id.edServiceCategorySessions
                                    ).tag = selectedValue.toInt()
                                }
                                calculatePrice()
                            }
                        }
                    }
                    dialog.dismiss()
                }
                // a picker still attached to an earlier dialog has to be detached first
                if (numberPicker?.parent != null)
                    (numberPicker?.parent as ViewGroup).removeView(numberPicker)
                builder.setView(numberPicker)
                builder.show()
            }
            R.id.imgServiceCategoryOrderNote -> {
                // Asks for storage and camera access; the outcome arrives in onPermissionsChecked.
                Dexter.withActivity(this).withPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ).withListener(this).check()
            }
            R.id.txtTermsPrivacy -> {
                startActivityForResult(
                    Intent(this, TermsAndConditionsActivity::class.java),
                    1002
                )
            }
        }
    }

    /**
     * Every result is first given to easyImage. Picked files are compressed one by one and added
     * by compressFile; picker errors are printed, and a cancel does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        easyImage.handleActivityResult(requestCode, resultCode, data, this, object: DefaultCallback() {
            override fun onMediaFilesPicked(imageFiles: Array<out MediaFile>, source: MediaSource) {
                if (imageFiles.isNotEmpty()) {
                    for (media in imageFiles) {
                        compressFile(media.file)
                    }
                }
            }

            override fun onImagePickerError(error: Throwable, source: MediaSource) {
                error.printStackTrace()
            }

            override fun onCanceled(source: MediaSource) {
            }
        })
        // Result of AddUnitActivity, started from the unit list: the new unit becomes the
        // selection and its services are requested. data must be present, and a missing unit extra
        // returns from the whole method.
        if (resultCode == RESULT_OK && requestCode == 1236) {
            val unit = data!!.getParcelableExtra<CustomerUnit>("ADDED_UNIT_DETAILS")
            findViewById<TextView>(R.id.txtSelectUnitErrorMessage).isGone = true
            findViewById<TextInputEditText>(R.id.edServiceCategorySelectUnit).setText(unit?.unitFriendlyName)
            findViewById<TextInputEditText>(R.id.edServiceCategorySelectUnit).tag = unit?.unitClassId
            val rcVServiceCategorySelectUnit =
                findViewById<RecyclerView>(R.id.rcVServiceCategorySelectUnit)
            val edServiceCategorySelectUnit =
                findViewById<TextInputEditText>(R.id.edServiceCategorySelectUnit)
            rcVServiceCategorySelectUnit.showOrHideListGrey(edServiceCategorySelectUnit)
            findViewById<TextInputEditText>(R.id.edServiceCategorySelectService).setText(null)
            findViewById<RecyclerView>(R.id.rcVServiceCategorySelectService).hideListGrey(
                findViewById(R.id.edServiceCategorySelectService)
            )
            presenter.getServicesByUnitClassId(unit ?: return)
            findViewById<ConstraintLayout>(R.id.serviceCategoryTransparentView).isVisible = true
            super.onActivityResult(requestCode, resultCode, data)
        }

        // Result of the terms screen: its isChecked extra ticks or unticks the terms box, which in
        // turn enables or disables Proceed.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            isCbChecked = data?.getBooleanExtra("isChecked", false)!!
            isBack = data.getBooleanExtra("isBack", false)
            findViewById<CheckBox>(R.id.checkBoxServiceCategoryTerms).isChecked = isCbChecked
            super.onActivityResult(requestCode, resultCode, data)
        }
        // Result of a screen started by showActivity: all lists, points, units and the cash limit
        // are reloaded.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            val rcVManageUnits = findViewById<RecyclerView>(R.id.rcVServiceCategorySelectUnit)
            presenter.getUnitList(rcVManageUnits)
            val rcVServiceCategorySelectService =
                findViewById<RecyclerView>(R.id.rcVServiceCategorySelectService)
            presenter.getServiceList(rcVServiceCategorySelectService)
            val rcVServiceCategoryPaymentMethod =
                findViewById<RecyclerView>(R.id.rcVServiceCategoryPaymentMethod)
            presenter.getPaymentMethodList(rcVServiceCategoryPaymentMethod)
            presenter.getLoyaltyPoints()
            presenter.getCustomerUnits()
            presenter.getMaxCashValue()
            val rcVServiceCategoryBookDateTime =
                findViewById<RecyclerView>(R.id.rcVServiceCategoryBookDateTime)
            presenter.getDateAndTimeList(rcVServiceCategoryBookDateTime, 1)
        }
        if (resultCode == RESULT_OK && requestCode == 6587) {
            finish()
            val intent = Intent(this, ServiceStatusActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>?,
        token: PermissionToken?
    ) {
        // Continues the request without showing a rationale.
        token?.continuePermissionRequest()
    }

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        // If every permission is granted, a camera or gallery choice opens. A permanent denial of
        // any permission offers a link to the app settings. Other denials do nothing.
        if (report?.areAllPermissionsGranted()!!) {

            AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.picker_image)
                .setNegativeButton(R.string.take) { _, _ ->
                    easyImage.openCameraForImage(this)
                }
                .setPositiveButton(R.string.pick) { _, _ ->
                    easyImage.openGallery(this)
                }
                .show()
        }

        // check for permanent denial of any permission
        else if (report.isAnyPermissionPermanentlyDenied) {
            // permission is denied permanently, navigate user to app settings
            Snackbar.make(
                findViewById<Button>(R.id.back),
                R.string.permission_permanently_denied_storage_text,
                Snackbar.LENGTH_LONG
            )
                .setActionTextColor(Color.WHITE)
                .setAction(
                    R.string.permission_settings
                ) { openSettings(this) }.show()
        }
    }

    /**
     * The home button uses the same step-back handling as the system back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed(); true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The call centre number fills both the auto-schedule description and the emergency call
     * title.
     */
    override fun showCallCenterNumber(number: String) {
        findViewById<TextView>(R.id.txtServiceCategoryAutoScheduleDescription).text =
            getString(R.string.service_category_auto_schedule_description, number)
        findViewById<TextView>(R.id.txtServiceCategoryEmergencyCallTitle).text =
            getString(R.string.service_category_emergency_call, number)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the presenter's subscriptions started in onCreate.
        presenter.unsubscribe()
    }

    /**
     * Builds the date list sent with the order. It is empty when no slot was picked; otherwise it
     * holds one entry of the form {DateTimeFromString: "yyyy-MM-dd HH:mm",EmployeeId:"id"}.
     * Locale.US keeps the digits independent of the device language, and a missing employee is
     * written as null.
     */
    private fun getAllDates(): MutableList<String> {
        val list = mutableListOf<String>()
        if (selectedDateTime != null)
            list.add(
                "{DateTimeFromString: \"" +
                        SimpleDateFormat(
                            "yyyy-MM-dd HH:mm",
                            Locale.US
                        ).format(selectedDateTime!!) + "\"" +
                        ",EmployeeId:\"${selectedEmployeeId}\"}"
            )
        return list
    }

    /**
     * The first matching rule sets canProceed to false: no unit on step 0; none of unit, service
     * and type set on step 1; an empty payment method where a payment step is shown; no slot on a
     * one-time step 3; or an unticked terms box on step 6 or on step 5 of a contract. Otherwise
     * canProceed becomes true. showErrorFields runs first to show the matching messages.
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
     * Only shows messages. Each one is hidden again by the matching selection callback, such as
     * the unit, service or payment pick or the date adapter.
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
        if ((findViewById<ConstraintLayout>(R.id.cLServiceCategoryPaymentMethod).visibility == View.VISIBLE && stepNo == 5 || (stepNo == 3 && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked && !isAmountToPayZero)) &&
            findViewById<TextInputEditText>(R.id.edServiceCategoryPaymentMethod).text.toString().isEmpty()
        ) {
            findViewById<TextView>(R.id.txtPaymentErrorMessage).visibility = View.VISIBLE
        }
        if (findViewById<View>(R.id.disableDateAndTimeList).visibility == View.GONE && stepNo == 4 && selectedDateTime == null)
            findViewById<TextView>(R.id.txtDateTimeErrorMessage).visibility = View.VISIBLE
    }

    private fun showError(message: String) {
        Snackbar.make(findViewById<Button>(R.id.btnServiceCategoryCreate), message, Snackbar.LENGTH_SHORT).show()
    }

    private fun proceedService() {
        // Runs only on a confirmation step: step 6, or, for non-inspection bookings, step 4 of an
        // unpaid contract and step 5 of an unpaid one-time booking or any contract. It needs
        // canProceed from validateFields.
        if (canProceed && (stepNo == 6 || !isInspection && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked && isAmountToPayZero && stepNo == 4 || !isInspection && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractNo).isChecked && isAmountToPayZero && stepNo == 5 || !isInspection && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked && stepNo == 5)) {
            println("Alex Doe New Service Order Other")
            // A contract sends the tag as it stands; a one-time booking sends 0 as 1.
            val sessionCount = if (findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked)
                findViewById<TextInputEditText>(R.id.edServiceCategorySessions).tag as Int else (if (findViewById<TextInputEditText>(R.id.edServiceCategorySessions).tag as Int == 0) 1 else
                findViewById<TextInputEditText>(R.id.edServiceCategorySessions).tag as Int)
            // Card or cash follows the payment tag only when something is left to pay; otherwise
            // the payment is COD.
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
            // totalPayment is includingVAT minus redemeedAmount, for example 315 - 50 = 265. For
            // housekeeping services a contract uses the first service type and one-time the last;
            // other services use the reverse. autoSchedule is sent only for contracts, and the
            // dates come from getAllDates.
            presenter.serviceOrderCreate(
                customerId = 0,
                contractId = tempServiceDetail?.servicePriceId ?: 0,
                sessionCount = sessionCount,
                customerUnitId = mCustomerUnit.customerUnitId,
                adminFeesAmount = tempServiceDetail?.priceExcludingVAT?.toFloat() ?: 0f,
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

    /**
     * Recomputes the price from getServiceDetails and the session tag, and stores it in
     * tempServiceDetail; it does nothing while getServiceDetails is null. Example for a one-time
     * booking: a price of 100 and a tag of 3 give 300, VAT 15 and a total of 315. With 50 AED of
     * points and Yes checked, amountToPay is 50 and the shown amount to pay is 265.
     */
    private fun calculatePrice() {
        if (getServiceDetails != null) {
            var tempDays = findViewById<TextInputEditText>(R.id.edServiceCategorySessions).tag as Int
            if (tempDays == 0) {
                tempDays = 1
            }
            val tempTotalPrice: Int =
                if (!isInspection && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractNo).isChecked) {
                    // Only one-time bookings multiply by the session count; a contract or an
                    // inspection uses the price as is.
                    getServiceDetails!!.priceExcludingVAT * tempDays
                } else {
                    getServiceDetails!!.priceExcludingVAT
                }

            // VAT is 5 percent of the price, and abs keeps both values non-negative.
            val vat = Math.abs((tempTotalPrice * 0.05).toFloat())
            val totalPrice = Math.abs(tempTotalPrice.toFloat() + vat)
            val amountAfterPoints = totalPrice - pointsInAED(totalPrice)
            // amountToPay is the AED covered by points, that is min(points, total), when Yes is
            // checked, and 0 otherwise.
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

            // Needs both the cash limit and the payment adapter. Example: a limit of 200 and an
            // amount after points of 265 leave only Credit Card. A limit of 300 would also offer
            // cash on delivery, when cash is enabled.
            if (this::mGetMaxCashValue.isInitialized && this::serviceCategoryPaymentMethodAdapter.isInitialized) {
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

            // A zero total, or points covering the whole total, makes the booking unpaid. Example:
            // 400 AED of points against a total of 315 give amountToPay 315. The payment step is
            // then dropped, the bar becomes 5 steps on a contract or 6 on one-time, the current
            // step is reloaded and the payment section is disabled.
            if (totalPrice == 0.0f || amountToPay == totalPrice) {
                isAmountToPayZero = true
                if (findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked) {
                    findViewById<StepView>(R.id.step_view).setStepsNumber(5)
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
                // A payable booking gets 6 steps on a contract and 7 on one-time, and the payment
                // section is enabled again.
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
     * Points to show as the deduction: the smaller of the saved AED points and amount, or 0 when
     * no points are saved or No is checked. Example: 50 points against 315 give 50; 400 points
     * give 315.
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
     * Takes the same minimum as loyaltyPoints but ignores the radio buttons. This lets
     * calculatePrice test whether the points would cover the whole amount.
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
     * Compresses on the io scheduler, then adds the result and refreshes the adapter on the main
     * thread. A failure prints a message and adds nothing. Nothing happens if the compressor is
     * not yet set up.
     */
    fun compressFile(file: File) {
        if (this::compressor.isInitialized)
            compressor.compressToFileAsFlowable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ compressedFile ->
                    filesUploaded.add(compressedFile)
                    filesUploadedAdapter.setUploadedItems(filesUploaded)
                }) { throwable -> println("Incorrect media file") }
    }

    /**
     * Colors and links the text from the first occurrence of the service_page string to the end of
     * the description; tapping it asks the presenter for ServiceCatalogueActivity. The description
     * string must contain that text, since a missing one makes start -1, which setSpan rejects.
     */
    private fun installClickAndSpanTextToOpenServiceDescription() {
        val fullText = getString(R.string.service_category_description_available)
        val clickable = getString(R.string.service_page)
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
        findViewById<TextView>(R.id.txtSelectServiceDescription).movementMethod = LinkMovementMethod.getInstance()
    }

    override fun snackBarResourceId(): Int {
        return R.id.cLServices
    }
}

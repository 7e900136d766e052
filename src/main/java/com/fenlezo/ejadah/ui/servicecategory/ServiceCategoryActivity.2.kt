package com.fenlezo.ejadah.ui.servicecategory

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.NumberPicker
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.DateInactiveTimeSlotsRequest
import com.fenlezo.ejadah.models.TempServiceDetail
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.servicecategory.adapter.FilesUploadedAdapter
import com.fenlezo.ejadah.ui.servicecategory.adapter.ServiceCategoryDateAndTimeAdapter
import com.fenlezo.ejadah.utils.disableView
import com.fenlezo.ejadah.utils.enableView
import com.fenlezo.ejadah.utils.gone
import com.fenlezo.ejadah.utils.showToolbar
import com.fenlezo.ejadah.utils.toSpanned
import com.fenlezo.ejadah.utils.visible
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import dagger.android.AndroidInjection
import id.zelory.compressor.Compressor
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_service_category.*
import pl.aprilapps.easyphotopicker.EasyImage

class ServiceCategoryActivity : BaseActivity(),
    ServiceCategoryContact.View,
    View.OnClickListener,
    MultiplePermissionsListener {

    private lateinit var mCustomerUnit: CustomerUnit
    @Inject
    lateinit var presenter: ServiceCategoryContact.Presenter
    private lateinit var easyImage: EasyImage
    private lateinit var compressor: Compressor
    private var tempServiceDetail: TempServiceDetail? = null
    private var stepNo = 0

    private var numberPicker: NumberPicker? = null
    private val filesUploaded = mutableListOf<File>()
    private var promotionId: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before super.onCreate so presenter is set before any lifecycle work
        // that might use it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_category)
        showToolbar(this, serviceCategoryToolbar, R.drawable.ic_back_accent)

        serviceCategoryToolbar.setNavigationOnClickListener {
            super.onBackPressed()
        }
        // The second callback asks the presenter for a date's inactive slots; it throws if
        // tempServiceDetail or its teamSkillset is still null when a date is picked, and reads
        // mCustomerUnit, which must be set by then.
        serviceCategoryDateAndTimeAdapter = ServiceCategoryDateAndTimeAdapter(this, {
            txtDateTimeErrorMessage.visibility = View.GONE
        }, { date, stringDate ->
            presenter.getInactiveSlotsForDate(date, rcVServiceCategoryBookDateTimeSlots,
                    DateInactiveTimeSlotsRequest(stringDate, tempServiceDetail?.teamSkillset!!, mCustomerUnit.zone))
        })

        step_view.setStepsNumber(6)
        stepNo = 0
        loadStep(0)
        // Without an intent or extras this is null, and getInt falls back to 0 when the key is
        // absent, so "no promotion" can be either null or 0.
        promotionId = if (intent != null) intent.extras?.getInt("PromotionId") else null

        compressor = Compressor(this)
        numberPicker = NumberPicker(this).apply {
            minValue = 1
        }
        // Picker range is 1 to 4; displayedValues must have exactly maxValue - minValue + 1
        // entries, here 4, or NumberPicker throws.
        numberPicker?.maxValue = 4
        numberPicker?.displayedValues = arrayOf("1", "2", "3", "4")
        numberPicker?.wrapSelectorWheel = false

        // Blocking descendant focus stops the picker's inner text field from taking focus and
        // opening the keyboard.
        numberPicker?.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // The tag holds the session count as an Int, kept apart from the displayed text, and
        // starts at 1 to match the picker minimum.
        edServiceCategorySessions.tag = 1

        // The view is attached before the data requests below so their results have a view to
        // reach.
        presenter.attach(this)
        presenter.subscribe()
        easyImage = EasyImage.Builder(this).build()

        presenter.getMaxAllowedHour()

        presenter.getUnitList(rcVServiceCategorySelectUnit)
        presenter.getServiceList(rcVServiceCategorySelectService)
        presenter.getPaymentMethodList(rcVServiceCategoryPaymentMethod)
        presenter.getLoyaltyPoints()
        presenter.getCustomerUnits()
        presenter.getCallCenterNumber()
        presenter.getMaxCashValue()
        presenter.getDateAndTimeList(rcVServiceCategoryBookDateTime, mIsForAnnual = 1)
        // The transparent overlay and the date-list blocker start visible, so date and time cannot
        // be picked before the earlier steps are done.
        serviceCategoryTransparentView.visibility = View.VISIBLE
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

        cVServiceCategoryAmountToPay.disableView()

        // Performs a click on the payment method field so its click handling runs once at start
        // without user input.
        edServiceCategoryPaymentMethod.performClick()

        val someText = getString(R.string.some_text)

        val spanned = someText.toSpanned()

        txtServiceCategoryDescription.text = spanned
        txtServiceCategoryDescription.movementMethod = LinkMovementMethod.getInstance()


        rgServiceCategoryAnnualContract.setOnCheckedChangeListener{ _, checkedId ->
            when(checkedId){
                R.id.rbServiceCategoryAnnualContractNo -> {
                    dateTimeProgressBar.gone()
                    cVServiceCategorySessionSelection.visible()
                    cVServiceCategoryBookDateTime.visible()
                    presenter.getDateAndTimeList(rcVServiceCategoryBookDateTime, mIsForAnnual = 0)
                    edServiceCategorySessions.setText("1")
                    checkBoxServiceCategoryAutoSchedule.gone()
                    numberPicker?.value = 1
                    txtServiceCategoryDateAndTime.visible()
                }
                R.id.rbServiceCategoryAnnualContractYes -> {
                    cVServiceCategorySessionSelection.gone()
                    // With no date chosen yet there is nothing to load for the range request, so
                    // the progress bar is hidden instead of fetching.
                    if (dateSelected == null) {
                        dateTimeProgressBar.gone()
                    } else {
                        dateTimeProgressBar.visible()
                        presenter.getDateAndTimeList(rcVServiceCategoryBookDateTime, mIsForAnnual = 1, mIsFromTo = true)
                    }
                    // Annual contracts start at two sessions and single bookings at one; the text
                    // field and numberPicker are set together so they agree.
                    edServiceCategorySessions.setText("2")
                    numberPicker?.value = 2
                    cVServiceCategoryBookDateTime.gone()
                    checkBoxServiceCategoryAutoSchedule.visible()
                    txtServiceCategoryDateAndTime.visible()

                }
            }
        }
        // Checked requests the range with mIsForAnnual = 0, unchecked with 1; both ask for a
        // from-to range.
        checkBoxServiceCategoryAutoSchedule.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) presenter.getDateAndTimeList(rcVServiceCategoryBookDateTime, mIsForAnnual = 0, mIsFromTo = true)
            else presenter.getDateAndTimeList(rcVServiceCategoryBookDateTime, mIsForAnnual = 1, mIsFromTo = true)
        }

        setupLoyaltyPointsChangeListener()

        // Proceed is enabled only while the terms box is checked.
        checkBoxServiceCategoryTerms.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                enableView(btnServiceCategoryProceed)
            else
                disableView(btnServiceCategoryProceed)
        }


        rcVRegularUploadedItems.layoutManager = LinearLayoutManager(this)
        // Removing a file updates the shared list first, then hands the same list back so the
        // adapter shows the change.
        filesUploadedAdapter = FilesUploadedAdapter {
            filesUploaded.remove(it)
            filesUploadedAdapter.setUploadedItems(filesUploaded)
        }
        rcVRegularUploadedItems.adapter = filesUploadedAdapter
        filesUploadedAdapter.setUploadedItems(filesUploaded)
    }

}

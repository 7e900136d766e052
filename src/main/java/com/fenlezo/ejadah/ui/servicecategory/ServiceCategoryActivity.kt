package com.fenlezo.ejadah.ui.servicecategory

import android.view.View
import android.widget.NumberPicker
import androidx.recyclerview.widget.RecyclerView

import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.common.AppDialogs
import com.fenlezo.ejadah.common.ProgressDialog
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.GetMaxCashValue
import com.fenlezo.ejadah.models.GetServiceDetails
import com.fenlezo.ejadah.models.GetServiceTypes
import com.fenlezo.ejadah.models.SubCategoriesAndServices
import com.fenlezo.ejadah.models.TempServiceDetail
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.servicecategory.adapter.FilesUploadedAdapter
import com.fenlezo.ejadah.ui.servicecategory.adapter.ServiceCategoryDateAndTimeAdapter
import com.fenlezo.ejadah.ui.servicecategory.adapter.ServiceCategoryPaymentMethodAdapter
import com.fenlezo.ejadah.ui.servicecategory.adapter.ServiceCategoryServiceAdapter
import com.fenlezo.ejadah.ui.servicecategory.adapter.ServiceCategoryTimeSlotsAdapter
import com.fenlezo.ejadah.ui.servicecategory.adapter.ServiceCategoryUnitAdapter
import com.fenlezo.ejadah.utils.showOrHideListGrey
import com.google.android.material.textfield.TextInputEditText
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import id.zelory.compressor.Compressor

import java.io.File
import java.util.Date

import javax.inject.Inject

import pl.aprilapps.easyphotopicker.EasyImage

class ServiceCategoryActivity : BaseActivity(),
    ServiceCategoryContact.View,
    View.OnClickListener,
    MultiplePermissionsListener {


    private var numberPicker: NumberPicker? = null
    private var compressor: Compressor? = null
    private var easyImage: EasyImage? = null
    var stepNo = 0
    private var canProceed = false
    private var selectedEmployeeId: String? = null
    private var mGetServiceTypes: GetServiceTypes? = null
    private var mGetServiceTypesLast: GetServiceTypes? = null
    private var mCustomerUnit: CustomerUnit? = null
    private var isOneOff = false
    private var getServiceDetails: GetServiceDetails? = null
    private var tempServiceDetail: TempServiceDetail? = null
    private var filesUploaded: MutableList<File> = mutableListOf()
    private var isBack: Boolean = false
    /**
     * Starts at 0 rather than null, so any code reading it before a promotion is chosen gets 0.
     */
    private var promotionId: Int? = 0
    private var isCbChecked = false
    private var isConfirmed: Boolean = false
    private var fromServiceCategory: Boolean = false
    private var isAmountToPayZero: Boolean = false
    private var isCashPaymentEnabled: Boolean = false
    private var isHouseKeeping: Boolean = false
    private var isInspection: Boolean = false
    private var isResidential: Boolean = false
    private var isServiceContract: Boolean = false
    private var isServiceContractAndOneOf: Boolean = false
    private var isServiceOneOff: Boolean = false
    private var mSubCategoriesAndServices: SubCategoriesAndServices? = null
    @Inject
    lateinit var presenter: ServiceCategoryContact.Presenter

    lateinit var serviceCategoryPaymentMethodAdapter: ServiceCategoryPaymentMethodAdapter

    lateinit var serviceCategoryServiceAdapter: ServiceCategoryServiceAdapter

    lateinit var serviceCategoryUnitAdapter: ServiceCategoryUnitAdapter

    lateinit var serviceCategoryDateAndTimeAdapter: ServiceCategoryDateAndTimeAdapter

    lateinit var serviceCategoryTimeSlotsAdapter: ServiceCategoryTimeSlotsAdapter

    lateinit var filesUploadedAdapter: FilesUploadedAdapter



    private var mGetMaxCashValue: GetMaxCashValue? = null
    /**
     * The dialog is created only on first use, after the activity exists, so building it never
     * needs the activity during construction.
     */
    val progressDialog: ProgressDialog by lazy { AppDialogs.progressDialog(this) }
    var mGetServiceDetailsList: MutableList<GetServiceDetails> = mutableListOf()
    private var selectedDateTime: Date? = null
    private var sessionsDialogChanged: Boolean = false

    /**
     * Everything below runs only while fromServiceCategory is true; nothing shown sets it, so it
     * stays false and onResume does no loading unless another path sets it.
     */
    override fun onResume() {
        super.onResume()
        if (fromServiceCategory) {
            // The presenter is attached before subscribe and before any request, so results coming
            // back from the calls below have this view to report to.
            presenter.attach(this)
            presenter.subscribe()
            // A new EasyImage is built on every qualifying resume, replacing the previous instance
            // held in easyImage.
            easyImage = EasyImage.Builder(this).build()
            // Each list request is given the RecyclerView it fills, looked up by id from the
            // current layout; a missing id would pass null to the presenter.
            presenter.getUnitList(findViewById<RecyclerView>(R.id.rcVServiceCategorySelectUnit))
            presenter.getServiceList(findViewById<RecyclerView>(R.id.rcVServiceCategorySelectService))
            presenter.getPaymentMethodList(findViewById<RecyclerView>(R.id.rcVServiceCategoryPaymentMethod))
            presenter.getLoyaltyPoints()
            presenter.getCustomerUnits()
            presenter.getMaxCashValue()
            presenter.getCallCenterNumber()
            // The trailing 1 is passed to the presenter unchanged; its meaning is defined in the
            // presenter.
            presenter.getDateAndTimeList(findViewById<RecyclerView>(R.id.rcVServiceCategoryBookDateTime), 1)
            // Called right after the unit list request, so it sees the unit list in whatever state
            // it has at that moment, not necessarily after getUnitList has finished loading.
            showOrHideListGrey(
                findViewById<RecyclerView>(R.id.rcVServiceCategorySelectUnit),
                findViewById<TextInputEditText>(R.id.edServiceCategorySelectUnit)
            )
        }
    }

}

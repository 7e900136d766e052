package com.fenlezo.ejadah.ui.servicecategory

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.GetServiceTypes
import com.fenlezo.ejadah.models.SubCategoriesAndServices
import com.fenlezo.ejadah.models.TempServiceDetail
import com.fenlezo.ejadah.ui.addunit.AddUnitActivity
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.servicecategory.adapter.ServiceCategoryDateAndTimeAdapter
import com.fenlezo.ejadah.ui.servicecategory.adapter.ServiceCategoryServiceAdapter
import com.fenlezo.ejadah.ui.servicecategory.adapter.ServiceCategoryUnitAdapter
import com.fenlezo.ejadah.utils.hideListGrey
import com.fenlezo.ejadah.utils.progressDialog
import com.fenlezo.ejadah.utils.showOrHideListGrey
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlinx.android.synthetic.main.activity_service_category.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ServiceCategoryActivity : BaseActivity(), ServiceCategoryContact.View, View.OnClickListener, MultiplePermissionsListener {
    private lateinit var mSubCategoriesAndServices: SubCategoriesAndServices
    private var mGetServiceTypes: GetServiceTypes? = null
    private var mGetServiceTypesLast: GetServiceTypes? = null
    private var tempServiceDetail: TempServiceDetail? = null
    private lateinit var mCustomerUnit: CustomerUnit
    private var selectedDateTime: Date? = null
    private var isResidential = false
    private var isAmountToPayZero = false
    private var isServiceContractAndOneOf = false
    private var isInspection = false
    private var fromServiceCategory = false
    lateinit var serviceCategoryUnitAdapter: ServiceCategoryUnitAdapter
    lateinit var serviceCategoryServiceAdapter: ServiceCategoryServiceAdapter
    /**
     * Created with the activity, so the max hour and session count can be pushed to it before it
     * is attached to a list.
     */
    val serviceCategoryDateAndTimeAdapter = ServiceCategoryDateAndTimeAdapter(this)
    val progressDialog: ProgressDialog by lazy {
        progressDialog(this,
                        getString(R.string.service_category_p_request),
                        getString(R.string.service_category_p_wait),
                        "CALL_DRIVER")
    }
    private var isCashPaymentEnabled = false

    private fun loadSummary() {
        tvSummarySelectedUnit.text = mCustomerUnit.unitFriendlyName
        tvSummarySelectedService.text = mSubCategoriesAndServices.service.toString()

        // A null includingVAT or redemeedAmount counts as 0, so the amount row shows only when
        // something is left to pay. For example, 105.0 - 5.0 = 100.0 is shown, while 50.0 - 50.0 =
        // 0.0 hides the row.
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
            tvSummarySessions.text = if (isServiceContractAndOneOf) {
                if (rbServiceCategoryAnnualContractYes.isChecked)
                    // With an annual contract a null tag shows 1. On the other paths the tag is
                    // cast to Int, and a value of 0 is shown as 1 session.
                    edServiceCategorySessions.tag ?: 1
                else {
                    (if (edServiceCategorySessions.tag as Int == 0) 1 else edServiceCategorySessions.tag as Int)
                }
            } else {
                (if (edServiceCategorySessions.tag as Int == 0) 1 else edServiceCategorySessions.tag as Int)
            }.toString()
        }
        llSummaryPaymentMethod.visibility = View.VISIBLE
        // A zero price, or a price fully covered by redemeedAmount, is always labelled Cash
        // whatever is selected. Otherwise a tag of 1 means Cash and any other value means credit
        // card.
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

        // This runs after the block above and sets llSummaryAppointment again, so the row's final
        // visibility depends only on whether a date was picked.
        selectedDateTime?.let {
            llSummaryAppointment.visibility = View.VISIBLE
            tvSummaryAppointment.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(it)
        } ?: run {
            llSummaryAppointment.visibility = View.GONE
        }


        // This runs after the payment method text is set, so the visibility it sets here is the
        // one that sticks.
        if (isAmountToPayZero) {
            llSummaryPaymentMethod.visibility = View.GONE
        } else {
            llSummaryPaymentMethod.visibility = View.VISIBLE
        }
    }

    override fun showProgress(show: Boolean) {
        // Only a show request while the dialog is hidden opens it. Every other call, including
        // show while it is already showing, dismisses it.
        if (show && !progressDialog.isShowing) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    override fun showMaxAllowedHour(hour: Int) {
        serviceCategoryDateAndTimeAdapter.setMaxAllowedHour(hour)
    }

    override fun showErrorMessage(error: String) {
        Snackbar.make(btnServiceCategoryCreate, error, Snackbar.LENGTH_SHORT).show()
        // Hides the loading cover so the form can be used again after an error.
        serviceCategoryTransparentView.visibility = View.GONE
    }

    override fun showActivity(activity: AppCompatActivity) {
        // Only the class of the given activity is used to build the Intent, not the instance. The
        // result comes back with request code 1003.
        startActivityForResult(Intent(this, activity.javaClass), 1003)
    }

    override fun showCashState(isEnabled: Boolean) {
        // When cash is disabled the hint is shown. The payment list is reloaded either way so it
        // reflects the new state.
        this.isCashPaymentEnabled = isEnabled
        rcVServiceCategoryPaymentMethodHint.visibility = if (isCashPaymentEnabled) {
            View.GONE
        } else {
            View.VISIBLE
        }
        presenter.getPaymentMethodList(rcVServiceCategoryPaymentMethod)
    }

    override fun showUnitList(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        serviceCategoryUnitAdapter = ServiceCategoryUnitAdapter(this) {
            // An id of -1 marks the "add new unit" entry
            if (it.customerUnitId == -1) {
                Intent(this, AddUnitActivity::class.java).apply {
                    putExtra("BUNDLE_FROM_SERVICE_CATEGORY", true)
                    startActivityForResult(this, 1236)
                }
                // Marks that the unit screen was opened from this flow.
                fromServiceCategory = true
            } else {
                // Only an exact "Residential" match counts as residential. Any other class gets
                // the commercial inspection text.
                isResidential = it.unitClass == "Residential"
                txtServiceCategoryServiceInspection.text = if (isResidential) getString(R.string.service_category_service_inspection_residential)
                else getString(R.string.service_category_service_inspection_commercial)
                txtSelectUnitErrorMessage.visibility = View.GONE
                edServiceCategorySelectUnit.setText(it.unitFriendlyName)
                edServiceCategorySelectUnit.tag = it.unitClassId
                showOrHideListGrey(rcVServiceCategorySelectUnit, edServiceCategorySelectUnit)
                // Changing the unit clears the chosen service and resets both service types to an
                // empty GetServiceTypes(0, ""), so nothing from the previous unit carries over.
                edServiceCategorySelectService.setText(null)
                mGetServiceTypesLast = GetServiceTypes(0, "")
                mGetServiceTypes = GetServiceTypes(0, "")

                hideListGrey(rcVServiceCategorySelectService, edServiceCategorySelectService)
                presenter.getServicesByUnitClassId(it)
                // Covers the form while services load. showErrorMessage hides it again.
                serviceCategoryTransparentView.visibility = View.VISIBLE
            }
        }
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = serviceCategoryUnitAdapter
    }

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

    override fun showDateAndTimeList(recyclerView: RecyclerView, numberOfSessions: Int) {
        // The session count is set before the adapter is attached, so the first layout uses it.
        serviceCategoryDateAndTimeAdapter.setNumberOfSessions(numberOfSessions)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = serviceCategoryDateAndTimeAdapter
    }



}

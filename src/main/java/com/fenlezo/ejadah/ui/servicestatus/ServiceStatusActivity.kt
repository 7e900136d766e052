/*
 * Shows a customer's service orders, filtered by customer unit, and sends each tapped order to a
 * feedback, payment, quotation or free call-out screen. The activity is the View side of
 * ServiceStatusContract. onCreate attaches and subscribes the presenter, then asks it for loyalty
 * points, both lists, orders for unit 0 and the customer units; the overridden show methods
 * receive the results. A unit can be picked from a horizontal arc list or a wheel picker, and both
 * paths clear the order list and request orders for that unit.
 */
package com.fenlezo.ejadah.ui.servicestatus

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.GetLoyaltyPoints
import com.fenlezo.ejadah.models.OrdersStatus
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.free_call_out.FreeCallOutActivity
import com.fenlezo.ejadah.ui.home.adapter.HomeServicesArcAdapter
import com.fenlezo.ejadah.ui.home.adapter.HomeServicesWheelAdapter
import com.fenlezo.ejadah.ui.home.adapter.HomeServicesWheelAdapterInterface
import com.fenlezo.ejadah.ui.payment_gateway.PaymentGatewayActivity
import com.fenlezo.ejadah.ui.rating.RatingActivity
import com.fenlezo.ejadah.ui.servicedetail.ServiceDetailActivity
import com.fenlezo.ejadah.ui.servicequotation.ServiceQuotationActivity
import com.fenlezo.ejadah.ui.servicestatus.adapter.ServiceStatusAdapter
import com.fenlezo.ejadah.ui.webview.WebViewActivity
import com.fenlezo.ejadah.utils.AppPreferences
import com.fenlezo.ejadah.utils.showToolbar
import com.fenlezo.ejadah.utils.showLoader
import com.fenlezo.ejadah.widget.SimpleTextCursorWheelLayout
import com.google.android.material.snackbar.Snackbar

import dagger.android.AndroidInjection

import javax.inject.Inject

class ServiceStatusActivity : BaseActivity(), ServiceStatusContract.View,HomeServicesWheelAdapterInterface {


    /**
     * Filled by AndroidInjection.inject in onCreate, so nothing may touch it before that call.
     */
    @Inject
    lateinit var presenter: ServiceStatusContract.Presenter
    /**
     * Set only in showServiceStatusList. showOrdersStatus, the arc tap callback and selectUnit all
     * use it, so they must not run before that method has run, or the lateinit access throws.
     */
    internal lateinit var serviceStatusAdapter: ServiceStatusAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var homeServicesWheelAdapter: HomeServicesWheelAdapter
    /**
     * Set in showServiceStatusUnits and needed by showCustomerUnits, which makes the same ordering
     * demand as serviceStatusAdapter.
     */
    private lateinit var homeServicesArcAdapter: HomeServicesArcAdapter

    /**
     * Request codes for screens started from here; onActivityResult refreshes the page when any of
     * them returns RESULT_OK.
     */
    private val PROVIDE_FEED_BACK_REQUEST_CODE = 19924
    private val SERVICE_QUOTATION_REQUEST_CODE = 56245

    /**
     * Read from the launching intent and handed back unchanged by backToPervious.
     */
    var isSuccess = false

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_service_status)

        showToolbar(this, findViewById(R.id.serviceStatusToolbar), R.drawable.ic_back_accent)
        isSuccess = intent.getBooleanExtra("isSuccess", false)

        // The presenter is attached before subscribe and before any request, so it has a view to
        // report to.
        presenter.attach(this)
        presenter.subscribe()

        presenter.getLoyaltyPoints()
        presenter.getServiceStatusList(findViewById(R.id.rcVServiceStatus))
        presenter.getServiceStatusUnits(findViewById(R.id.rcVServiceStatusUnits))

        // Unit id 0 loads orders for every unit; the "All" branches below request 0 for the same
        // reason.
        presenter.getOrdersStatus(0)
        presenter.getCustomerUnits()
        // A single "All" entry keeps the wheel filled until showCustomerUnits replaces it with the
        // real list.
        setWheelPicker(listOf(CustomerUnit(-1,-1,"All","",-1,"","","",-1,"","","","","")))
        setupListeners()

    }

    /**
     * Opening and closing always switch wheelLayout and whiteBackground together; selectUnit hides
     * both the same way.
     */
    private fun setupListeners() {
        findViewById<ConstraintLayout>(R.id.closeWheel).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.wheelLayout).visibility = View.GONE
            findViewById<View>(R.id.whiteBackground).visibility = View.GONE
        }

        findViewById<ConstraintLayout>(R.id.openWheel).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.wheelLayout).visibility = View.VISIBLE
            findViewById<View>(R.id.whiteBackground).visibility = View.VISIBLE
        }
    }

    private fun setWheelPicker(customerUnitsList: List<CustomerUnit>) {
        // Each call builds a new adapter and passes this activity as its
        // HomeServicesWheelAdapterInterface.
        homeServicesWheelAdapter = HomeServicesWheelAdapter(this, customerUnitsList,0,this)
        findViewById<SimpleTextCursorWheelLayout>(R.id.test_circle_menu_left).setAdapter(homeServicesWheelAdapter)
    }

    override fun showProgress(show: Boolean) {
        showLoader(show, findViewById(R.id.serviceStatusProgressBar))

    }

    override fun showErrorMessage(error: String) {
        // The snackbar is anchored to the order list.
        Snackbar.make(findViewById(R.id.rcVServiceStatus), error, Snackbar.LENGTH_SHORT).show()
    }

    override fun showFreeCallOutActivity(
        activity: AppCompatActivity,
        serviceName: String,
        serviceOrderNo: Int,
        employeeSkills: String,
        zone: String,
        hours: Float,
        requestCode: Int
    ) {
        // Only the runtime class of the passed instance is used, to build the explicit intent.
        val intent = Intent(this, activity.javaClass)
        intent.putExtra("serviceAppointmentFreeCall", true)
        intent.putExtra("serviceAppointmentDuration", hours)
        intent.putExtra("serviceAppointmentSkills", employeeSkills)
        intent.putExtra("serviceAppointmentZone", zone)
        intent.putExtra("serviceOrderNumber", serviceOrderNo)
        intent.putExtra("serviceOrderName", serviceName)
        startActivityForResult(intent, requestCode)
    }

    override fun showActivity(activity: AppCompatActivity, data: String, requestCode: Int,serviceType:String) {
        val intent = Intent(this, activity.javaClass)
        // The extra key matches the target's simple class name. ServiceQuotationActivity also gets
        // IsInspection, which is true only when serviceType is exactly "Inspection".
        if (activity.javaClass.simpleName == ServiceDetailActivity().javaClass.simpleName) {
            intent.putExtra("ServiceDetailActivity", data)
        }
        if (activity.javaClass.simpleName == ServiceQuotationActivity().javaClass.simpleName) {
            intent.putExtra("ServiceQuotationActivity", data)
            intent.putExtra("IsInspection",serviceType == "Inspection")
        }
        if (activity.javaClass.simpleName == RatingActivity().javaClass.simpleName) {
            intent.putExtra("RatingActivity", data)
        }
        startActivityForResult(intent, requestCode)
    }

    override fun showServiceStatusList(recyclerView: RecyclerView) {

        // The first lambda handles order taps, checked in order. Pending feedback opens
        // RatingActivity whatever the other flags say. Pending payment with no PDF asks for a
        // payment URL. A PDF with no pending payment asks for the quotation web URL. Both flags
        // together open ServiceQuotationActivity. Neither flag does nothing. The second lambda
        // starts the free call-out screen with request code 1232.
        serviceStatusAdapter = ServiceStatusAdapter(applicationContext, { ordersStatus: OrdersStatus ->

            if (ordersStatus.isFeedbackPending)
                presenter.getActivity(
                    RatingActivity(),
                    ordersStatus.serviceOrderNo.toString(),
                    PROVIDE_FEED_BACK_REQUEST_CODE
                )

            else if (ordersStatus.isServicePendingPayment && !ordersStatus.showQuotationPDF)
                presenter.paymentUrl(ordersStatus.serviceOrderNo)

            else if (!ordersStatus.isServicePendingPayment && ordersStatus.showQuotationPDF)
                presenter.getServiceQuotationDetailsUrl(ordersStatus.serviceOrderNo)

            else if (ordersStatus.isServicePendingPayment && ordersStatus.showQuotationPDF) presenter.getActivity(
                ServiceQuotationActivity(),
                ordersStatus.serviceOrderNo.toString(),
                SERVICE_QUOTATION_REQUEST_CODE,
                ordersStatus.serviceType
            )

        }, { ordersStatus: OrdersStatus ->
            presenter.getFreeCallOutActivity(
                FreeCallOutActivity(),
                ordersStatus.service,
                ordersStatus.serviceOrderNo,
                ordersStatus.teamSkillset,
                ordersStatus.zone,
                ordersStatus.visitDuration,
                1232
            ) })

        // The order list scrolls vertically, unlike the horizontal unit list.
        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        recyclerView.adapter = serviceStatusAdapter
    }

    override fun showLoyaltyPoints(loyaltyPoints: GetLoyaltyPoints) {
        AppPreferences.saveLoyaltyPoints(loyaltyPoints)
    }

    override fun showServiceStatusUnits(recyclerView: RecyclerView) {
        val screentWidth = Resources.getSystem().displayMetrics.widthPixels
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager

        // On an arc tap, old orders are cleared and the empty message is hidden before the new
        // fetch. A unit whose friendly name is "All" maps to id 0.
        homeServicesArcAdapter = HomeServicesArcAdapter(Color.BLACK,{
                position,state->
            recyclerView.scrollToPosition(position)
            serviceStatusAdapter.clearList()
            findViewById<TextView>(R.id.txtNoServicesAvailableForThisUnit).visibility = View.GONE

            if(state.unitFriendlyName == "All"){
                presenter.getOrdersStatus(0)
            }else{
                presenter.getOrdersStatus(state.customerUnitId)
            }

        })
        recyclerView.adapter = homeServicesArcAdapter

        // LinearSnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so
        // the existing one is cleared first.
        recyclerView.onFlingListener = null
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
    }

    override fun showOrdersStatus(ordersStatusList: List<OrdersStatus>) {

        // The empty-state text shows only when the chosen unit has no orders.
        if(ordersStatusList.isEmpty()){
            findViewById<TextView>(R.id.txtNoServicesAvailableForThisUnit).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.txtNoServicesAvailableForThisUnit).visibility = View.GONE
        }
        serviceStatusAdapter.setCategoriesAndServicesList(ordersStatusList)
    }

    override fun showCustomerUnits(customerUnitsList: List<CustomerUnit>) {
        // With three units from the server, the list becomes four entries, with the selected "All"
        // at index 0. With none, it stays empty. The arc adapter then gets an empty list, the unit
        // row is hidden, and the wheel keeps its previous adapter.
        val customerUnitList : MutableList<CustomerUnit> = arrayListOf()
        if(customerUnitsList.isNotEmpty()){
            val pickAllItem  = CustomerUnit(-1,-1,"All","",-1,"","","",-1,"","","","","")
            pickAllItem.isSelected = true
            customerUnitList.add(pickAllItem)
            customerUnitList.addAll(customerUnitsList)

            // temp list to pass to wheel picker
            setWheelPicker(customerUnitList)
        }else{
            findViewById<RecyclerView>(R.id.rcVServiceStatusUnits).visibility = View.GONE
        }
        homeServicesArcAdapter.setUnitsList(customerUnitList)
    }

    /**
     * Opens the quotation URL in the in-app web view with a fixed title.
     */
    override fun showServiceQuotationDetailsUrl(url: String, serviceOrderNo: Int) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("WebViewTitle", "Service Quotation Details")
        intent.putExtra("DetailQuotationUrl", url)

        startActivity(intent)
    }

    override fun showPaymentUrl(paymentUrl: String) {
        // The value is parsed as an Int before it is passed to
        // PaymentGatewayActivity.openForResult.
        PaymentGatewayActivity.openForResult(this, paymentUrl.toInt())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            backToPervious()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * previousIntent is the activity's own intent, so the isSuccess extra added here goes back as
     * part of the RESULT_OK result.
     */
    fun backToPervious() {
        val previousIntent = intent
        this.intent.putExtra("isSuccess", isSuccess)
        setResult(RESULT_OK, previousIntent)
        finish()
    }

    /**
     * A back press returns isSuccess the same way the toolbar home button does.
     */
    override fun onBackPressed() {
        backToPervious()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribing here ends the presenter subscription started in onCreate.
        presenter.unsubscribe()
    }


    /**
     * Returns the order list id as the snackbar anchor.
     */
    override fun snackBarResourceId(): Int {
        return R.id.rcVServiceStatus
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // Only these four request codes with RESULT_OK cause a reload; cancelled results and other
        // codes change nothing.
        if ((requestCode == 6587
                    || requestCode == PROVIDE_FEED_BACK_REQUEST_CODE
                    || requestCode == SERVICE_QUOTATION_REQUEST_CODE
                    ||requestCode == 1232)
            && resultCode == RESULT_OK
        ) {
            refresh()
        }
    }

    /**
     * Repeats the onCreate requests except attach, subscribe and the wheel placeholder, and resets
     * the filter to unit 0.
     */
    private fun refresh() {
        presenter.getLoyaltyPoints()
        presenter.getServiceStatusList(findViewById(R.id.rcVServiceStatus))
        presenter.getServiceStatusUnits(findViewById(R.id.rcVServiceStatusUnits))

        presenter.getOrdersStatus(0)
        presenter.getCustomerUnits()

    }

    /**
     * The wheel and arc adapters get the same customerUnitList in showCustomerUnits, so a wheel
     * position matches the same arc position. For example, position 2 highlights and scrolls to
     * the second real unit. The cast assumes the arc adapter is installed.
     */
    override fun selectUnit(unit: CustomerUnit, atPosition: Int) {
        findViewById<ConstraintLayout>(R.id.wheelLayout).visibility = View.GONE
        findViewById<View>(R.id.whiteBackground).visibility = View.GONE


        (findViewById<RecyclerView>(R.id.rcVServiceStatusUnits).adapter as HomeServicesArcAdapter).highlightItem(atPosition)
        findViewById<RecyclerView>(R.id.rcVServiceStatusUnits).smoothScrollToPosition(atPosition)

        serviceStatusAdapter.clearList()
        findViewById<TextView>(R.id.txtNoServicesAvailableForThisUnit).visibility = View.GONE

        // Same unit-to-id mapping as the arc callback: "All" requests 0, any other unit requests
        // its customerUnitId.
        if(unit.unitFriendlyName == "All"){
            presenter.getOrdersStatus(0)
        }else{
            presenter.getOrdersStatus(unit.customerUnitId)
        }
    }

}

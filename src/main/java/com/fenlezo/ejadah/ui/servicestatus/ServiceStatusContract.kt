/*
 * Defines the two halves of the service-status screen's presenter and view pair. Presenter methods
 * take requests, such as loading orders, customer units, loyalty points or a quotation URL. View
 * methods receive the matching results, progress toggles and error text. Every Presenter method
 * has a View counterpart, and that counterpart is how the presenter hands its result back to the
 * attached view.
 */
package com.fenlezo.ejadah.ui.servicestatus

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.GetLoyaltyPoints
import com.fenlezo.ejadah.models.OrdersStatus
import com.fenlezo.ejadah.ui.base.BaseContract

class ServiceStatusContract {
    interface Presenter : BaseContract.Presenter<View> {
        /**
         * Default arguments are declared only on the interface, because Kotlin forbids overriding
         * implementations from repeating them. Callers that omit requestCode or serviceType get
         * these defaults even when they call the presenter class directly.
         */
        fun getActivity(
            activity: AppCompatActivity,
            data: String,
            requestCode: Int = -1,
            serviceType: String = ""
        )

        fun getFreeCallOutActivity(
            activity: AppCompatActivity,
            serviceName: String,
            serviceOrderNo: Int,
            employeeSkills: String,
            zone: String,
            hours: Float,
            requestCode: Int = -1
        )

        fun getServiceStatusList(recyclerView: RecyclerView)
        fun getOrdersStatus(customerUnitId: Int)
        /**
         * The result comes back through showServiceQuotationDetailsUrl, together with the same
         * order number that was passed in.
         */
        fun getServiceQuotationDetailsUrl(serviceOrderNo: Int)
        fun getServiceStatusUnits(recyclerView: RecyclerView)
        fun getCustomerUnits()
        fun getLoyaltyPoints()
        fun paymentUrl(serviceOrderId: Int)
    }

    interface View : BaseContract.View {
        fun showActivity(
            activity: AppCompatActivity,
            data: String,
            requestCode: Int = -1,
            serviceType: String = ""
        )

        fun showFreeCallOutActivity(
            activity: AppCompatActivity,
            serviceName: String,
            serviceOrderNo: Int,
            employeeSkills: String,
            zone: String,
            hours: Float,
            requestCode: Int = -1
        )

        fun showServiceStatusList(recyclerView: RecyclerView)
        fun showOrdersStatus(ordersStatusList: List<OrdersStatus>)
        fun showServiceQuotationDetailsUrl(url: String, serviceOrderNo: Int)
        fun showServiceStatusUnits(recyclerView: RecyclerView)
        fun showCustomerUnits(customerUnitsList: List<CustomerUnit>)
        fun showLoyaltyPoints(loyaltyPoints: GetLoyaltyPoints)
        /**
         * showErrorMessage and showProgress have no Presenter counterpart; the presenter calls
         * them around its network requests.
         */
        fun showErrorMessage(error: String)
        fun showProgress(show: Boolean)
        fun showPaymentUrl(paymentUrl: String)
    }
}

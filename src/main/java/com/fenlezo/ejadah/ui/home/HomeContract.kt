/*
 * Declares both sides of the home screen. View calls take ready data (loyalty points, units,
 * active appointments, order statuses, a reschedule result) or progress and error state. Presenter
 * calls either start a load or pass a RecyclerView or a screen back for the view to handle.
 */
package com.fenlezo.ejadah.ui.home

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.models.ActiveAppointments
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.GetLoyaltyPoints
import com.fenlezo.ejadah.models.OrdersStatus
import com.fenlezo.ejadah.models.Success
import com.fenlezo.ejadah.ui.base.BaseContract

class HomeContract {

    /**
     * Calls the presenter makes back into the home screen.
     */
    interface View : BaseContract.View {
        fun showProgress(show: Boolean)
        fun showErrorMessage(error: String)
        fun showActivity(activity: AppCompatActivity)
        fun showServicesCarouselPager(recyclerView: RecyclerView)
        fun showArcServicesList(recyclerView: RecyclerView)
        fun showLoyaltyPoints(loyaltyPoints: GetLoyaltyPoints)
        fun showCustomerUnits(customerUnitsList: List<CustomerUnit>)
        fun showActiveAppointments(activeAppointmentsList: List<ActiveAppointments>)
        fun showRescheduleAppointment(success: Success)
        fun showOrdersStatus(ordersStatusList: List<OrdersStatus>)
    }

    /**
     * Navigation and list set-up are handed straight back to the view; the other calls load data
     * for the stored user.
     */
    interface Presenter : BaseContract.Presenter<View> {
        fun getServicesCarouselPager(recyclerView: RecyclerView)
        fun getArcServicesList(recyclerView: RecyclerView)
        fun getActivity(activity: AppCompatActivity)
        fun getLoyaltyPoints()
        fun getCustomerUnits()
        fun getActiveAppointments()
        /**
         * The new start time is passed as a string, not a date, so the caller supplies it already
         * formatted.
         */
        fun rescheduleAppointment(appointmentId: Int, appointmentStartTime: String)
        /**
         * The only load keyed by a customer unit rather than by the stored user alone.
         */
        fun getOrdersStatus(customerUnitId: Int)
    }
}

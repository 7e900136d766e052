package com.fenlezo.ejadah.ui.rescheduleappointment

import com.fenlezo.ejadah.models.DateInactiveTimeSlotsRequest
import com.fenlezo.ejadah.models.FreeCallOutAppointmentRequest
import com.fenlezo.ejadah.models.InactiveTimeSlots
import com.fenlezo.ejadah.ui.base.BaseContract
import java.util.Date

/**
 * Contract pairing the reschedule screen's view and presenter.
 */
class RescheduleAppointmentContract {

    interface View : BaseContract.View {
        fun showProgress(show: Boolean)
        /**
         * An empty message stands for the screen's own generic error.
         */
        fun showErrorMessage(messageError: String?)
        fun showTimeSlots(date: Date, inactiveTimeSlots: InactiveTimeSlots)
        fun showSuccess()
    }

    interface Presenter : BaseContract.Presenter<View> {
        /**
         * date is handed back with the inactive slots, so the view draws the slots of that day.
         */
        fun getTimeSlots(date: Date, dateInactiveTimeSlotsRequest: DateInactiveTimeSlotsRequest)
        /**
         * appointmentStartTime is formatted "yyyy-MM-dd HH:mm".
         */
        fun reschedule(appointmentId: Int, appointmentStartTime: String, employeeId: String)
        fun bookFreeAppointment(freeCallOutAppointmentRequest: FreeCallOutAppointmentRequest)
    }
}

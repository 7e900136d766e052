package com.fenlezo.ejadah.ui.rescheduleappointment

import com.google.gson.annotations.SerializedName

/**
 * Body of Appointment/RescheduleAppointmentSlotPicker: the appointment moved to a new start time
 * with the employee of the chosen slot.
 */
data class RescheduleAppointmentRequest(
    @SerializedName("appointmentId")
    val appointmentId: Int,
    @SerializedName("appointmentStartTime")
    val appointmentStartTime: String,
    @SerializedName("employeeId")
    val employeeId: String
)

/*
 * It has no serialised-name annotations, so a Gson mapping would use the property names, including
 * the capitalised ServiceOrderNo, as keys.
 */
package com.fenlezo.ejadah.models

data class FreeCallOutAppointmentRequest(
    val appointmentStartTime: String,
    val appointmentEndTime: String,
    val zone: String,
    val teamSkillset: String,
    val employeeId: String,
    val service: String,
    val ServiceOrderNo: Int
)

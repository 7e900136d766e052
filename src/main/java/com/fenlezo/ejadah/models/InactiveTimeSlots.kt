/*
 * Lists the Slot entries for one employee id, read from capitalised JSON keys.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.SerializedName

data class InactiveTimeSlots(
    @SerializedName("EmployeeId")
    val employeeId: String,
    @SerializedName("Slots")
    val slots: List<Slot>
)

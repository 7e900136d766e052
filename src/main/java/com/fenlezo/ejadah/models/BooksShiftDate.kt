/*
 * One shift slot for an employee, read from JSON via Gson. Start and end times are kept as
 * unparsed strings.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * isAvailable and isBooked are separate flags, and nothing here ties one to the other.
 */
data class BooksShiftDate(
    @Expose
    @SerializedName("employeeId")
    val employeeId: Int,
    @Expose
    @SerializedName("teamNames")
    val teamNames: String,
    @Expose
    @SerializedName("shiftId")
    val shiftId: Int,
    @Expose
    @SerializedName("isAvailable")
    val isAvailable: Boolean,
    @Expose
    @SerializedName("dateTimeFrom")
    val dateTimeFrom: String,
    @Expose
    @SerializedName("dateTimeTo")
    val dateTimeTo: String,

    @Expose
    @SerializedName("isBooked")
    val isBooked:Boolean
)

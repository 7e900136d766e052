/*
 * A request body that Gson serialises under the capitalised keys SelectedDate, Skills and Zone.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.SerializedName

data class DateInactiveTimeSlotsRequest(
    @SerializedName("SelectedDate")
    val selectedDate: String,
    @SerializedName("Skills")
    val skills: String,
    @SerializedName("Zone")
    val zone: String
)

/*
 * Holds one active appointment as read from JSON by Gson. Each field is bound to the key named in
 * its SerializedName, and times, location and icon URL stay plain strings.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ActiveAppointments(
    @Expose
    @SerializedName("appointmentId")
    val appointmentId: Int,
    @Expose
    @SerializedName("serviceOrderNo")
    val serviceOrderNo: Int,
    @Expose
    @SerializedName("serviceId")
    val serviceId: Int,
    @Expose
    @SerializedName("service")
    val service: String,
    @Expose
    @SerializedName("unitLocation")
    val unitLocation: String,
    @Expose
    @SerializedName("serviceType")
    val serviceType: String,
    @Expose
    @SerializedName("appointmentStartTime")
    val appointmentStartTime: String,
    @Expose
    @SerializedName("appointmentEndTime")
    val appointmentEndTime: String,
    @Expose
    @SerializedName("serviceIconURL")
    val serviceIconURL: String,
    @Expose
    @SerializedName("unitFriendlyName")
    val unitFriendlyName: String,
    @Expose
    @SerializedName("zone")
    val zone: String,
    @Expose
    @SerializedName("teamSkillset")
    val teamSkillset: String,
)

/*
 * Describes a payment gateway session that Gson maps from JSON keys of the same names.
 */
package com.fenlezo.ejadah.models.payment_gateway

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only authenticationLimit is numeric; the key, id, status and version stay as strings.
 */
data class Session(

    @Expose
    @SerializedName("aes256Key")
    val aes256Key: String,

    @Expose
    @SerializedName("authenticationLimit")
    val authenticationLimit: Int,

    @Expose
    @SerializedName("id")
    val id: String,

    @Expose
    @SerializedName("updateStatus")
    val updateStatus: String,

    @Expose
    @SerializedName("version")
    val version: String,
)

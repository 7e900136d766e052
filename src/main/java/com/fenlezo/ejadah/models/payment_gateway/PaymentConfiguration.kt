/*
 * Holds payment gateway settings that Gson maps from JSON, each field under the key of the same
 * name.
 */
package com.fenlezo.ejadah.models.payment_gateway

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is a String, even invalidAttemptsMaxCount, so code that needs it as a number has to
 * parse it.
 */
data class PaymentConfiguration(

    @Expose
    @SerializedName("apiVersion")
    val apiVersion: String,

    @Expose
    @SerializedName("currency")
    val currency: String,

    @Expose
    @SerializedName("gatewayUrl")
    val gatewayUrl: String,

    @Expose
    @SerializedName("invalidAttemptsMaxCount")
    val invalidAttemptsMaxCount: String,

    @Expose
    @SerializedName("merchantId")
    val merchantId: String,

    @Expose
    @SerializedName("mobileGatewayRegion")
    val mobileGatewayRegion: String,

    @Expose
    @SerializedName("merchantPassword")
    val merchantPassword: String,

    )

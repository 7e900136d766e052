/*
 * Holds quick-pay details read by Gson. The JSON keys must match the annotation strings exactly,
 * including the lowercase unitlocation and amountincludingVAT.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is a String, amounts included, so callers must parse them before doing any
 * arithmetic.
 */
data class GetQuickPayDetails(
    @SerializedName("customerName")
    @Expose
    val customerName: String,
    @SerializedName("unitlocation")
    @Expose
    val unitlocation: String,
    @SerializedName("amountincludingVAT")
    @Expose
    val amountincludingVAT: String,
    @SerializedName("totalAmount")
    @Expose
    val totalAmount: String,
    @SerializedName("area")
    @Expose
    val area: String
)

/*
 * Describes one priced service as read by Gson. Each property binds to the key in its
 * SerializedName annotation, so renaming a property leaves parsing unchanged, but editing an
 * annotation string does not.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Number types are mixed: priceExcludingVAT and the counts are Int, while vatAmount,
 * priceIncludingVAT and visitDurationInHours are Float. Arithmetic combining them therefore yields
 * Float.
 */
data class GetServiceDetails(
    @SerializedName("servicePriceId")
    @Expose
    val servicePriceId: Int,
    @SerializedName("service")
    @Expose
    val service: String,
    @SerializedName("priceExcludingVAT")
    @Expose
    val priceExcludingVAT: Int,
    @SerializedName("vatAmount")
    @Expose
    val vatAmount: Float,
    @SerializedName("priceIncludingVAT")
    @Expose
    val priceIncludingVAT: Float,
    @SerializedName("minOrderQuantity")
    @Expose
    val minOrderQuantity: Int,
    @SerializedName("visitDurationInHours")
    @Expose
    val visitDurationInHours: Float,
    @SerializedName("teamSkillset")
    @Expose
    val teamSkillset: String,
    @SerializedName("totalContrActualVisits")
    @Expose
    val totalContrActualVisits: Int,
    @SerializedName("sessionDescription")
    @Expose
    val sessionDescription: String
)

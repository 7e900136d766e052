/*
 * Describes one line item parsed by Gson, with its price, amount, skillset and man hours.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName key must match the JSON exactly, and a fractional value for an Int property
 * makes Gson's parse fail.
 */
data class ItemDetail(

    @Expose @SerializedName("itemSequenceNumber") val itemSequenceNumber: Int,
    @Expose @SerializedName("itemDescription") val itemDescription: String,
    @Expose @SerializedName("quantity") val quantity: Int,
    @Expose @SerializedName("itemPrice") val itemPrice: Float,
    @Expose @SerializedName("itemAmount") val itemAmount: Float,
    @Expose @SerializedName("teamSkillset") val teamSkillset: String,
    @Expose @SerializedName("totalManHours") val totalManHours: Double,

    )

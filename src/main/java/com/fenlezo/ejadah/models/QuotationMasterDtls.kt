/*
 * Holds one quotation's header as Gson reads it from JSON. Each constructor property is bound to
 * the JSON key named in its @SerializedName, covering customer and unit details, validity and
 * timing counts, amounts with and without VAT, the status and a work order number. @Expose only
 * changes anything when the Gson instance is built to exclude fields without it.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties by reflection rather than through this constructor, so a key missing
 * from the JSON leaves its field null even where the Kotlin type is non-null. workOrderNumber is
 * typed Any and takes whatever JSON value arrives; a JSON number there becomes a Double.
 */
data class QuotationMasterDtls(
    @SerializedName("serviceOrderNumber")
    @Expose
    val serviceOrderNumber: Int,
    @SerializedName("customerName")
    @Expose
    val customerName: String,
    @SerializedName("customerPhone")
    @Expose
    val customerPhone: String,
    @SerializedName("quotationDescription")
    @Expose
    val quotationDescription: String,
    @SerializedName("customerUnitID")
    @Expose
    val customerUnitID: Int,
    @SerializedName("unitLocation")
    @Expose
    val unitLocation: String,
    @SerializedName("area")
    @Expose
    val area: String,
    @SerializedName("zone")
    @Expose
    val zone: String,
    @SerializedName("quotationCreationDate")
    @Expose
    val quotationCreationDate: String,
    @SerializedName("quotationExpiryDate")
    @Expose
    val quotationExpiryDate: String,
    @SerializedName("quotationValidityTime")
    @Expose
    val quotationValidityTime: Int,
    @SerializedName("quotationExecutionTime")
    @Expose
    val quotationExecutionTime: Int,
    @SerializedName("quotationMobilizationTime")
    @Expose
    val quotationMobilizationTime: Int,
    @SerializedName("quotationAmountExcVAT")
    @Expose
    val quotationAmountExcVAT: Double,
    @SerializedName("quotationVAT")
    @Expose
    val quotationVAT: Double,
    @SerializedName("quotationAmountIncVAT")
    @Expose
    val quotationAmountIncVAT: Double,
    @SerializedName("quotationRedeemedAmount")
    @Expose
    val quotationRedeemedAmount: Double,
    @SerializedName("quotationTotalAmount")
    @Expose
    val quotationTotalAmount: Double,
    @SerializedName("quotationStatus")
    @Expose
    val quotationStatus: String,
    @SerializedName("workOrderNumber")
    @Expose
    val workOrderNumber: Any
)

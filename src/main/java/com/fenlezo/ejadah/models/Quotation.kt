/*
 * Gson model pairing a quotation's master details with its item details, read from
 * quotationMasterDtls and itemDetails.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Quotation(
    @SerializedName("quotationMasterDtls")
    @Expose
    val quotationMasterDtls: QuotationMasterDtls,
    @SerializedName("itemDetails")
    @Expose
    val itemDetails: List<ItemDetail>
)

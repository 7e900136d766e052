/*
 * Carries the identifiers and amount for paying one service order, as Gson reads them from
 * matching JSON keys.
 */
package com.fenlezo.ejadah.models.payment_gateway

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both order numbers are Int and the total is a Double, so their JSON values must be numbers.
 */
data class ServiceOrderPaymentDetail (

    @Expose
    @SerializedName("paymentOrderNo")
    val paymentOrderNo: Int,

    @Expose
    @SerializedName("secureId")
    val secureId: String,

    @Expose
    @SerializedName("serviceOrderNo")
    val serviceOrderNo: Int,

    @Expose
    @SerializedName("totalAmountToPay")
    val totalAmountToPay: Double,

    @Expose
    @SerializedName("transactionId")
    val transactionId: String,

)

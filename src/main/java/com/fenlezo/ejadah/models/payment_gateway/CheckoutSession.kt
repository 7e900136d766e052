/*
 * Gson model of a checkout session reply: the merchant, a result string and a nested session.
 */
package com.fenlezo.ejadah.models.payment_gateway

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckoutSession(
    @SerializedName("merchant")
    @Expose
    val merchant: String,
    @SerializedName("result")
    @Expose
    val result: String,
    @SerializedName("session")
    @Expose
    val session: Session,
)

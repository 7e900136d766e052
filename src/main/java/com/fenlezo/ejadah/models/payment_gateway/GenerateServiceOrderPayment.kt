/*
 * Gson model that bundles one payment reply: the checkout session, payment configuration and
 * service order payment detail, each read from its like-named key.
 */
package com.fenlezo.ejadah.models.payment_gateway

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GenerateServiceOrderPayment(
    @SerializedName("checkoutSession")
    @Expose
    val checkoutSession: CheckoutSession,
    @SerializedName("paymentConfiguration")
    @Expose
    val paymentConfiguration: PaymentConfiguration,
    @SerializedName("serviceOrderPaymentDetail")
    @Expose
    val serviceOrderPaymentDetail: ServiceOrderPaymentDetail
)

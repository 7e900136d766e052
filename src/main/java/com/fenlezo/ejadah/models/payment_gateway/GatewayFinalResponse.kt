/*
 * Gson model of the gateway's final reply, whose fields sit inside a gatewayResponse object.
 */
package com.fenlezo.ejadah.models.payment_gateway

import com.google.gson.annotations.SerializedName

data class GatewayFinalResponse(
    @SerializedName("gatewayResponse")
    val gatewayResponse: GatewayResponse
) {
    /**
     * Holds the reply's isSuccess flag plus message and result strings.
     */
    data class GatewayResponse(
        @SerializedName("isSuccess")
        val isSuccess: Boolean,
        @SerializedName("message")
        val message: String,
        @SerializedName("result")
        val result: String
    )
}

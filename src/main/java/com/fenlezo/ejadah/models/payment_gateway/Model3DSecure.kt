/*
 * Gson model of a 3-D Secure reply: enrolment status, transaction id, optional redirect HTML and
 * the gateway's recommendation, nested as in the JSON.
 */
package com.fenlezo.ejadah.models.payment_gateway

import com.google.gson.annotations.SerializedName

data class Model3DSecure(
    @SerializedName("3DSecure")
    val dSecure: DSecure,
    @SerializedName("3DSecureId")
    val dSecureId: String,
    @SerializedName("merchant")
    val merchant: String,
    @SerializedName("response")
    val response: Response
) {
    /**
     * authenticationRedirect is nullable, so callers must handle a reply that has no redirect
     * block.
     */
    data class DSecure(
        @SerializedName("veResEnrolled")
        val veResEnrolled: String,
        @SerializedName("xid")
        val xid: String,
        @SerializedName("authenticationRedirect")
        val authenticationRedirect: AuthenticationRedirect? = null
    ) {
        /**
         * Nested here for scoping; Gson fills it through DSecure.authenticationRedirect.
         */
        data class AuthenticationRedirect(
            @SerializedName("simple")
            val simple: Simple
        ) {
            data class Simple(
                @SerializedName("htmlBodyContent")
                val htmlBodyContent: String
            )
        }
    }

    data class Response(
        @SerializedName("gatewayRecommendation")
        val gatewayRecommendation: String
    )
}

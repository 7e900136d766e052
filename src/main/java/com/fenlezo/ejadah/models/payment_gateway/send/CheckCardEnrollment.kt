/*
 * Gson body carrying secureId, sessionId and transactionId under the same JSON names, all three
 * required strings.
 */
package com.fenlezo.ejadah.models.payment_gateway.send

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckCardEnrollment(
    @SerializedName("secureId")
    @Expose
    val secureId: String,
    @SerializedName("sessionId")
    @Expose
    val sessionId: String,
    @SerializedName("transactionId")
    @Expose
    val transactionId: String
)

/*
 * Gson body carrying one service order number under the JSON field serviceOrderNumber.
 */
package com.fenlezo.ejadah.models.payment_gateway.send

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ServiceOrderNumber(
    @SerializedName("serviceOrderNumber")
    @Expose
    val serviceOrderNumber: String
)

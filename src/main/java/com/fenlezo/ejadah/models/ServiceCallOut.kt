/*
 * Pairs a service id with its service text, read from the JSON keys serviceId and service.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.SerializedName

data class ServiceCallOut(
    @SerializedName("serviceId")
    val serviceId: Int,
    @SerializedName("service")
    val service: String
)

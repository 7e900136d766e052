/*
 * Pairs a numeric service type id with its name, as parsed by Gson.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetServiceTypes(
    @SerializedName("serviceTypeId")
    @Expose
    val serviceTypeId: Int,
    @SerializedName("serviceType")
    @Expose
    val serviceType: String
)

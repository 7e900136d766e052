/*
 * Maps one JSON area record: an integer ID with its area name and zone as strings.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Area (

    @Expose
    @SerializedName("areaID")
    val areaID: Int,

    @Expose
    @SerializedName("area")
    val area: String,

    @Expose
    @SerializedName("zone")
    val zone: String
)

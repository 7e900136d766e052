/*
 * Holds one unit class that Gson reads from the JSON keys unitClassId and unitClass.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerType(
    @SerializedName("unitClassId")
    @Expose
    val customerType: Int,
    @SerializedName("unitClass")
    @Expose
    val customerName: String
)

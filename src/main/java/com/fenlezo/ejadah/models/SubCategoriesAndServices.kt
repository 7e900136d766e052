/*
 * Describes one service as Gson reads it from JSON, with its minimum prices, inspection need,
 * descriptions and icon URL, plus a local flag.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SubCategoriesAndServices(
    @SerializedName("serviceId")
    @Expose
    val serviceId: Int,
    @SerializedName("service")
    @Expose
    val service: String,
    @SerializedName("requiresInspection")
    @Expose
    val requiresInspection: Boolean,
    @SerializedName("oneOffMinimumPrice")
    @Expose
    val oneOffMinimumPrice: Int,
    @SerializedName("contractMinimumPrice")
    @Expose
    val contractMinimumPrice: Int,
    @SerializedName("isHouseKeeping")
    @Expose
    val isHouseKeeping: Boolean,
    @SerializedName("shortDescription")
    @Expose
    val shortDescription: String,
    @SerializedName("longDescription")
    @Expose
    val longDescription: String,
    @SerializedName("serviceIconURL")
    @Expose
    val serviceIconURL: String,
    @SerializedName("inspectionMinimumPrice")
    @Expose
    val inspectionMinimumPrice: Int

){
/**
 * toggleText sits outside the constructor, so equals, hashCode, copy and toString ignore it. It
 * has no SerializedName or Expose, so Gson skips it when only exposed fields are used.
 */
var toggleText=false

}

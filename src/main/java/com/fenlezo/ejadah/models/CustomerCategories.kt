/*
 * Pairs a unitTypeId with its unitSize text, each bound by Gson to the JSON key of the same name.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerCategories  (
    @field:SerializedName("unitTypeId")
    @field:Expose
    val unitTypeId:Int,
    @field:SerializedName("unitSize")
    @field:Expose
    val unitSize:String)

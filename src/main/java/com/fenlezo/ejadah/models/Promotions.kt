/*
 * Gson model of one promotion: id, name, description, discount, an optional picture, and the end
 * date kept as text. toggleText has no Gson annotations, starts false and is mutable, so it holds
 * state set in the app.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Promotions(
    @SerializedName("id")
    @Expose
    val id: Int,
    @SerializedName("name")
    @Expose
    val name: String,
    @SerializedName("description")
    @Expose
    val description: String,
    @SerializedName("discount")
    @Expose
    val discount: Float,
    @SerializedName("picture")
    @Expose
    val picture: String?,
    @SerializedName("endDate")
    @Expose
    val endDate: String,
    var toggleText: Boolean = false
)

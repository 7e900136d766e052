/*
 * Gson model holding one city name from the JSON field city.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class City(
    @SerializedName("city")
    @Expose
    val city: String
)

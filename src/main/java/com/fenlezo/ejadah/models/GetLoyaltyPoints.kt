/*
 * Holds a loyalty-points reply parsed by Gson: the points and their AED-named counterpart arrive
 * as strings, alongside a boolean usability flag.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetLoyaltyPoints(
    @SerializedName("loyaltyPoints")
    @Expose
    val loyaltyPoints: String,
    @SerializedName("loyaltyPointsInAED")
    @Expose
    val loyaltyPointsInAED: String,
    @SerializedName("isUsable")
    @Expose
    val isUsable: Boolean
)

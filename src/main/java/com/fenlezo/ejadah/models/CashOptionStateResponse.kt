/*
 * Gson model for a reply carrying the boolean JSON field isCashEnabled.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CashOptionStateResponse(
    @SerializedName("isCashEnabled")
    @Expose
    val isCashEnabled: Boolean
)

/*
 * Gson model holding the phone number read from the JSON field contactNumber.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CallCenterNumber(
    @SerializedName("contactNumber")
    @Expose
    val contactNumber: String
)

/*
 * Maps a Gson-parsed reply made of a success flag, an integer value and a message string.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetMaxCashValue(
    @SerializedName("isSuccess")
    @Expose
    val isSuccess: Boolean,
    @SerializedName("value")
    @Expose
    val value: Int,
    @SerializedName("message")
    @Expose
    val message: String
)

/*
 * Maps an authentication response JSON through Gson into two tokens, a customer, an error list, a
 * success flag and an optional message.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class User(
    @SerializedName(value = "access_Token")
    @Expose
    var accessToken: String,
    @SerializedName(value = "refreshToken")
    @Expose
    var refreshToken: String,
    @SerializedName(value = "customer")
    @Expose
    var customer: Customer,
    @SerializedName(value = "errors")
    @Expose
    var errors: ArrayList<String>,
    @SerializedName(value = "isSuccess")
    @Expose
    var isSuccess: Boolean,
    @SerializedName(value = "message")
    @Expose
    var message: String?
)

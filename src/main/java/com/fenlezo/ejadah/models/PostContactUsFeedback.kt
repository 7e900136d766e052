/*
 * Maps one JSON object through Gson, binding all nine properties to same-named keys: five text
 * values, two success flags, an error list and a message.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * isSuccessful and isSuccess map to separate keys, so each is read on its own and neither sets the
 * other.
 */
data class PostContactUsFeedback(

        @Expose
        @SerializedName("customerName")
        val customerName: String,

        @Expose
        @SerializedName("email")
        val email: String,

        @Expose
        @SerializedName("phone")
        val phone: String,

        @Expose
        @SerializedName("subject")
        val subject: String,

        @Expose
        @SerializedName("body")
        val body: String,

        @Expose
        @SerializedName("isSuccessful")
        val isSuccessful: Boolean,

        @Expose
        @SerializedName("errors")
        val errors: ArrayList<String>,

        @Expose
        @SerializedName("isSuccess")
        val isSuccess: Boolean,

        @Expose
        @SerializedName("message")
        val message: String

)

/*
 * Parses a reply into a success flag, a message and an Int service order number. None of its
 * fields carries @Expose.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.SerializedName

data class CreateFreeCallOutResponse(
    @field:SerializedName("isSuccessful")
    val isSuccessful: Boolean,

    @field:SerializedName("message")
    val message: String,

    @field:SerializedName("serviceOrderNumber")
    val serviceOrderNumber: Int
)

/*
 * Pairs a feedback type id with its type name, each bound to its own JSON key when Gson parses a
 * list entry.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerFeedback (
    @field:SerializedName("customerFeedbackTypeId")
    @field:Expose
    val customerFeedbackTypeId: Int,
    @field:SerializedName("customerFeedbackType")
    @field:Expose
    val customerFeedbackType: String
        )

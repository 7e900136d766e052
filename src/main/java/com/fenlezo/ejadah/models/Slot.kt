/*
 * Gson maps the capitalised JSON keys End and Start onto a time slot's two string fields.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.SerializedName

data class Slot(
    @SerializedName("End")
    val end: String,
    @SerializedName("Start")
    val start: String
)

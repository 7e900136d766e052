/*
 * Wraps the single isDeleted boolean that Gson maps to and from JSON.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeleteCustomerUnit(
    @SerializedName("isDeleted")
    @Expose
    val isDeleted: Boolean
)

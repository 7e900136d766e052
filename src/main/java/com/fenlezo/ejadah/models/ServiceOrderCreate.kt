/*
 * Holds the JSON reply to creating a service order: the new order number, a success flag, and
 * nested Errors and InvalidBookShiftDates values, each bound by its @SerializedName key.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ServiceOrderCreate(
    @SerializedName("serviceOrderNo")
    @Expose
    val serviceOrderNo: Int,
    @SerializedName("isSuccess")
    @Expose
    val isSuccess: Boolean,
    @SerializedName("errors")
    @Expose
    val errors: Errors,
    @SerializedName("invalidBookShiftDates")
    @Expose
    val invalidBookShiftDates: InvalidBookShiftDates
)

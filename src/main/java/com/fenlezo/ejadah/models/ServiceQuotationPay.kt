/*
 * Carries the JSON result of paying for a service quotation, as Gson maps it.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Element types of bookedDates are left open, so Gson fills it with whatever JSON values arrive,
 * such as maps, strings or numbers.
 */
data class ServiceQuotationPay(
    @SerializedName("booksShiftResponse")
    @Expose
    val booksShiftResponse: List<BooksShiftResponse>,
    @SerializedName("errors")
    @Expose
    val errors: List<String>,
    @SerializedName("bookedDates")
    @Expose
    val bookedDates: List<Any>,
    @SerializedName("serviceOrderId")
    @Expose
    val serviceOrderId: Int
)

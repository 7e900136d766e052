/*
 * Holds a Gson-parsed reply with booksShiftDates, a message and an integer booksShiftResponseEnum
 * code.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson skips this constructor, so absent keys leave these non-null properties null.
 */
data class InvalidBookShiftDates(

    @Expose
    @SerializedName("booksShiftDates")
    val booksShiftDates: List<BooksShiftDate>,

    @Expose
    @SerializedName("message")
    val message: String,

    @Expose
    @SerializedName("booksShiftResponseEnum")
    val booksShiftResponseEnum: Int,

    )

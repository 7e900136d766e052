/*
 * Carries an error message plus an exception typed Any, which Gson fills with whatever JSON
 * structure arrives.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InnerError(
    @SerializedName("exception")
    @Expose
    val exception: Any,
    @SerializedName("errorMessage")
    @Expose
    val errorMessage: String
)

/*
 * An error payload that holds a value of any JSON shape plus a list of InnerError entries.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Error(

    @SerializedName("value")
    @Expose
    val value: Any,
    @SerializedName("errors")
    @Expose
    val errors: List<InnerError>
)

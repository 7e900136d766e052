/*
 * Holds contact and location details parsed from JSON by Gson. The @field target puts each
 * @SerializedName and @Expose on the backing field, which is what Gson reads.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every value is a String, so both coordinates need parsing before any numeric use. A key missing
 * from the JSON leaves its property null, despite the non-null type.
 */
data class ContactUs(
    @field:SerializedName("location")
    @field:Expose
    val location: String,

    @field:SerializedName("phoneNumber")
    @field:Expose
    val phoneNumber: String,

    @field:SerializedName("mobileNumber")
    @field:Expose
    val mobileNumber: String,

    @field:SerializedName("email")
    @field:Expose
    val email: String,

    @field:SerializedName("website")
    @field:Expose
    val website: String,

    @field:SerializedName("facebookURL")
    @field:Expose
    val facebookURL: String,

    @field:SerializedName("twitterURL")
    @field:Expose
    val twitterURL: String,

    @field:SerializedName("linkedInURL")
    @field:Expose
    val linkedInURL: String,

    @field:SerializedName("locationLatitude")
    @field:Expose
    val locationLatitude: String,

    @field:SerializedName("locationLongitude")
    @field:Expose
    val locationLongitude: String
)

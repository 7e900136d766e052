/*
 * Models a customer record that Gson maps to and from JSON by key. The var properties let a parsed
 * instance be edited and sent back.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * password, rePassword, channel and profileImage are nullable. Gson leaves null properties out
 * when serializing by default, so a record can be sent without them.
 */
data class Customer(
    @field:SerializedName("customerID")
    @field:Expose
    var customerID: Int,

    @field:SerializedName("fullName")
    @field:Expose
    var fullName: String,

    @field:SerializedName("email")
    @field:Expose
    var email: String,

    @field:SerializedName("phoneNumber")
    @field:Expose
    var phoneNumber: String,

    @field:SerializedName("password")
    @field:Expose
    var password: String?,

    @field:SerializedName("rePassword")
    @field:Expose
    var rePassword: String?,

    @field:SerializedName("customerType")
    @field:Expose
    var customerType: Int,

    @field:SerializedName("profileImageURL")
    @field:Expose
    var profileImageURL: String,

    @field:SerializedName("channel")
    @field:Expose
    var channel: String?,

    @field:SerializedName("profileImage")
    @field:Expose
    var profileImage: String?
)

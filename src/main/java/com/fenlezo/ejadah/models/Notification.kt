/*
 * Maps one notification from JSON through Gson, keeping createdOn as a raw string and language as
 * an integer code.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The Expose marks only matter when Gson is built to require them, and missing keys bypass
 * Kotlin's null checks.
 */
data class Notification(

    @Expose @SerializedName("title") val title: String,
    @Expose @SerializedName("description") val description: String,
    @Expose @SerializedName("descKey") val descKey: String,
    @Expose @SerializedName("createdOn") val createdOn: String,
    @Expose @SerializedName("id") val id: String,
    @Expose @SerializedName("titleKey") val titleKey: String,
    @Expose @SerializedName("isRead") val isRead: Boolean,
    @Expose @SerializedName("isDeleted") val isDeleted: Boolean,
    @Expose @SerializedName("senderID") val senderID: String,
    @Expose @SerializedName("receiverID") val receiverID: String,
    @Expose @SerializedName("language") val language: Int,
    )

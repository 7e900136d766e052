/*
 * Wraps a single notification token string with no Gson annotations.
 */
package com.fenlezo.ejadah.models

data class NotificationToken(
    val notificationToken: String
)

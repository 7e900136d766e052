/*
 * Pairs an app version string with a success flag. The version is left unparsed.
 */
package com.fenlezo.ejadah.models

data class AppVersionResponse(
    val appVersion: String,
    val isSuccess: Boolean
)

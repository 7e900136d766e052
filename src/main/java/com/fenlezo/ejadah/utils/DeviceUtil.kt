package com.fenlezo.ejadah.utils

import android.os.Build
import java.util.Locale

/**
 * Return the capitalized Model if it already starts with the Manufacturer, otherwise
 * the capitalized Manufacturer + Model
 * @return String containing capitalized name of Model and Manufacturer
 */
fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // Example: manufacturer "Google", model "Pixel 5" gives "Google Pixel 5"; model "samsung SM-G"
    // with manufacturer "samsung" gives "Samsung SM-G".
    return if (model.toLowerCase(Locale.getDefault()).startsWith(manufacturer.toLowerCase(Locale.getDefault()))) {
        model.capitalize()
    } else {
        "${manufacturer.capitalize()} $model"
    }
}

/**
 * Utility to Capitalize the first character of the string
 * @return String with first letter in uppercase, empty if the string is empty
 */
private fun String.capitalize(): String {
    // Build values here are platform strings, so the null check also guards an unexpected null.
    return if (!this.isNullOrEmpty()) {
        val first = this[0]
        if (Character.isUpperCase(first)) {
            this
        } else {
            // Only the first character changes; the rest keeps its case.
            Character.toUpperCase(first) + this.substring(1)
        }
    } else {
        ""
    }
}

/**
 * Android release version of the device along with Android keyword written before it
 * @return android version along with keyword Android prefixed
 */
fun getDeviceAndroidVersion(): String {
    val version = Build.VERSION.RELEASE
    // Example: a release of "11" becomes "Android 11".
    return "Android $version"
}

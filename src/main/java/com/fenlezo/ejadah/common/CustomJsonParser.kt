package com.fenlezo.ejadah.common

import com.google.gson.Gson

object CustomJsonParser {

    /**
     * Parses json into an instance of type; null json, or json that is not valid, gives null.
     */
    fun <T> fromJson(json: String?, type: Class<T>): T? =
        json?.let {
            try {
                // A new Gson per call. Any exception, not only bad syntax, yields null, so a type
                // mismatch is silent too.
                Gson().fromJson(it, type)
            } catch (e: Exception) {
                null
            }
        }
}

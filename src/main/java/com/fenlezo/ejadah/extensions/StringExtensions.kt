package com.fenlezo.ejadah.extensions

/**
 * True when the text holds something other than blanks and the literal "null".
 */
fun String?.isNotEmptyOrNullableString(): Boolean = !isNullOrBlank() && this != "null"

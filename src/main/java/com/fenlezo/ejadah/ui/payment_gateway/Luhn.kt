/*
 * Checks a card number with the Luhn checksum after removing spaces; it needs at least two
 * characters, all digits.
 */
package com.fenlezo.ejadah.ui.payment_gateway

object Luhn {

    fun isValid(input: String): Boolean {
        val sanitisedCardNumber = input.replace(" ", "")
        return valid(sanitisedCardNumber) && checksum(sanitisedCardNumber) % 10 == 0
    }

    private fun valid(input: String): Boolean = input.all { it.isDigit() } && input.length > 1

    private fun checksum(input: String) = addends(input).sum()

    /**
     * Counting from the right, the last digit stays as it is and every second digit is doubled,
     * minus 9 when above 9: "59" gives 1 + 9 = 10, which is valid.
     */
    private fun addends(input: String) = digits(input).mapIndexed { i, d ->
        val isOnOrBefore2ndToLast = (input.length - i + 1) % 2 != 0
        if (!isOnOrBefore2ndToLast) d else if (d < 5) d * 2 else (d * 2) - 9
    }

    private fun digits(input: String) = input.map { Character.getNumericValue(it) }
}

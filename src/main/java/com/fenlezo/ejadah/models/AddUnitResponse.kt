/*
 * Result of adding a unit: id, success flag, message and the CustomerUnit.
 */
package com.fenlezo.ejadah.models

data class AddUnitResponse(
    val id: Int,
    val isSuccess: Boolean,
    val message: String,
    val unit: CustomerUnit
)

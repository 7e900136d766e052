/*
 * Plain holder for one service's price breakdown with no JSON annotations; identifiers and details
 * may be null, while the amounts may not.
 */
package com.fenlezo.ejadah.models

data class TempServiceDetail(
    val servicePriceId: Int?,
    val service: String?,
    val priceExcludingVAT: Int,
    val loyaltyPoints: Float,
    val vatAmount: Float,
    val includingVAT: Float,
    val minOrderQuantity: Int?,
    val visitDurationInHours: Float?,
    val teamSkillset: String?,
    val redemeedAmount: Float
)

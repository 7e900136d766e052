package com.sylatix.gateway.android.sdk

/**
 * The outcome of AuthenticationHandler.authenticate; error tells why when the payment should not
 * proceed.
 */
class AuthenticationResponse(
    val recommendation: AuthenticationRecommendation,
    val error: Throwable? = null
)

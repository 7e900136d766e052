package com.sylatix.gateway.android.sdk

/**
 * What the 3-D Secure authentication advises for the payment: go on with it or not.
 */
enum class AuthenticationRecommendation {
    PROCEED,
    /**
     * With this value, the response's error carries the reason the tests report.
     */
    DO_NOT_PROCEED
}

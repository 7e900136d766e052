/*
 * Receives updateSession's outcome on the main thread: the response map or the thrown exception.
 */
package com.sylatix.gateway.android.sdk

interface GatewayCallback {
    fun onSuccess(response: GatewayMap)

    fun onError(throwable: Throwable)
}

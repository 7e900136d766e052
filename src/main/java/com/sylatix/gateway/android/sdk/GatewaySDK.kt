/*
 * Holds the merchant identity and region in a process-wide singleton and sets up GatewayAPI and
 * then AuthenticationHandler from them. The lambda and callback-interface overloads both end in
 * the suspend overload, which does the actual work. initialized is true only when both GatewayAPI
 * and AuthenticationHandler report that they are initialized.
 */
package com.sylatix.gateway.android.sdk

import android.app.Application
import org.emvco.threeds.core.ui.UiCustomization

@Suppress("unused")
object GatewaySDK {

    /**
     * These lateinit fields throw UninitializedPropertyAccessException if read before initialize
     * has assigned them.
     */
    internal lateinit var merchantId: String

    internal lateinit var merchantName: String

    internal lateinit var merchantUrl: String

    internal lateinit var region: GatewayRegion

    val initialized: Boolean
        get() = GatewayAPI.initialized && AuthenticationHandler.initialized

    suspend fun initialize(
        context: Application,
        merchantId: String,
        merchantName: String,
        merchantUrl: String,
        region: GatewayRegion,
        uiCustomization: UiCustomization = UiCustomization()
    ) {
        this.merchantId = merchantId
        this.merchantName = merchantName
        this.merchantUrl = merchantUrl
        this.region = region
        // If GatewayAPI.initialize throws, AuthenticationHandler.initialize is skipped, even
        // though the merchant fields above are already set.
        GatewayAPI.initialize(region)
        AuthenticationHandler.initialize(context, uiCustomization)
    }

    @JvmOverloads
    fun initialize(
        context: Application,
        merchantId: String,
        merchantName: String,
        merchantUrl: String,
        region: GatewayRegion,
        uiCustomization: UiCustomization = UiCustomization(),
        success: () -> Unit,
        error: (Throwable) -> Unit
    ) {
        // Passes the suspend overload to CoroutineWrapper.main along with both callbacks, so plain
        // non-coroutine callers can start it.
        CoroutineWrapper.main(success, error) {
            initialize(context, merchantId, merchantName, merchantUrl, region, uiCustomization)
        }
    }

    @JvmOverloads
    @JvmStatic
    fun initialize(
        context: Application,
        merchantId: String,
        merchantName: String,
        merchantUrl: String,
        region: GatewayRegion,
        uiCustomization: UiCustomization = UiCustomization(),
        callback: InitializationCallback
    ) {
        // Wraps the callback interface in two lambdas so that Java callers reach the same lambda
        // overload.
        initialize(
            context, merchantId, merchantName, merchantUrl, region, uiCustomization,
            { callback.onSuccess() },
            { callback.onError(it) }
        )
    }
}

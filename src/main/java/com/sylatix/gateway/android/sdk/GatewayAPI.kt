package com.sylatix.gateway.android.sdk

import android.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The gateway's REST API. Its address is the region's, or the system property gateway.api.base.url
 * where that is set (a gateway on this machine).
 */
object GatewayAPI {

    const val BASE_URL_PROPERTY = "gateway.api.base.url"

    var initialized = false
        private set

    internal lateinit var service: GatewayService

    suspend fun initialize(region: GatewayRegion) {
        service = Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: region.apiBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GatewayService::class.java)
        // Set only once the build succeeds, so a base URL Retrofit rejects (such as one not ending
        // in '/') leaves initialized false.
        initialized = true
    }

    fun updateSession(session: Session, payload: GatewayMap, callback: GatewayCallback) {
        // Both callbacks always run on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            val response = try {
                // Before initialize, service is unset and this throws
                // UninitializedPropertyAccessException, which goes to onError. Merchant M1 with
                // session S1 gives the header "Basic bWVyY2hhbnQuTTE6UzE=".
                service.updateSession(session.apiVersion, GatewaySDK.merchantId, session.id, authHeader(session), payload)
            } catch (e: Exception) {
                callback.onError(e)
                return@launch
            }
            callback.onSuccess(response)
        }
    }

    /**
     * The session's own credentials: merchant.<merchant id> with the session id as its password.
     */
    internal fun authHeader(session: Session): String =
        "Basic " + Base64.encodeToString("merchant.${GatewaySDK.merchantId}:${session.id}".toByteArray(), Base64.NO_WRAP)
}

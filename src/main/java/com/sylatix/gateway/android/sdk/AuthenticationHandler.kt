/*
 * Runs 3-D Secure for a payment session. initialize must complete once before authenticate,
 * because it sets the SDK service that transactions come from. authenticate asks the gateway to
 * initiate authentication, opens an SDK transaction for the returned directory server, and sends
 * the transaction's device data in a second gateway call. On status C it runs the challenge. Every
 * outcome, exceptions included, reaches the callback as an AuthenticationResponse.
 */
package com.sylatix.gateway.android.sdk

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brirara.android.UsdkThreeDS2ServiceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.emvco.threeds.core.ChallengeParameters
import org.emvco.threeds.core.ChallengeStatusReceiver
import org.emvco.threeds.core.CompletionEvent
import org.emvco.threeds.core.ConfigParameters
import org.emvco.threeds.core.DirectoryServer
import org.emvco.threeds.core.ProtocolErrorEvent
import org.emvco.threeds.core.RuntimeErrorEvent
import org.emvco.threeds.core.ThreeDS2Service
import org.emvco.threeds.core.Transaction
import org.emvco.threeds.core.ui.UiCustomization
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 3-D Secure (EMV 3DS 2) authentication of the payer of a session. The 3DS SDK collects the device
 * data and shows the issuer's challenge; the gateway carries the messages to the directory server
 * and the issuer's ACS.
 */
object AuthenticationHandler {

    /**
     * Minutes the cardholder has for a challenge; the SDK takes no less than 5.
     */
    private const val CHALLENGE_TIMEOUT = 5

    /**
     * Set only after the SDK reports success; a failed initialize leaves it false.
     */
    var initialized = false
        private set

    /**
     * Directory servers handed to the SDK at initialize, besides the ones it has built in.
     */
    val directoryServers = mutableListOf<DirectoryServer>()

    /**
     * lateinit: authenticate before a successful initialize throws on first use, and that
     * exception is caught and turned into DO_NOT_PROCEED.
     */
    private lateinit var threeDS2Service: ThreeDS2Service

    /**
     * Returns once the SDK reports its initialization through its local broadcast; a failure
     * there is thrown.
     */
    suspend fun initialize(context: Application, uiCustomization: UiCustomization) {
        val configParameters = ConfigParameters()
        // Only servers added before this call reach the SDK; later additions are ignored.
        directoryServers.forEach { configParameters.addDirectoryServer(it) }
        val service = UsdkThreeDS2ServiceImpl()
        val broadcasts = LocalBroadcastManager.getInstance(context)
        suspendCancellableCoroutine<Unit> { continuation ->
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(receiverContext: Context, intent: Intent) {
                    // Unregisters at the first broadcast, so a second one cannot resume the
                    // continuation again.
                    broadcasts.unregisterReceiver(this)
                    if (intent.getBooleanExtra(UsdkThreeDS2ServiceImpl.INITIALIZATION_ACTION_EXTRA_SUCCESS, false)) {
                        continuation.resume(Unit)
                    } else {
                        continuation.resumeWithException(IllegalStateException("3-D Secure SDK initialization failed: " +
                                intent.getStringExtra(UsdkThreeDS2ServiceImpl.INITIALIZATION_ACTION_EXTRA_ERROR_TYPE)))
                    }
                }
            }
            // Registered before initialize, so a broadcast sent during that call is not missed.
            broadcasts.registerReceiver(receiver, IntentFilter(UsdkThreeDS2ServiceImpl.INTENT_INITIALIZATION_ACTION))
            try {
                service.initialize(context, configParameters, null, uiCustomization)
            } catch (e: Exception) {
                broadcasts.unregisterReceiver(receiver)
                continuation.resumeWithException(e)
            }
        }
        // Reached only on success; both failure paths throw out of suspendCancellableCoroutine.
        threeDS2Service = service
        initialized = true
    }

    /**
     * Asks the gateway which directory server and protocol version the session's card takes,
     * sends the SDK's authentication request through the gateway, and runs the ACS's challenge
     * when it asks for one. The callback runs on the main thread.
     */
    fun authenticate(activity: Activity, session: Session, transactionId: String, callback: (AuthenticationResponse) -> Unit) {
        // A fresh scope on Main: callback runs on the main thread, and the work has no parent job
        // tied to the activity.
        CoroutineScope(Dispatchers.Main).launch {
            var transaction: Transaction? = null
            val response = try {
                val initiated = authentication(session, transactionId, GatewayMap()
                    .set("apiOperation", "INITIATE_AUTHENTICATION")
                    .set("authentication.channel", "PAYER_APP")
                    .set("order.currency", session.currency))
                // The cast throws when the gateway gives no directory server id, which ends as
                // DO_NOT_PROCEED; the protocol version may be null.
                transaction = threeDS2Service.createTransaction(
                    initiated["authentication.3ds2.directoryServerId"] as String,
                    initiated["authentication.3ds2.protocolVersion"] as String?)
                val parameters = transaction.authenticationRequestParameters
                val answer = authentication(session, transactionId, GatewayMap()
                    .set("apiOperation", "AUTHENTICATE_PAYER")
                    .set("authentication.channel", "PAYER_APP")
                    .set("authentication.3ds2.protocolVersion", parameters.messageVersion)
                    .set("authentication.sdk.transactionId", parameters.sdkTransactionID)
                    .set("authentication.sdk.appId", parameters.sdkAppID)
                    .set("authentication.sdk.referenceNumber", parameters.sdkReferenceNumber)
                    .set("authentication.sdk.ephemeralPublicKey", parameters.sdkEphemeralPublicKey)
                    .set("authentication.sdk.encryptedData", parameters.deviceData)
                    .set("order.amount", session.amount)
                    .set("order.currency", session.currency))
                // Y or A proceeds, C starts a challenge, and anything else is declined with the
                // status in the message. A missing field gives "…status null".
                when (val status = answer["authentication.3ds2.transactionStatus"]) {
                    "Y", "A" -> AuthenticationResponse(AuthenticationRecommendation.PROCEED)
                    "C" -> challenge(activity, transaction, answer)
                    else -> declined("Authentication ended with transaction status $status")
                }
            } catch (e: Exception) {
                // Any exception, from the network, a cast or the SDK, becomes DO_NOT_PROCEED and
                // carries that exception.
                AuthenticationResponse(AuthenticationRecommendation.DO_NOT_PROCEED, e)
            }
            // Closed after every outcome once created, failures included; it is null if
            // createTransaction never returned.
            transaction?.close()
            callback(response)
        }
    }

    /**
     * Each step is one call to the gateway's authentication endpoint for the same order and
     * transactionId, with the session's auth header; apiOperation in the payload selects the step.
     */
    private suspend fun authentication(session: Session, transactionId: String, payload: GatewayMap): GatewayMap =
        GatewayAPI.service.authentication(session.apiVersion, GatewaySDK.merchantId, session.orderId, transactionId,
            GatewayAPI.authHeader(session), payload)

    /**
     * Wraps the reason in an exception so the callback can see why it was declined.
     */
    private fun declined(reason: String) =
        AuthenticationResponse(AuthenticationRecommendation.DO_NOT_PROCEED, IllegalStateException(reason))

    /**
     * Suspends until the SDK ends the challenge; only a completed event with status Y proceeds,
     * and cancel, timeout and both error kinds are declined.
     */
    private suspend fun challenge(activity: Activity, transaction: Transaction, answer: GatewayMap): AuthenticationResponse {
        // Missing fields in the answer make these casts throw, which authenticate turns into
        // DO_NOT_PROCEED.
        val parameters = GatewayChallengeParameters(
            answer["authentication.3ds2.threeDSServerTransactionId"] as String,
            answer["authentication.3ds2.acsTransactionId"] as String,
            answer["authentication.sdk.acsReferenceNumber"] as String,
            answer["authentication.sdk.acsSignedContent"] as String)
        return suspendCancellableCoroutine { continuation ->
            transaction.doChallenge(activity, parameters, object : ChallengeStatusReceiver {
                override fun completed(completionEvent: CompletionEvent) = continuation.resume(
                    if (completionEvent.transactionStatus == "Y") AuthenticationResponse(AuthenticationRecommendation.PROCEED)
                    else declined("Challenge ended with transaction status ${completionEvent.transactionStatus}"))

                override fun cancelled() = continuation.resume(declined("Challenge cancelled"))

                override fun timedout() = continuation.resume(declined("Challenge timed out"))

                override fun protocolError(protocolErrorEvent: ProtocolErrorEvent) =
                    continuation.resume(declined("Challenge ended with a protocol error"))

                override fun runtimeError(runtimeErrorEvent: RuntimeErrorEvent) =
                    continuation.resume(declined("Challenge ended with a runtime error"))
            }, CHALLENGE_TIMEOUT)
        }
    }

    /**
     * The ACS's answer as the SDK's challenge needs it; it travels in an Intent, hence
     * Serializable through ChallengeParameters.
     */
    private class GatewayChallengeParameters(
        private val threeDSServerTransactionId: String,
        private val acsTransactionId: String,
        private val acsRefNumber: String,
        private val acsSignedContent: String
    ) : ChallengeParameters {
        override fun get3DSServerTransactionID() = threeDSServerTransactionId

        override fun getAcsTransactionID() = acsTransactionId

        override fun getAcsRefNumber() = acsRefNumber

        override fun getAcsSignedContent() = acsSignedContent

        /**
         * The SDK gets no requestor app URL.
         */
        override fun getThreeDSRequestorAppURL(): String? = null
    }
}

/*
 * Starts a Google Pay load-payment-data task that AutoResolveHelper resolves against an activity.
 * The result then comes back through that activity's onActivityResult under
 * REQUEST_GOOGLE_PAY_LOAD_PAYMENT_DATA. The host must forward it to handleActivityResult. That
 * method sends the result to success, error or cancelled and reports whether it consumed the
 * result.
 */
package com.sylatix.gateway.android.sdk

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import org.json.JSONObject

@Suppress("unused")
object GooglePayHandler {

    /**
     * The host activity must not use 10001 as a request code for anything else, or those results
     * would be taken as Google Pay results.
     */
    const val REQUEST_GOOGLE_PAY_LOAD_PAYMENT_DATA = 10001

    @JvmStatic
    fun requestData(activity: Activity, paymentsClient: PaymentsClient, request: PaymentDataRequest) {
        val task = paymentsClient.loadPaymentData(request)
        AutoResolveHelper.resolveTask(task, activity, REQUEST_GOOGLE_PAY_LOAD_PAYMENT_DATA)
    }

    @JvmStatic
    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callback: GooglePayCallback,
    ): Boolean {
        return handleActivityResult(
            requestCode, resultCode, data,
            success = { callback.onSuccess(it) },
            error = { callback.onError(it) },
            cancelled = { callback.onCancelled() },
        )
    }

    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        success: (JSONObject) -> Unit,
        error: (Status) -> Unit,
        cancelled: () -> Unit,
    ): Boolean {
        // Returning false leaves results with other request codes for the host to handle.
        if (requestCode != REQUEST_GOOGLE_PAY_LOAD_PAYMENT_DATA) return false
        when (resultCode) {
            // A missing intent, null PaymentData or unparsable JSON is reported as
            // RESULT_INTERNAL_ERROR and not thrown.
            Activity.RESULT_OK -> try {
                success(JSONObject(PaymentData.getFromIntent(data!!)!!.toJson()))
            } catch (e: Exception) {
                error(Status.RESULT_INTERNAL_ERROR)
            }
            Activity.RESULT_CANCELED -> cancelled()
            // Result codes other than these three call no callback, but the method still returns
            // true.
            AutoResolveHelper.RESULT_ERROR -> error(AutoResolveHelper.getStatusFromIntent(data)!!)
        }
        return true
    }

}

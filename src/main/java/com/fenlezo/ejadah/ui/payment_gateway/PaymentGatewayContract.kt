/*
 * Defines the two sides of the card payment screen. The presenter fetches a payment setup, has the
 * view set up the gateway and supply card details, and then finalises the payment. The view shows
 * the total, progress, errors, the authentication step and completion.
 */
package com.fenlezo.ejadah.ui.payment_gateway

import com.fenlezo.ejadah.ui.base.BaseContract
import com.sylatix.gateway.android.sdk.GatewayMap
import com.sylatix.gateway.android.sdk.GatewayRegion
import com.sylatix.gateway.android.sdk.Session

class PaymentGatewayContract {

    interface View : BaseContract.View {

        fun showTotalPaymentLayout(moneyCurrency: String)

        fun showLoadingMessage(message: Int)

        fun showProgress(show: Boolean)

        fun launch3DSecureActivity(html: String?)

        fun initGateway(
            merchantId: String,
            merchantName: String,
            merchantUrl: String,
            region: GatewayRegion
        )

        fun collectCardInfo(): GatewayMap

        fun authenticate(session: Session, transactionId: String, cardInfo: GatewayMap?)

        fun managePaymentCompleted()

        /**
         * In the gateway presenter, stepError is a string resource id naming the failed step, and
         * messageError is the underlying message.
         */
        fun showErrorMessage(stepError: Int, messageError: String)

        fun paymentCompletedSuccessfully()
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun generateServiceOrderPayment(serviceOrderNumber: Int, proceed: Boolean)

        fun payServiceOrderPayment(serviceOrderNumber: Int, proceed: Boolean)

        fun processPayment()

        fun manageAppointment()
    }
}

/*
 * Runs a card payment through the app's server and a gateway SDK, and reports results to the
 * attached view. The calls must come in order: attach, then generateServiceOrderPayment, which
 * caches the server's setup. payServiceOrderPayment then builds the gateway session and the
 * enrollment data from that cache and sends the card details, after which the view authenticates.
 * processPayment finalises the payment with that enrollment data. Rx requests run on the io
 * scheduler, deliver their results on the main thread, and are all held in one
 * CompositeDisposable.
 */
package com.fenlezo.ejadah.ui.payment_gateway

import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.api.PaymentService
import com.fenlezo.ejadah.models.CustomerManageAppointment
import com.fenlezo.ejadah.models.payment_gateway.GenerateServiceOrderPayment
import com.fenlezo.ejadah.models.payment_gateway.send.CheckCardEnrollment
import com.fenlezo.ejadah.models.payment_gateway.send.ServiceOrderNumber
import com.fenlezo.ejadah.utils.AppPreferences
import com.sylatix.gateway.android.sdk.GatewayAPI
import com.sylatix.gateway.android.sdk.GatewayCallback
import com.sylatix.gateway.android.sdk.GatewayMap
import com.sylatix.gateway.android.sdk.GatewayRegion
import com.sylatix.gateway.android.sdk.Session
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class PaymentGatewayPresenter @Inject constructor(private val paymentService: PaymentService) :
    PaymentGatewayContract.Presenter
{
    override fun subscribe()
    {
    }

    private val subscriptions: CompositeDisposable = CompositeDisposable()
    // Set by attach; every method reads it, so calling any of them before attach throws
    // UninitializedPropertyAccessException.
    private lateinit var mView: PaymentGatewayContract.View
    private lateinit var transactionId: String
    // Written by payServiceOrderPayment and read by processPayment, which throws if it runs first.
    private lateinit var cardEnrollment: CheckCardEnrollment

    private var apiVersion: String = ""
    // Null until generateServiceOrderPayment succeeds; payServiceOrderPayment returns without
    // doing anything while it is null.
    private var paymentResponse: GenerateServiceOrderPayment? = null
    private lateinit var session: Session
    private lateinit var cardInfo: GatewayMap

    override fun unsubscribe()
    {
        // Disposes pending Rx requests so their callbacks stop reaching the view, but the gateway
        // callback is not tracked here.
        subscriptions.clear()
    }

    override fun attach(view: PaymentGatewayContract.View)
    {
        mView = view
    }

    override fun generateServiceOrderPayment(serviceOrderNumber: Int, proceed: Boolean)
    {
        val disposable = this.paymentService.generateServiceOrderPayment(ServiceOrderNumber(serviceOrderNumber.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                paymentResponse = it

                mView.initGateway(
                    it.paymentConfiguration.merchantId,
                    it.checkoutSession.merchant,
                    it.paymentConfiguration.gatewayUrl,
                    GatewayRegion.ASIA_PACIFIC
                )

                // Joins the amount and the currency with one space, so an amount printing as 25.5
                // with currency USD shows "25.5 USD".
                mView.showTotalPaymentLayout(
                    it.serviceOrderPaymentDetail.totalAmountToPay.toString() + " " + it.paymentConfiguration.currency
                )
            },
            {
                mView.showProgress(false)
                // A failure without a message only hides the progress indicator and shows no
                // error.
                it.message?.let { msg -> mView.showErrorMessage(R.string.error_creating_session, msg) }
            })
        subscriptions.add(disposable)
    }

    override fun payServiceOrderPayment(serviceOrderNumber: Int, proceed: Boolean)
    {
        val currentPayment = paymentResponse ?: return

        apiVersion = currentPayment.paymentConfiguration.apiVersion
        val sessionId: String = currentPayment.checkoutSession.session.id
        val version = apiVersion
        val securedId = currentPayment.serviceOrderPaymentDetail.secureId
        transactionId = currentPayment.serviceOrderPaymentDetail.transactionId
        // Saved for processPayment, which sends it to the server after the view's authentication
        // step.
        cardEnrollment = CheckCardEnrollment(securedId, sessionId, transactionId)

        val totalAmountToPay = currentPayment.serviceOrderPaymentDetail.totalAmountToPay.toString()
        val currency = currentPayment.paymentConfiguration.currency
        val paymentOrderNo = currentPayment.serviceOrderPaymentDetail.paymentOrderNo.toString()
        session = Session(sessionId, totalAmountToPay, currency, version, paymentOrderNo)

        // Card details are read from the view's input at this moment, before the gateway call.
        cardInfo = mView.collectCardInfo()

        // attach the card details to the gateway session, then let the view authenticate
        GatewayAPI.updateSession(session, cardInfo, object : GatewayCallback {
            override fun onSuccess(response: GatewayMap)
            {
                mView.authenticate(session, transactionId, response)
            }

            override fun onError(throwable: Throwable)
            {
                mView.showProgress(false)
                // A null message becomes an empty string, so unlike the Rx error paths, this path
                // always shows an error.
                mView.showErrorMessage(R.string.error_creating_session, throwable.message.orEmpty())
            }
        })
    }

    override fun manageAppointment()
    {
        // With no stored user, completion is reported at once and no request is made.
        val accessTokenModel = AppPreferences.getUser()        ?: return mView.managePaymentCompleted()

        mView.showProgress(true)

        val disposable = this.paymentService.manageAppointment(accessTokenModel.accessToken,
            CustomerManageAppointment(accessTokenModel.customer.customerID))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Success and failure both hide progress and call managePaymentCompleted, so a
                    // failed request still ends the flow.
                    mView.showProgress(false)
                    mView.managePaymentCompleted()
                },
                {
                    mView.showProgress(false)
                    mView.managePaymentCompleted()
                })
        subscriptions.add(disposable)
    }

    override fun processPayment()
    {
        mView.showProgress(true)
        mView.showLoadingMessage(R.string.process_payment)

        // With no stored user the token is null, and it is still passed to the service.
        val token = AppPreferences.getUser()?.accessToken

        val disposable = this.paymentService.processPayment(
            token,
            cardEnrollment
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showProgress(false)
                // The request can succeed while the gateway declines; that case shows the
                // gateway's own message under the finalize-payment error.
                if (it.gatewayResponse.isSuccess) mView.paymentCompletedSuccessfully()
                else mView.showErrorMessage(R.string.error_finalize_payment, it.gatewayResponse.message)
            },
            {
                mView.showProgress(false)
                it.message?.let { msg -> mView.showErrorMessage(R.string.error_finalize_payment, msg) }
            })
        subscriptions.add(disposable)
    }
}

/*
 * Implements the quotation screen presenter by passing view requests either straight back to the
 * view or to ApiService calls run on the io scheduler and observed on the main thread. attach has
 * to come before any other call, since the view reference is set late. Network requests turn
 * progress on, turn it off on success or failure, and put their subscriptions in one shared
 * CompositeDisposable that unsubscribe clears. The access token is read from AppPreferences on
 * each call.
 */
package com.fenlezo.ejadah.ui.servicequotation

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.models.GetMaxCashValue
import com.fenlezo.ejadah.utils.AppPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ServiceQuotationPresenter @Inject internal constructor(
    private val apiService: ApiService
) : ServiceQuotationContract.Presenter {

    /**
     * Set only by attach; calling any other method before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mView: ServiceQuotationContract.View

    /**
     * Holds the in-flight requests so unsubscribe can cancel them together; clear, unlike dispose,
     * leaves the container usable for later requests.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Starts no work; requests begin only when one of the get or pay methods is called.
     */
    override fun subscribe() {

    }

    override fun unsubscribe() {
        subscriptions.clear()
    }

    override fun attach(view: ServiceQuotationContract.View) {
        mView = view
    }

    /**
     * This method and the next two make no request and change no state; they hand their argument
     * straight back to the view.
     */
    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }

    override fun getPaymentMethodList(recyclerView: RecyclerView) {
        mView.showPaymentMethodList(recyclerView)
    }

    override fun getExtras(intent: Intent) {
        mView.showExtras(intent)
    }

    override fun getQuotationDetails(serviceOrderNo: Int) {
        val user = AppPreferences.getUser()

        // With no stored user nothing happens at all: no progress, no request and no error
        // message.
        if (user != null) {
            mView.showProgress(true)

            // The request runs on the io scheduler, while both callbacks run on the main thread,
            // where touching the view is allowed.
            val subscribe =
                apiService.getQuotationDetails(user.accessToken, serviceOrderNo).subscribeOn(
                    Schedulers.io()
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { quote ->
                            mView.showQuotationDetails(quote)
                            mView.showProgress(false)
                        },
                        { e ->
                            mView.showProgress(false)

                            // The user sees a fixed text instead of the exception's own message,
                            // and only when the exception has one; an error without a message just
                            // hides progress.
                            if (e.message != null)
                                mView.showErrorMessage("Can not connect to the server")
                        })

            subscriptions.addAll(subscribe)
        }
    }

    override fun getCashState(isInspection: Boolean) {
        mView.showProgress(true)

        // Picks the inspection or the regular cash-state endpoint; in both, a failure is shown as
        // cash disabled instead of as an error message.
        val subscribe = if (isInspection) {
            apiService.checkInspectionCashState().subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        mView.showCashState(response.isCashEnabled)
                        mView.showProgress(false)
                    },
                    { e ->
                        mView.showCashState(false)
                        mView.showProgress(false)
                    })
        } else {
            apiService.checkCashState().subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        mView.showCashState(response.isCashEnabled)
                        mView.showProgress(false)
                    },
                    { e ->
                        mView.showCashState(false)
                        mView.showProgress(false)
                    })
        }


        // The single disposable joins the shared container and is cancelled with the others on
        // unsubscribe.
        subscriptions.addAll(subscribe)
    }

    override fun getServiceQuotationDetailsUrl(serviceOrderNo: Int) {
        mView.showProgress(true)

        val user = AppPreferences.getUser()

        // Unlike getQuotationDetails there is no user check: with no stored user the token is null
        // and the request is still sent.
        val subscribe =
            apiService.serviceQuotationDetailsUrl(user?.accessToken, serviceOrderNo).subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { url ->
                        mView.showServiceQuotationDetailsUrl(url, serviceOrderNo)
                        mView.showProgress(false)
                    },
                    { e ->
                        mView.showProgress(false)

                        if (e.message != null)
                            mView.showErrorMessage("Can not connect to the server")
                    })

        subscriptions.addAll(subscribe)
    }

    override fun serviceQuotationPay(
        serviceOrderId: String,
        quotationAmountIncVAT: String,
        payment: String,
        comments: String,
        cashRedeemed: Boolean,
        creditRedeemed: Boolean,
        quotationAmountIncVATRedeemed: String
    ) {
        mView.showProgress(true)

        // Token and customer ID are both null when no user is stored, yet the payment request is
        // sent anyway.
        val field1_access_token = AppPreferences.getUser()?.accessToken
        val field8_customerid = AppPreferences.getUser()?.customer?.customerID

        val subscribe = apiService.serviceQuotationPay(
            field1_access_token,
            serviceOrderId,
            quotationAmountIncVAT,
            payment,
            comments,
            cashRedeemed,
            creditRedeemed,
            field8_customerid,
            quotationAmountIncVATRedeemed
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pay ->
                mView.showServiceQuotationPay(pay)
                mView.showProgress(false)
            }, { e ->
                mView.showProgress(false)
                if (e.message != null)
                    mView.showErrorMessage("Can not connect to the server")
            })

        subscriptions.addAll(subscribe)
    }

    /**
     * Makes no request: the order id is only turned into text, so 42 becomes "42", and passed on
     * as the url argument.
     */
    override fun paymentUrl(serviceOrderId: Int) {
        mView.showPaymentUrl(serviceOrderId.toString())
    }

    override fun getMaxCashValue() {

        val user = AppPreferences.getUser()

        // Skipped without any message when no user is stored, as in getQuotationDetails.
        if (user != null) {

            mView.showProgress(true)

            val subscribe = apiService.getMaxCashValue(user.accessToken).subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: GetMaxCashValue ->
                        this.mView.showMaxCashValue(response)
                        this.mView.showProgress(false)
                    },
                    { e ->
                        mView.showProgress(false)
                        if (e.message != null)
                            mView.showErrorMessage("Can not connect to the server")
                    })
            subscriptions.addAll(subscribe)
        }
    }

    /**
     * Sends no token, so this request runs even when no user is stored.
     */
    override fun getCallCenterNumber() {

        mView.showProgress(true)

        val subscribe = apiService.getCallCenterNumber()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                this.mView.showCallCenterNumber(response.contactNumber)
                mView.showProgress(false)

            }, { e ->
                mView.showProgress(false)
                if (e.message != null)
                    mView.showErrorMessage("Can not connect to the server")
            })

        subscriptions.addAll(subscribe)
    }
}

/*
 * Backs the quick-pay screen. Each request method calls ApiService with the stored user's access
 * token, runs the call on the IO scheduler and delivers the result, or a fixed error text, to the
 * attached view on the main thread. attach must be called before any other method, because every
 * callback goes through mView. Every subscription is added to one CompositeDisposable, which
 * unsubscribe clears to drop pending callbacks.
 */
package com.fenlezo.ejadah.ui.quickpay

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.utils.AppPreferences

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class QuickPayPresenter @Inject internal
constructor(private val apiService: ApiService) : QuickPayContract.Presenter {
    // Set by attach. Any call made before that throws UninitializedPropertyAccessException.
    private lateinit var mView: QuickPayContract.View
    private val subscriptions = CompositeDisposable()

    override fun unsubscribe() {
        // clear disposes pending calls but, unlike dispose, leaves the composite usable for later
        // requests.
        subscriptions.clear()
    }

    override fun attach(view: QuickPayContract.View) {
        mView = view
    }

    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }

    override fun getExtras(intent: Intent) {
        mView.showExtras(intent)
    }

    // Unlike the other requests, this one does not turn progress on before calling the server.
    override fun getCashState() {
        val disposable = apiService.checkCashState()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    mView.showCashState(response.isCashEnabled)
                    mView.showProgress(false)
                },
                { error ->
                    mView.showProgress(false)
                    // Errors without a message are dropped apart from hiding progress. Any other
                    // error shows this fixed text instead of the server's message, and the other
                    // requests handle errors the same way.
                    if (error.message != null) {
                        mView.showErrorMessage("Can not connect to the server")
                    }
                }
            )
        subscriptions.addAll(disposable)
    }

    // The order number is passed back to the view unchanged along with the details.
    override fun getQuickPayDetails(serviceOrderNo: Int) {
        mView.showProgress(true)
        // With no stored user, the token passed to the server is null.
        val user = AppPreferences.user
        val disposable = apiService
            .getQuickPayDetails(user?.accessToken, serviceOrderNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { quickPayDetails ->
                    mView.showQuickPayDetails(quickPayDetails, serviceOrderNo)
                    mView.showProgress(false)
                },
                { error ->
                    mView.showProgress(false)
                    if (error.message != null) {
                        mView.showErrorMessage("Can not connect to the server")
                    }
                }
            )
        subscriptions.addAll(disposable)
    }

    // On success the response body is not read, and the order number goes to showPaymentUrl as
    // text, so 42 becomes "42".
    override fun quickPay(serviceOrderNo: Int, amount: Float) {
        mView.showProgress(true)
        val user = AppPreferences.user
        val disposable = apiService
            .quickPay(user?.accessToken, serviceOrderNo, amount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { quickPay ->
                    mView.showPaymentUrl(serviceOrderNo.toString())
                    mView.showProgress(false)
                },
                { error ->
                    mView.showProgress(false)
                    if (error.message != null) {
                        mView.showErrorMessage("Can not connect to the server")
                    }
                }
            )
        subscriptions.addAll(disposable)
    }

    // The server's reply is handed to showPaymentUrl as it is.
    override fun paymentUrl(serviceOrderId: Int) {
        mView.showProgress(true)
        val user = AppPreferences.user
        // Falls back to customer ID 0 when there is no stored user or customer.
        val customerID = AppPreferences.user?.customer?.customerID ?: 0
        val disposable = apiService
            .paymentUrl(user?.accessToken, serviceOrderId, customerID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { paymentUrl ->
                    mView.showPaymentUrl(paymentUrl)
                    mView.showProgress(false)
                },
                { error ->
                    mView.showProgress(false)
                    if (error.message != null) {
                        mView.showErrorMessage("Can not connect to the server")
                    }
                }
            )
        subscriptions.addAll(disposable)
    }

    // Empty. The fragment calls it after attach, but requests start only from the other methods.
    override fun subscribe() {
    }
}

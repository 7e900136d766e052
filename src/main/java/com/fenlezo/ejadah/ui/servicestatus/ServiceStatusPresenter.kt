/*
 * Implements the service-status presenter. Navigation, list and payment requests go straight to
 * the attached view, while orders, customer units, loyalty points and quotation URL requests go
 * through ApiService with the stored user's access token. Each network call shows progress first,
 * runs on the RxJava io scheduler and delivers its result or failure on the Android main thread.
 * attach must run before any request, and unsubscribe drops in-flight requests by clearing the
 * shared CompositeDisposable.
 */
package com.fenlezo.ejadah.ui.servicestatus

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.utils.AppPreferences

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ServiceStatusPresenter @Inject constructor(private val apiService: ApiService) :
    ServiceStatusContract.Presenter {

    /**
     * Calling any method that touches the view before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mView: ServiceStatusContract.View

    private val subscriptions = CompositeDisposable()

    override fun subscribe() {

    }

    override fun unsubscribe() {
        // clear disposes the pending requests but, unlike dispose, leaves the composite usable, so
        // requests made afterwards are still tracked.
        subscriptions.clear()
    }

    override fun attach(view: ServiceStatusContract.View) {
        mView = view
    }

    override fun getActivity(
        activity: AppCompatActivity,
        data: String,
        requestCode: Int,
        serviceType: String
    ) {
        mView.showActivity(activity, data, requestCode, serviceType)
    }

    override fun getFreeCallOutActivity(
        activity: AppCompatActivity,
        serviceName: String,
        serviceOrderNo: Int,
        employeeSkills: String,
        zone: String,
        hours: Float,
        requestCode: Int
    ) {
        mView.showFreeCallOutActivity(activity,serviceName,serviceOrderNo,employeeSkills,zone,hours,requestCode)
    }

    override fun getServiceStatusList(recyclerView: RecyclerView) {
        mView.showServiceStatusList(recyclerView)
    }

    override fun getServiceStatusUnits(recyclerView: RecyclerView) {
        mView.showServiceStatusUnits(recyclerView)
    }

    override fun getOrdersStatus(customerUnitId: Int) {
        // With no stored user, nothing happens: no progress indicator, request or error is shown.
        AppPreferences.getUser()?.let {
            mView.showProgress(true)
            // subscribeOn moves the network work off the main thread, and observeOn makes the view
            // callbacks run on the UI thread.
            subscriptions.addAll(apiService.getOrdersStatus(it.accessToken, customerUnitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showOrdersStatus(it)
                    mView.showProgress(false)
                }, {
                    // Progress is hidden on every failure, but the error text appears only when
                    // the throwable carries a message.
                    mView.showProgress(false)
                    if (it.message != null) {
                        mView.showErrorMessage("Can not connect to the server")
                    }
                })
            )
        }
    }

    override fun paymentUrl(serviceOrderId: Int) {
        // No request is made here. The order id is only converted to text, so 42 becomes "42", and
        // passed to the view.
        mView.showPaymentUrl(serviceOrderId.toString())
    }

    override fun getServiceQuotationDetailsUrl(serviceOrderNo: Int) {
        mView.showProgress(true)
        // Unlike the other requests, this one is not guarded by a user check. With no stored user
        // it still shows progress and calls the API, passing a null token.
        val user = AppPreferences.getUser()
        subscriptions.addAll(apiService.serviceQuotationDetailsUrl(user?.accessToken, serviceOrderNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showServiceQuotationDetailsUrl(it, serviceOrderNo)
                mView.showProgress(false)
            }, {
                mView.showProgress(false)
                if (it.message != null) {
                    mView.showErrorMessage("Can not connect to the server")
                }
            }))
    }

    override fun getCustomerUnits() {
        AppPreferences.getUser()?.let {
            mView.showProgress(true)
            subscriptions.addAll(apiService.getCustomerUnits(it.accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showCustomerUnits(it)
                    mView.showProgress(false)
                }, {
                    mView.showProgress(false)
                    if (it.message != null) {
                        mView.showErrorMessage("Can not connect to the server")
                    }
                })
            )
        }
    }

    override fun getLoyaltyPoints() {
        AppPreferences.getUser()?.let {
            mView.showProgress(true)
            subscriptions.addAll(apiService.getLoyaltyPoints(it.accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showLoyaltyPoints(it)
                    mView.showProgress(false)
                }, {
                    mView.showProgress(false)
                    if (it.message != null) {
                        mView.showErrorMessage("Can not connect to the server")
                    }
                })
            )
        }
    }
}

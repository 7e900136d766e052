/*
 * Relays the home screen's setup calls to its view and loads the screen's data through ApiService.
 * attach must run before any other call, because every method reads mView. Each fetch reads the
 * stored user, shows progress, runs the request on the io scheduler and delivers the result on the
 * main thread. Either outcome hides progress. Each request's disposable joins subscriptions so
 * unsubscribe can cancel whatever is still pending.
 */
package com.fenlezo.ejadah.ui.home

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.utils.AppPreferences

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class HomePresenter @Inject constructor(private val apiService: ApiService) : HomeContract.Presenter {

    /**
     * Set only by attach; as a lateinit property, any read before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mView: HomeContract.View
    /**
     * Collects the disposable of every request started below, so unsubscribe can cancel them in
     * one call.
     */
    private val subscriptions: CompositeDisposable = CompositeDisposable()

    override fun subscribe() {}

    override fun unsubscribe() {
        // clear disposes pending requests so no late callback reaches the view, yet unlike dispose
        // it leaves the container usable for requests started afterwards.
        subscriptions.clear()
    }

    override fun attach(view: HomeContract.View) {
        this.mView = view
    }


    /**
     * Pure pass-through; the presenter keeps no reference to the widget it forwards.
     */
    override fun getServicesCarouselPager(recyclerView: RecyclerView) {
        mView.showServicesCarouselPager(recyclerView)
    }

    override fun getArcServicesList(recyclerView: RecyclerView) {
        mView.showArcServicesList(recyclerView)

    }

    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)

    }


    override fun getLoyaltyPoints() {
        val user = AppPreferences.getUser()
        // With no stored user nothing is requested and progress is never shown.
        if (user != null) {
            mView.showProgress(true)
            val disposable = apiService.getLoyaltyPoints(user.accessToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.showLoyaltyPoints(it)
                        mView.showProgress(false)
                    }, {
                        mView.showProgress(false)
                        // Only a throwable carrying a message produces the fixed error text; one
                        // without a message just hides progress.
                        if (it.message != null)
                            mView.showErrorMessage("Can not connect to the server")
                    })
            // addAll with a single disposable acts like add.
            subscriptions.addAll(disposable)
        }
    }

    override fun getCustomerUnits() {
        val user = AppPreferences.getUser()
        if (user != null) {
            mView.showProgress(true)
            val disposable = apiService.getCustomerUnits(user.accessToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.showCustomerUnits(it)
                        mView.showProgress(false)
                    }, {
                        mView.showProgress(false)
                        if (it.message != null)
                            mView.showErrorMessage("Can not connect to the server")
                    })
            subscriptions.addAll(disposable)
        }
    }

    override fun getActiveAppointments() {
        val user = AppPreferences.getUser()
        if (user != null) {
            mView.showProgress(true)
            val disposable = apiService.getActiveAppointments(user.accessToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.showActiveAppointments(it)
                        mView.showProgress(false)
                    }, {
                        mView.showProgress(false)
                        if (it.message != null)
                            mView.showErrorMessage("Can not connect to the server")
                    })
            subscriptions.addAll(disposable)
        }
    }

    override fun rescheduleAppointment(appointmentId: Int, appointmentStartTime: String) {
        mView.showProgress(true)
        val user = AppPreferences.getUser()
        // This method has no user check: when nothing is stored, the request still goes out with a
        // null token.
        val disposable = apiService.rescheduleAppointment(user?.accessToken, appointmentId, appointmentStartTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showRescheduleAppointment(it)
                    mView.showProgress(false)
                }, {
                    mView.showProgress(false)
                    if (it.message != null)
                        mView.showErrorMessage("Can not connect to the server")
                })
        subscriptions.addAll(disposable)
    }

    override fun getOrdersStatus(customerUnitId: Int) {
        val user = AppPreferences.getUser()
        if (user != null) {
            mView.showProgress(true)
            // The unit id is forwarded unchanged beside the token; the view receives whatever the
            // service returns for it.
            val disposable = apiService.getOrdersStatus(user.accessToken, customerUnitId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.showOrdersStatus(it)
                        mView.showProgress(false)
                    }, {
                        mView.showProgress(false)
                        if (it.message != null)
                            mView.showErrorMessage("Can not connect to the server")
                    })
            subscriptions.addAll(disposable)
        }
    }
}

/*
 * Runs the rating screen's network calls on the IO scheduler and delivers the results to the
 * attached view on the Android main thread. attach must be called first, because every method
 * reports through the stored view. Each request turns the view's progress on when it starts and
 * off on either outcome. Every request's disposable joins one CompositeDisposable, and unsubscribe
 * disposes any still in flight.
 */
package com.fenlezo.ejadah.ui.rating

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.utils.AppPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class RatingPresenter @Inject constructor(private val apiService: ApiService) :
    RatingContract.Presenter {

    private lateinit var mView: RatingContract.View

    override fun subscribe() {}


    /**
     * clear rather than dispose keeps the container usable, so requests made after the view is
     * re-created are still tracked.
     */
    private val subscriptions = CompositeDisposable()
    override fun unsubscribe() {
        subscriptions.clear()
    }


    override fun attach(view: RatingContract.View) {
        mView = view

    }

    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }


    /**
     * Passes the intent straight through to the view, as getActivity does with the activity.
     */
    override fun getExtras(intent: Intent) {
        mView.showExtras(intent)
    }

    override fun getCustomerFeedbackTypes() {
        mView.showProgress(true)
        val subscribe = apiService
            .getCustomerFeedbackTypes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ customerFeedbackList ->
                mView.showCustomerFeedbackTypes(customerFeedbackList)
                mView.showProgress(false)
            }, {
                mView.showProgress(false)
                // The error is reported only when the throwable carries a message, and a fixed
                // text replaces that message.
                if (it.message != null) {
                    mView.showErrorMessage("Can not connect to the server")
                }
            })


        subscriptions.addAll(subscribe)
    }

    override fun postCustomerFeedback(
        customerFeedbackTypeId: Int, serviceOrderNo: Int,
        comments: String, pageName: String
    ) {
        mView.showProgress(true)
        // The access token comes from the stored user; if no user is stored, a null token is
        // passed to the API.
        val currentUser = AppPreferences.user
        val subscribe = apiService
            .postCustomerFeedback(
                currentUser?.accessToken,
                customerFeedbackTypeId, serviceOrderNo,
                comments, pageName
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isSuccesful ->
                mView.showCustomerFeedback(isSuccesful)
                mView.showProgress(false)
            }, {
                mView.showProgress(false)
                if (it.message != null) {
                    mView.showErrorMessage("Can not connect to the server")
                }
            })


        subscriptions.addAll(subscribe)
    }
}

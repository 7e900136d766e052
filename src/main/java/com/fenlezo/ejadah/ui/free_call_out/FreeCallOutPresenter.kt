/*
 * Loads the call-out services for a service order number and submits the chosen service with
 * notes, driving the attached view's progress, list, success and error displays. attach must run
 * before any other call, because mView is lateinit. getServices stores the order number that
 * onSubmitClicked later sends, so a submit before it sends 0. Requests run on the io scheduler,
 * and their results arrive on the main thread.
 */
package com.fenlezo.ejadah.ui.free_call_out

import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.api.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class FreeCallOutPresenter @Inject constructor(private val apiService: ApiService) : FreeCallOutContract.Presenter {
    private lateinit var mView: FreeCallOutContract.View
    // subscription to use with RXjava
    private val subscriptions: CompositeDisposable = CompositeDisposable()
    /**
     * Set only by getServices and read by onSubmitClicked.
     */
    private var serviceOrderNumber = 0

    override fun subscribe() {

    }

    override fun unsubscribe() {
        // Disposes pending requests so their callbacks no longer reach the view, and leaves the
        // container usable for later requests.
        subscriptions.clear()
    }

    override fun attach(view: FreeCallOutContract.View) {
        mView = view
    }

    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }

    override fun onSubmitClicked(serviceId: Int, notes: String) {
        // Uses the order number from the last getServices call, not one passed in.
        val submitFreeCallOutRequest = SubmitFreeCallOutRequest(serviceOrderNumber, notes, serviceId)
        mView.showProgress(true)
        val subscribe = apiService.submitFreeCallOut(submitFreeCallOutRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                mView.showSuccess(result.serviceOrderNumber)
                mView.showProgress(false)
            }) { error ->
                mView.showProgress(false)
                // An error whose message is null only hides the progress indicator; no message is
                // shown.
                if (error.message != null) {
                    mView.showErrorMessage("Can not connect to the server")
                }
            }
        // Held until unsubscribe clears it.
        subscriptions.addAll(subscribe)
    }

    override fun getServices(serviceOrderNumber: Int) {
        this.serviceOrderNumber = serviceOrderNumber
        mView.showProgress(true)
        val subscribe = apiService.getServicesCallOut(serviceOrderNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                mView.setServicesList(result ?: emptyList())
                mView.showProgress(false)
            }) { error ->
                mView.showProgress(false)
                if (error.message != null) {
                    mView.showErrorMessage("Can not connect to the server")
                }
            }
        subscriptions.addAll(subscribe)
    }
}

/*
 * Keeps one view reference, replaced by each attach, and one CompositeDisposable that holds the
 * disposables of both kinds of request. Both request methods show progress, run their ApiService
 * call, and on the main thread pass either the result or a fixed connection message to whichever
 * view is attached at that moment. unsubscribe cancels everything pending, and the presenter stays
 * usable afterwards.
 */
package com.fenlezo.ejadah.ui.contact

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.utils.AppPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Loads the contact details and sends the customer's message, on the io scheduler, with results
 * on the main thread.
 */
class ContactUsPresenter @Inject constructor(private val apiService: ApiService) : ContactUsContract.Presenter {

    /**
     * attach must run before any request, or reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mView: ContactUsContract.View
    private val subscriptions = CompositeDisposable()

    override fun subscribe() {
    }

    override fun unsubscribe() {
        subscriptions.clear()
    }

    override fun attach(view: ContactUsContract.View) {
        mView = view
    }

    override fun getContactUs() {
        mView.showProgress(true)
        val disposable = apiService.getContactUs()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showContactUs(it)
                mView.showProgress(false)
            }, {
                mView.showProgress(false)
                // An error with a null message hides the progress but shows no text.
                if (it.message != null)
                    mView.showErrorMessage("Can not connect to the server")
            })
        subscriptions.addAll(disposable)
    }

    override fun postContactUsFeedback(email: String, phone: String, subject: String, body: String, customerName: String) {
        mView.showProgress(true)
        // The stored user's token goes along when there is one; guests send none.
        val disposable = apiService.postContactUsFeedback(AppPreferences.user?.accessToken, email, phone, subject, body, customerName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The reply goes to the view even when it reports a failure; the view decides how
                // to show it.
                mView.showContactUsFeedback(it)
                mView.showProgress(false)
            }, {
                mView.showProgress(false)
                if (it.message != null)
                    mView.showErrorMessage("Can not connect to the server")
            })
        subscriptions.addAll(disposable)
    }
}

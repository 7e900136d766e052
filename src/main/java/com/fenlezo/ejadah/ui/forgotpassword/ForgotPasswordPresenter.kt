/*
 * Runs the forgot-password request on an IO thread and reports the outcome to the attached view on
 * the main thread, showing progress before it and hiding it afterwards. attach must come before
 * forgotPassword or getActivity, since mView is lateinit. Pending requests are held in a
 * CompositeDisposable that unsubscribe clears. getActivity does no work of its own and just
 * forwards to the view's showActivity.
 */
package com.fenlezo.ejadah.ui.forgotpassword

import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.api.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ForgotPasswordPresenter @Inject constructor(private val apiService: ApiService) :
    ForgotPasswordContract.Presenter {

    private val subscriptions = CompositeDisposable()
    private lateinit var mView: ForgotPasswordContract.View

    override fun subscribe() {

    }

    override fun unsubscribe() {
        subscriptions.clear()
    }

    override fun attach(view: ForgotPasswordContract.View) {
        mView = view
    }

    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }

    override fun forgotPassword(email: String) {
        mView.showProgress(true)
        subscriptions.addAll(
            apiService.forgotPassword(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ success ->
                    mView.showForgotPassword(success)
                    mView.showProgress(false)
                }, { error ->
                    mView.showProgress(false)
                    // The fixed text is sent only when the throwable has a non-null message; if it
                    // has none, progress is hidden and nothing else is shown.
                    error.message?.let {
                        mView.showErrorMessage("Can not connect to the server")
                    }
                })
        )
    }
}

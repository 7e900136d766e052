/*
 * Sends a password change to the API for the user stored in AppPreferences and reports the outcome
 * to the attached view. attach must come before changePassword or getActivity, since both use the
 * lateinit view. The request runs on the IO scheduler and its callbacks run on the main thread.
 */
package com.fenlezo.ejadah.ui.newpassword

import androidx.appcompat.app.AppCompatActivity

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.utils.AppPreferences

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException

import javax.inject.Inject

class NewPasswordPresenter @Inject constructor(private val apiService: ApiService)
    : NewPasswordContract.Presenter {

    /**
     * Holds the in-flight requests so that unsubscribe can dispose them together; clear leaves the
     * container usable for later requests.
     */
    private val subscriptions = CompositeDisposable()
    private lateinit var mView: NewPasswordContract.View

    override fun unsubscribe() {
        subscriptions.clear()
    }

    override fun subscribe() {
    }

    override fun attach(view: NewPasswordContract.View) {
        this.mView = view
    }

    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }

    override fun changePassword(currentPassword: String, newPassword: String, confirmPassword: String) {
        // With no stored user nothing happens: no request, no progress indicator and no message.
        AppPreferences.user?.let { user ->
            mView.showProgress(true)
            subscriptions.addAll(
                apiService.changePassword(user.accessToken, currentPassword, newPassword, confirmPassword)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe ({ success ->
                            mView.showChangePassword(success)
                            // The progress indicator is turned off after the result is shown.
                            mView.showProgress(false)
                        }, { e ->
                            mView.showProgress(false)
                            // Connection failures get their own message; other failures are
                            // reported as a wrong old password.
                            mView.showErrorMessage(
                                    if (e is IOException) "Unable to connect. Please check your network connection and try again"
                                    else "Old password doesn't match")
                        })
            )
        }
    }
}

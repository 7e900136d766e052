/*
 * Performs the login request through ApiService on the IO scheduler and sends the result, on the
 * main thread, back to the attached view. attach must be called before getUser or getActivity,
 * because mView is lateinit and reading it earlier throws. Each request's subscription goes into
 * one CompositeDisposable, which unsubscribe clears; subscribe does nothing. getActivity only
 * hands the target screen back to the view.
 */
package com.fenlezo.ejadah.ui.login

import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.utils.getDeviceAndroidVersion
import com.fenlezo.ejadah.utils.getDeviceName
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import javax.inject.Inject

class LogInPresenter @Inject constructor(private val apiService: ApiService) : LogInContract.Presenter {

    /**
     * Set only by attach. It is never released, so the view is held until the presenter goes away.
     */
    private lateinit var mView: LogInContract.View

    private val subscriptions: CompositeDisposable = CompositeDisposable()

    override fun subscribe() {

    }

    override fun unsubscribe() {
        subscriptions.clear()
    }

    override fun attach(view: LogInContract.View) {
        mView = view
    }

    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }

    /**
     * If refreshToken is non-null, the refresh endpoint is called with it; otherwise the plain
     * credential endpoint is used. Both send the device name and Android version. On success
     * showUser runs before the progress is hidden; on error the progress is hidden first.
     */
    override fun getUser(email: String, password: String, token: String, refreshToken:String?) {
        mView.showProgress(true)

        val subscription =
                if (refreshToken!=null)
                     apiService.refreshToken(email, password, token, getDeviceName(), getDeviceAndroidVersion(), refreshToken)
                       .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            user ->
                            mView.showUser(user)
                            mView.showProgress(false)},
                        { e ->
                            mView.showProgress(false)
                            // Connection failures get their own message; other errors are
                            // reported as bad credentials.
                            mView.showErrorMessage(loginErrorMessage(e))
                        })
                else{
                    apiService.getUser(email, password, token, getDeviceName(), getDeviceAndroidVersion())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                user ->
                                mView.showUser(user)
                                mView.showProgress(false)},
                            { e ->
                                mView.showProgress(false)
                                mView.showErrorMessage(loginErrorMessage(e))
                            })
                }

        // Kept so that unsubscribe can dispose a request that is still pending.
        subscriptions.addAll(subscription)
    }

    /**
     * Example: an IOException, such as a failed host lookup, gives the connection message; any
     * other throwable is reported as wrong credentials.
     */
    private fun loginErrorMessage(e: Throwable): String =
            if (e is IOException) "Unable to connect. Please check your network connection and try again"
            else "Incorrect email or password"
}

/*
 * Serves the profile screen by turning view requests into API calls and view callbacks. attach
 * must run before any other call, since every method reads the lateinit view. Network calls need a
 * stored user with an access token. They run on the IO scheduler, report back on the main thread
 * and are collected in one disposable set that unsubscribe clears.
 */
package com.fenlezo.ejadah.ui.profile

import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.models.User
import com.fenlezo.ejadah.utils.AppPreferences
import com.fenlezo.ejadah.utils.getDeviceAndroidVersion
import com.fenlezo.ejadah.utils.getDeviceName
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ProfilePresenter @Inject constructor(private val apiService: ApiService) : ProfileContract.Presenter {

    private lateinit var mView: ProfileContract.View
    /**
     * clear disposes pending calls but leaves the set usable, so subscribe and unsubscribe cycles
     * can repeat.
     */
    private val subscriptions = CompositeDisposable()

    override fun unsubscribe() {
        subscriptions.clear()
    }

    override fun subscribe() {
    }

    override fun attach(view: ProfileContract.View) {
        mView = view
    }

    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }

    override fun getUser(user: User) {
        mView.showUser(user)
    }

    override fun getLoyaltyPoints() {
        // Without a stored user nothing happens, not even the progress indicator. A stored user
        // with a null access token throws.
        AppPreferences.getUser()?.let {
            mView.showProgress(true)
            val disposable = apiService.getLoyaltyPoints(it.accessToken!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ o ->
                        mView.showLoyaltyPoints(o)
                        mView.showProgress(false)
                    }, { e ->
                        mView.showProgress(false)
                        // The fixed message shows only when the error carries a message. Otherwise
                        // the progress indicator just hides.
                        e.message?.let {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    })
            subscriptions.addAll(disposable)
        }
    }

    override fun logout(token: String) {
        AppPreferences.getUser()?.let {
            mView.showProgress(true)
            val disposable = apiService.registerLogout(it.accessToken!!, token, getDeviceName(), getDeviceAndroidVersion())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ o ->
                        mView.showProgress(false)
                        // Only a successful server reply lets the view clear local data and leave
                        // the screen. On failure the user stays signed in locally.
                        mView.logout()
                    }, { e ->
                        mView.showProgress(false)
                        e.message?.let {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    })
            subscriptions.addAll(disposable)
        }
    }
}

package com.fenlezo.ejadah.ui.main

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.models.NotificationToken
import com.fenlezo.ejadah.utils.AppPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Holds one CompositeDisposable for every request so unsubscribe cancels them all together.
 */
class MainPresenter @Inject constructor(private val apiService: ApiService) : MainContract.Presenter {

    /**
     * Set by attach; any call before attach throws because the property is still uninitialised.
     */
    private lateinit var mView: MainContract.View
    private val subscriptions = CompositeDisposable()

    override fun unsubscribe() {
        // clear disposes current requests but keeps the container usable, so later requests can
        // still be added.
        subscriptions.clear()
    }
    override fun attach(view: MainContract.View) {
        mView = view
    }

    override fun subscribe() {
        //Do nothing
    }

    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }

    override fun getFragment(fragment: Fragment) {
        mView.showFragment(fragment)
    }

    override fun getUnreadNotificationCounter() {
        mView.showProgress(true)
        val disposable = apiService.getUnreadNotificationCounter(
            AppPreferences.getUser()?.accessToken,
            AppPreferences.getUser()?.customer?.customerID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ unreadCounter ->
                mView.showUnreadNotificationCounter(unreadCounter)
                // The progress indicator is shown before each request and hidden on both success
                // and error.
                mView.showProgress(false)
            },
                {
                    mView.showProgress(false)
                    // The server error text is not shown; a fixed message appears only when the
                    // throwable has a message.
                    it.message?.let { mView.showErrorMessage("Can not connect to the server") }
                })
        subscriptions.addAll(disposable)
    }

    override fun providePushToken(token: String) {
        mView.showProgress(true)
        // The access token may be null when no user is stored; it is passed as is.
        val disposable = apiService.providePushNotificationRefreshToken(
            AppPreferences.getUser()?.accessToken,
            NotificationToken(token)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success ->
                mView.showProgress(false)
            },
                {
                    mView.showProgress(false)
                    it.message?.let { mView.showErrorMessage("Can not connect to the server") }
                })
        subscriptions.addAll(disposable)
    }

    override fun getAppVersion() {
        mView.showProgress(true)
        val disposable = apiService.getAppVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ appVersionResponse ->
                mView.showAppVersion(appVersionResponse)
                mView.showProgress(false)
            },
                {
                    mView.showProgress(false)
                    it.message?.let { mView.showErrorMessage("Can not connect to the server") }
                })
        subscriptions.addAll(disposable)
    }
}

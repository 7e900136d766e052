/*
 * Drives the notification screen. Each request method turns on the view's progress indicator and
 * calls the matching ApiService endpoint on the io scheduler, using the access token stored in
 * AppPreferences. It then hands the response, or a fixed connection message, back to the view on
 * the main thread and turns progress off. attach must run first, because every other method reads
 * the lateinit view. All request disposables go into one shared CompositeDisposable, which
 * unsubscribe clears. subscribe does nothing, and getActivity and getNotificationList only pass
 * their argument to the view.
 */
package com.fenlezo.ejadah.ui.notification

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.utils.AppPreferences

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Listens to user actions from the UI {@link NotificationContract.View}, retrieves the data and
 * updates the UI as required.
 */
class  NotificationPresenter @Inject
constructor(private val apiService: ApiService) : NotificationContract.Presenter {
    // Set only by attach; reading it earlier throws UninitializedPropertyAccessException.
    private lateinit var mView: NotificationContract.View
    // Holds every in-flight request, so unsubscribe can stop all of them at once.
    private val subscriptions = CompositeDisposable()


    // clear disposes pending requests but leaves the container usable, so later requests still
    // register after a resubscribe.
    override fun unsubscribe() {
        subscriptions.clear()
    }

    override fun subscribe() {

    }

    override fun attach(view: NotificationContract.View) {
        mView = view
    }

    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }

    override fun getNotificationList(recyclerView: RecyclerView) {
        mView.showNotificationList(recyclerView)
    }


    override fun getUserNotifications() {
        mView.showProgress(true)
        // If no user is stored, the safe calls pass null for both the token and the customer ID.
        val subscription = apiService.getUserNotifications(AppPreferences.user?.accessToken,AppPreferences.user?.customer?.customerID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ e ->
                mView.showUserNotifications(e)
                // Progress is turned off after the view has the data, in both this and the error
                // path.
                mView.showProgress(false)
            },
                { e ->
                    mView.showProgress(false)
                    // The error text shown is always the same; the throwable's message only
                    // decides whether anything is shown at all, so an error with a null message
                    // only hides progress.
                    val message = e.message
                    message?.let {

                        mView.showErrorMessage("Can not connect to the server")
                    }
                })
        // Registering the request here lets unsubscribe cancel it before its callbacks reach a
        // detached view.
        subscriptions.addAll(subscription)
    }

    override fun getUnreadNotificationCounter() {
        mView.showProgress(true)
        val subscription = apiService.getUnreadNotificationCounter(AppPreferences.user?.accessToken,AppPreferences.user?.customer?.customerID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ e ->
                mView.showUnreadNotificationCounter(e)
                mView.showProgress(false)
            },
                { e ->
                    mView.showProgress(false)
                    val message = e.message
                    message?.let {

                        mView.showErrorMessage("Can not connect to the server")
                    }
                })
        subscriptions.addAll(subscription)
    }

    override fun deleteNotification(notificationId: String) {
        mView.showProgress(true)
        // Unlike the other requests, this one sends no customer ID, only the token and the
        // notification's own ID.
        val subscription = apiService.deleteNotification(AppPreferences.user?.accessToken,notificationId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ e ->
                mView.showDeletedNotification(e)
                mView.showProgress(false)
            },
                { e ->
                    mView.showProgress(false)
                    val message = e.message
                    message?.let {

                        mView.showErrorMessage("Can not connect to the server")
                    }
                })
        subscriptions.addAll(subscription)
    }

    override fun markAllNotificationsAsReadByByCustomerId() {
        mView.showProgress(true)
        val subscription = apiService.markAllNotificationsAsReadByByCustomerId(AppPreferences.user?.accessToken,
            AppPreferences.user?.customer?.customerID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ e ->
                mView.showMarkAllNotificationsAsReadByByCustomerId(e)
                mView.showProgress(false)
            },
                { e ->
                    mView.showProgress(false)
                    val message = e.message
                    message?.let {

                        mView.showErrorMessage("Can not connect to the server")
                    }
                })
        subscriptions.addAll(subscription)
    }
}

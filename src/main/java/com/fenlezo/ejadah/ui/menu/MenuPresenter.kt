/*
 * Runs the menu's server requests and navigation for whichever MenuContract.View it is attached
 * to. attach must be called first, because every other method uses the stored view. Each request
 * shows the loader, runs on the io scheduler and delivers its result on the Android main thread.
 * It then hides the loader and passes the result or an error message to the view. Each request's
 * Disposable goes into one CompositeDisposable, which unsubscribe clears.
 */
package com.fenlezo.ejadah.ui.menu

import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.api.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MenuPresenter @Inject constructor(private val apiService: ApiService) :
        MenuContract.Presenter {

    /**
     * Set by attach; calling any other method before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mView: MenuContract.View
    /**
     * clear() disposes the held requests but leaves the container usable, so requests made after
     * unsubscribe are still tracked.
     */
    private val subscriptions = CompositeDisposable()

    override fun unsubscribe() {
        subscriptions.clear()
    }

    override fun attach(view: MenuContract.View) {
        mView = view
    }

    /**
     * Adds no logic; it hands the activity straight back to the view.
     */
    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }

    override fun getContactUs() {
        mView.showProgress(true)
        val disposable = apiService.getContactUs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showContactUs(it)
                    mView.showProgress(false)
                },
                        {
                            mView.showProgress(false)
                            // The error text is fixed; a failure whose throwable has a null
                            // message only hides the loader, with no snackbar.
                            if (it.message != null) {
                                mView.showErrorMessage("Can not connect to the server")
                            }
                        })

        // Adding the Disposable lets unsubscribe cancel the request before it calls back into a
        // destroyed view.
        subscriptions.addAll(disposable)
    }

    override fun privacyPolicyUrl() {
        mView.showProgress(true)
        val disposable = apiService.privacyPolicyUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The fetched string is handed to the view as the policy url; the loader is
                    // hidden after the view has handled it.
                    mView.showPrivacyPolicyUrl(it)
                    mView.showProgress(false)
                },
                        {
                            mView.showProgress(false)
                            if (it.message != null) {
                                mView.showErrorMessage("Can not connect to the server")
                            }
                        })

        subscriptions.addAll(disposable)
    }

    override fun subscribe() {

    }

}

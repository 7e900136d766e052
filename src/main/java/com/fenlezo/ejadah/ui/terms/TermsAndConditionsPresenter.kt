/*
 * Loads terms, privacy policy, common terms and call-center data for a screen. Each request runs
 * on the io scheduler, is observed on the main thread, and reports to the attached view while
 * switching its progress indicator on and off. attach must run before any other call that touches
 * the view. Every request's disposable goes into one shared container that unsubscribe clears.
 */
package com.fenlezo.ejadah.ui.terms

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.utils.AppPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class TermsAndConditionsPresenter @Inject constructor(private val apiService: ApiService): TermsAndConditionsContract.Presenter {

    /**
     * Set only by attach; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mView: TermsAndConditionsContract.View
    /**
     * clear, unlike dispose, leaves this container usable, so requests made after unsubscribe are
     * still tracked.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Cancels pending requests so their callbacks no longer reach the view.
     */
    override fun unsubscribe() {
        subscriptions.clear()
    }

    override fun subscribe() {
    }

    override fun attach(view: TermsAndConditionsContract.View) {
        mView = view;
    }

    /**
     * Forwards the activity to the view; nothing is fetched.
     */
    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }

    override fun getTermsAndConditions() {
        // With no stored user nothing happens: no progress, no request and no error shown.
        AppPreferences.user?.let {
            mView.showProgress(true)
            val disposable = apiService.getTermsAndConditions(it.accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { termsAndConditionsUrl ->
                        mView.showTermsAndConditions(termsAndConditionsUrl)
                        mView.showProgress(false)
                    },
                    { error ->
                        mView.showProgress(false)
                        // A failure whose message is null only hides progress; otherwise the view
                        // gets a fixed text, not the error's own message.
                        error.message?.let {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    }
                )
            subscriptions.addAll(disposable)
        }
    }

    override fun getPrivacyPolicy() {
        // Gated on a stored user like the other loaders, although the request itself sends no
        // token.
        AppPreferences.user?.let {
            mView.showProgress(true)
            val disposable = apiService.privacyPolicyUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { privacyPolicyUrl ->
                        mView.showPrivacyPolicy(privacyPolicyUrl)
                        mView.showProgress(false)
                    },
                    { error ->
                        mView.showProgress(false)
                        error.message?.let {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    }
                )
            subscriptions.addAll(disposable)
        }
    }

    override fun getCommonTermsAndConditions() {
        AppPreferences.user?.let {
            mView.showProgress(true)
            val disposable = apiService.getCommonTermsAndConditions(it.accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { commonTermsAndConditionsUrl ->
                        mView.showCommonTermsAndConditions(commonTermsAndConditionsUrl)
                        mView.showProgress(false)
                    },
                    { error ->
                        mView.showProgress(false)
                        error.message?.let {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    }
                )
            subscriptions.addAll(disposable)
        }
    }

    /**
     * Unlike the other loaders, this needs no stored user and sends no token.
     */
    override fun getCallCenterNumber() {
        mView.showProgress(true)
        val disposable = apiService.getCallCenterNumber()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callCenterNumber ->
                    mView.showCallCenterNumber(callCenterNumber.contactNumber)
                    mView.showProgress(false)
                },
                { error ->
                    mView.showProgress(false)
                    error.message?.let {
                        mView.showErrorMessage("Can not connect to the server")
                    }
                }
            )
        subscriptions.addAll(disposable)
    }

    /**
     * Hands the intent to the view unchanged; the presenter reads nothing from it.
     */
    override fun getExtras(intent: Intent) {
        mView.showExtras(intent)
    }
}

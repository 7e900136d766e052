/*
 * The web view presenter has no logic of its own. attach stores the view, and getActivity and
 * getExtras pass their argument straight back to it.
 */
package com.fenlezo.ejadah.ui.webview

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.fenlezo.ejadah.api.ApiService

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class WebViewPresenter @Inject constructor(private val apiService: ApiService) : WebViewContract.Presenter {
    private val subscriptions = CompositeDisposable()
    /**
     * lateinit, so calling getActivity or getExtras before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mView: WebViewContract.View
    override fun subscribe() {
    }

    override fun unsubscribe() {
        // clear() disposes what the container holds, and the container can still be used
        // afterwards.
        subscriptions.clear()
    }

    override fun attach(view: WebViewContract.View) {
        mView = view
    }

    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }

    override fun getExtras(intent: Intent)
    {
        mView.showExtras(intent)
    }
}

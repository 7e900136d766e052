package com.fenlezo.ejadah.ui.guest

import androidx.appcompat.app.AppCompatActivity

import com.fenlezo.ejadah.api.ApiService

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

/**
 * Passes the chosen screen back to the view. The apiService is injected but not called here.
 */
class GuestPresenter @Inject constructor(private val apiService: ApiService) : GuestContract.Presenter {
    private val subscriptions = CompositeDisposable()
    /**
     * Set by attach; getActivity before attach throws, as the lateinit is still unset.
     */
    private lateinit var mView: GuestContract.View

    override fun subscribe() {
    }

    override fun unsubscribe() {
        // clear, not dispose, so the shared singleton presenter can take subscriptions again
        // later.
        subscriptions.clear()
    }

    override fun attach(view: GuestContract.View) {
        mView = view
    }

    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }
}

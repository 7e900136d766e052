package com.fenlezo.ejadah.ui.servicedetail

import com.fenlezo.ejadah.api.ApiService
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Presenter of the service detail screen; it makes no requests of its own yet.
 */
class ServiceDetailPresenter @Inject constructor(private val apiService: ApiService) :
    ServiceDetailContract.Presenter {

    /**
     * Set by attach; reading it before attach throws.
     */
    private lateinit var mView: ServiceDetailContract.View
    /**
     * Cleared, not disposed, on unsubscribe, so the same presenter can take new subscriptions
     * afterwards.
     */
    private val subscriptions = CompositeDisposable()

    override fun subscribe() {}

    override fun unsubscribe() {
        subscriptions.clear()
    }

    override fun attach(view: ServiceDetailContract.View) {
        mView = view
    }
}

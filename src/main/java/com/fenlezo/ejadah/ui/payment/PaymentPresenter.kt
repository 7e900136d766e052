package com.fenlezo.ejadah.ui.payment

import com.fenlezo.ejadah.api.ApiService
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class PaymentPresenter @Inject constructor(private val apiService: ApiService) : PaymentContract.Presenter {

    private lateinit var mView: PaymentContract.View
    private val subscriptions = CompositeDisposable()

    override fun subscribe() {
    }

    override fun unsubscribe() {
        subscriptions.clear()
    }

    override fun attach(view: PaymentContract.View) {
        mView = view
    }
}

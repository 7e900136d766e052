package com.fenlezo.ejadah.ui.chatbot

import com.fenlezo.ejadah.api.ApiService
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Presenter of the chat bot screen, built on the shared ApiService like every other presenter.
 */
class ChatBotPresenter @Inject constructor(private val apiService: ApiService) : ChatBotContract.Presenter {

    /**
     * Each attach replaces this. Reading it before the first attach throws.
     */
    private lateinit var mView: ChatBotContract.View
    private val subscriptions = CompositeDisposable()

    override fun subscribe() {
    }

    override fun unsubscribe() {
        // Clear, not dispose, so the same container can take new work after the next subscribe.
        subscriptions.clear()
    }

    override fun attach(view: ChatBotContract.View) {
        mView = view
    }
}

package com.fenlezo.ejadah.ui.calendar

import com.fenlezo.ejadah.api.ApiService
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Presenter of the calendar screen, built on the shared ApiService like every other presenter.
 */
class CalendarPresenter @Inject constructor(private val apiService: ApiService) : CalendarContract.Presenter {

    /**
     * Each attach replaces this. Reading it before the first attach throws.
     */
    private lateinit var mView: CalendarContract.View
    private val subscriptions = CompositeDisposable()

    override fun subscribe() {
    }

    override fun unsubscribe() {
        // Clear, not dispose, so the same container can take new work after the next subscribe.
        subscriptions.clear()
    }

    override fun attach(view: CalendarContract.View) {
        mView = view
    }
}

/*
 * Welcome presenter with no logic of its own. attach stores the view and getActivity hands the
 * target straight back to it, so attach must be called first.
 */
package com.fenlezo.ejadah.ui.welcome

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.disposables.CompositeDisposable

class WelcomePresenter : WelcomeContract.Presenter {

    private lateinit var mView: WelcomeContract.View
    private val subscriptions = CompositeDisposable()


    override fun subscribe() { }

    /**
     * Empties the disposable container, which stays usable afterwards.
     */
    override fun unsubscribe() { subscriptions.clear() }

    override fun attach(view: WelcomeContract.View) {
        mView = view
    }

    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }
}

/*
 * Contract between GuestActivity and GuestPresenter: the presenter is asked for a screen and hands
 * it back to showActivity.
 */
package com.fenlezo.ejadah.ui.guest

import androidx.appcompat.app.AppCompatActivity

import com.fenlezo.ejadah.ui.base.BaseContract

class GuestContract {
    interface View : BaseContract.View {
        fun showActivity(activity: AppCompatActivity)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getActivity(activity: AppCompatActivity)
    }
}

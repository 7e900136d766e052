/*
 * Contract between the welcome screen and its presenter: the presenter receives a target activity,
 * and the view is asked to open it.
 */
package com.fenlezo.ejadah.ui.welcome

import androidx.appcompat.app.AppCompatActivity

import com.fenlezo.ejadah.ui.base.BaseContract

class WelcomeContract {
    interface View : BaseContract.View {
        fun showActivity(activity: AppCompatActivity)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getActivity(activity: AppCompatActivity)
    }
}

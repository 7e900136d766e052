package com.fenlezo.ejadah.ui.main

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.fenlezo.ejadah.models.AppVersionResponse
import com.fenlezo.ejadah.ui.base.BaseContract

class MainContract {

    /**
     * Calls the presenter makes back into the main screen.
     */
    interface View : BaseContract.View {

        fun showProgress(show: Boolean)

        fun showErrorMessage(error: String)

        fun showFragment(fragment: Fragment)

        fun showActivity(activity: AppCompatActivity)

        fun showUnreadNotificationCounter(number: Int)

        fun showAppVersion(appVersionResponse: AppVersionResponse)
    }

    /**
     * The presenter routes navigation through the view and reports server results to it; attach
     * must be called before any other method.
     */
    interface Presenter : BaseContract.Presenter<View> {

        fun getFragment(fragment: Fragment)

        fun getActivity(activity: AppCompatActivity)

        fun getUnreadNotificationCounter()

        fun providePushToken(token: String)

        fun getAppVersion()
    }
}

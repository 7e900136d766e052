/*
 * Pairs the forgot-password view and presenter interfaces: the presenter receives the email and
 * navigation requests, and the view receives progress, error, navigation and reset-result
 * callbacks.
 */
package com.fenlezo.ejadah.ui.forgotpassword

import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.models.Success
import com.fenlezo.ejadah.ui.base.BaseContract

class ForgotPasswordContract {
    interface View : BaseContract.View {
        fun showProgress(show: Boolean)
        fun showErrorMessage(error: String)
        fun showActivity(activity: AppCompatActivity)
        fun showForgotPassword(success: Success)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getActivity(activity: AppCompatActivity)
        fun forgotPassword(email: String)
    }
}

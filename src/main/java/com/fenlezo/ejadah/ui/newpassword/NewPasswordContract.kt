/*
 * Pairs the password-change screen with its presenter: the view shows progress, errors and the
 * request result and closes the screen, while the presenter runs the change request and triggers
 * that close.
 */
package com.fenlezo.ejadah.ui.newpassword

import androidx.appcompat.app.AppCompatActivity

import com.fenlezo.ejadah.models.Success
import com.fenlezo.ejadah.ui.base.BaseContract

class NewPasswordContract {

    interface View: BaseContract.View {
        fun showActivity(activity: AppCompatActivity)
        fun showErrorMessage(error: String)
        fun showChangePassword(success: Success)
        fun showProgress(show: Boolean)
    }

    interface Presenter: BaseContract.Presenter<View> {
        fun getActivity(activity: AppCompatActivity)
        fun changePassword(currentPassword: String, newPassword: String, confirmPassword: String)
    }
}

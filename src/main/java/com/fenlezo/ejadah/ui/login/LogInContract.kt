/*
 * Defines the login MVP pair. The presenter takes credentials with an optional refresh token, plus
 * navigation requests. The view receives the user, error text, progress state and the screen to
 * open.
 */
package com.fenlezo.ejadah.ui.login

import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.models.User
import com.fenlezo.ejadah.ui.base.BaseContract

class LogInContract {
    interface Presenter : BaseContract.Presenter<View> {
        fun getUser(email: String, password: String, token: String, refreshToken: String?)

        fun getActivity(activity: AppCompatActivity)
    }

    interface View : BaseContract.View {
        fun showUser(user: User)

        fun showErrorMessage(error: String)

        fun showProgress(show: Boolean)

        fun showActivity(activity: AppCompatActivity)
    }
}

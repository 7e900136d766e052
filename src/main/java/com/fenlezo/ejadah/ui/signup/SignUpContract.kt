/*
 * Pairs the sign-up screen's display callbacks with the presenter requests that feed them. signUp,
 * getUser and privacyPolicyUrl take their input from the screen, and their results, errors and
 * progress state come back through the View's show methods.
 */
package com.fenlezo.ejadah.ui.signup

import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.models.Success
import com.fenlezo.ejadah.models.User
import com.fenlezo.ejadah.ui.base.BaseContract
import java.io.File

/**
 * This specifies the contract between the view and the presenter.
 */
class SignUpContract {

    interface View : BaseContract.View {
        fun showRegisteredUser(success: Success)
        fun showUser(user: User)
        fun showPrivacyPolicyUrl(url: String)
        fun showActivity(activity: AppCompatActivity)
        fun showErrorMessage(error: String)
        fun showProgress(show: Boolean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        /**
         * file may be null, in which case no profile image is sent; customerType goes out as its
         * decimal text.
         */
        fun signUp(
            fullName: String,
            email: String,
            phoneNumber: String,
            password: String,
            rePassword: String,
            customerType: Int,
            file: File?
        )

        fun getUser(email: String, password: String, token: String)
        fun privacyPolicyUrl()
        fun getActivity(activity: AppCompatActivity)
    }
}

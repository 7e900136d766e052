/*
 * Declares the view and presenter interfaces for the edit-profile screen. Several presenter
 * requests have a matching view callback: `getUser` ↔ `showUser`, `updateProfile` ↔
 * `showUpdatedProfile`, `getProfileDetails` ↔ `showProfileDetails`, `getActivity` ↔
 * `showActivity`.
 */
package com.fenlezo.ejadah.ui.editprofile

import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.models.Customer
import com.fenlezo.ejadah.models.Success
import com.fenlezo.ejadah.models.User
import com.fenlezo.ejadah.ui.base.BaseContract
import java.io.File

class EditProfileContract {
    interface View : BaseContract.View {
        fun showProgress(show: Boolean)
        fun showErrorMessage(error: String)
        fun showActivity(activity: AppCompatActivity)
        fun showUser(user: User)
        fun showUpdatedProfile(success: Success)
        fun showProfileDetails(customer: Customer)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getUser(user: User)
        /**
         * `file` is nullable; the edit-profile activity passes null when no new picture was
         * picked.
         */
        fun updateProfile(fullName: String, phoneNumber: String, file: File?)
        fun getProfileDetails()
        fun getActivity(activity: AppCompatActivity)
    }
}

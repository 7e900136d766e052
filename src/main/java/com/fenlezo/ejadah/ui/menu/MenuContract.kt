/*
 * Defines the menu's view and presenter pair: the view renders progress, errors, navigation and
 * contact data, while the presenter takes navigation and data requests and reports back through
 * that view.
 */
package com.fenlezo.ejadah.ui.menu

import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.models.ContactUs
import com.fenlezo.ejadah.ui.base.BaseContract

class MenuContract {
    interface View : BaseContract.View {
        fun showProgress(show: Boolean)
        fun showErrorMessage(error: String)
        fun showActivity(activity: AppCompatActivity)
        fun showContactUs(contactUs: ContactUs)
        fun showPrivacyPolicyUrl(url: String)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getActivity(activity: AppCompatActivity)
        fun getContactUs()
        fun privacyPolicyUrl()
    }
}

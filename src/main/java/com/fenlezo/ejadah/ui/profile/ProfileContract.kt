/*
 * Pairs the profile screen's view and presenter interfaces. The presenter receives requests such
 * as getUser or logout(token) and answers through the matching view callbacks, and both interfaces
 * extend the shared base contract.
 */
package com.fenlezo.ejadah.ui.profile

import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.models.GetLoyaltyPoints
import com.fenlezo.ejadah.models.User
import com.fenlezo.ejadah.ui.base.BaseContract

class ProfileContract {

    interface View : BaseContract.View {
        fun showProgress(show: Boolean)
        fun showErrorMessage(error: String)
        fun showUser(user: User)
        fun showActivity(activity: AppCompatActivity)
        fun showLoyaltyPoints(loyaltyPoints: GetLoyaltyPoints)
        fun logout()
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getActivity(activity: AppCompatActivity)
        fun getUser(user: User)
        fun getLoyaltyPoints()
        fun logout(token: String)
    }

}

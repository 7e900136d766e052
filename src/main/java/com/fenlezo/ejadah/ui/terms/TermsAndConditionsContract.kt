/*
 * Declares the view and presenter interfaces of the terms screen. The activity makes the
 * presenter's get* requests and receives content, extras and the call-center number through the
 * view's show* methods.
 */
package com.fenlezo.ejadah.ui.terms

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.ui.base.BaseContract

class TermsAndConditionsContract {
    interface View : BaseContract.View {
        fun showTermsAndConditions(terms: String)
        fun showPrivacyPolicy(terms: String)
        fun showCommonTermsAndConditions(terms: String)
        fun showProgress(show: Boolean)
        fun showErrorMessage(error: String)
        fun showActivity(activity: AppCompatActivity)
        fun showExtras(intent: Intent)
        /**
         * The parameter is named terms here but carries the number, and the activity overrides it
         * as number. Calls that use named arguments through this interface must write terms.
         */
        fun showCallCenterNumber(terms: String)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getCommonTermsAndConditions()
        fun getTermsAndConditions()
        fun getPrivacyPolicy()
        fun getActivity(activity: AppCompatActivity)
        fun getExtras(intent: Intent)
        fun getCallCenterNumber()
    }
}

/*
 * Declares the contract between the web view screen and its presenter. The presenter takes an
 * activity or the launch intent, and the view receives it back through the matching show method.
 */
package com.fenlezo.ejadah.ui.webview

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.fenlezo.ejadah.ui.base.BaseContract

class WebViewContract {
    interface View : BaseContract.View {
        fun showActivity(activity: AppCompatActivity)

        fun showExtras(intent: Intent)

    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getActivity(activity: AppCompatActivity)
        fun getExtras(intent: Intent)

    }
}

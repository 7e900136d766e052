/*
 * Defines the view and presenter pair for the free call-out screen: the presenter takes submit,
 * service-fetch and activity requests, and reports back through the view's progress, error,
 * success, activity-launch and service-list callbacks.
 */
package com.fenlezo.ejadah.ui.free_call_out

import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.models.ServiceCallOut
import com.fenlezo.ejadah.ui.base.BaseContract

class FreeCallOutContract {
    interface View : BaseContract.View {
        fun showProgress(show: Boolean)
        fun showErrorMessage(messageError: String?)
        fun showSuccess(serviceOrderNumber: Int)
        fun showActivity(activity: AppCompatActivity)
        fun setServicesList(list: List<ServiceCallOut> )
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun onSubmitClicked(serviceId: Int, notes: String)
        fun getServices(serviceOrderNumber: Int)
        fun getActivity(activity: AppCompatActivity)
    }
}

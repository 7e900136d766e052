/*
 * Pairs the rating screen's view interface with its presenter interface, both built on
 * BaseContract. The presenter takes requests for extras, feedback types and posting; the view's
 * show methods receive results, progress and errors.
 */
package com.fenlezo.ejadah.ui.rating

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.models.CustomerFeedback
import com.fenlezo.ejadah.models.Success
import com.fenlezo.ejadah.ui.base.BaseContract

class RatingContract {
    interface View : BaseContract.View {
        fun showExtras(intent: Intent)
        fun showCustomerFeedbackTypes(customerFeedbackList: List<CustomerFeedback>)
        fun showCustomerFeedback(isSuccess: Success)
        fun showActivity(activity: AppCompatActivity)
        fun showProgress(show: Boolean)
        fun showErrorMessage(error: String)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getExtras(intent: Intent)
        /**
         * RatingActivity passes its ordersStatus as serviceOrderNo and the literal "Home" as
         * pageName.
         */
        fun postCustomerFeedback(
            customerFeedbackTypeId: Int,
            serviceOrderNo: Int,
            comments: String,
            pageName: String
        )

        fun getCustomerFeedbackTypes()
        fun getActivity(activity: AppCompatActivity)
    }

}

/*
 * Splits the quick pay screen into two sides. The View methods receive lookup, payment and setup
 * results, and the Presenter methods are the requests the view makes. Each presenter is bound to a
 * View through BaseContract.Presenter.
 */
package com.fenlezo.ejadah.ui.quickpay

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.models.GetQuickPayDetails
import com.fenlezo.ejadah.models.QuickPay
import com.fenlezo.ejadah.ui.base.BaseContract

class QuickPayContract {
    /**
     * Implemented by QuickPayActivity, whose callbacks unlock its buttons and move the flow
     * forward.
     */
    interface View : BaseContract.View {
        fun showErrorMessage(error: String)
        fun showQuickPayDetails(getQuickPayDetails: GetQuickPayDetails, serviceOrderNo: Int)
        fun showQuickPay(quickPay: QuickPay)
        fun showPaymentUrl(paymentUrl: String)
        fun showCashState(isEnabled: Boolean)
        fun showExtras(intent: Intent)
        fun showActivity(activity: AppCompatActivity)
        fun showProgress(show: Boolean)
    }

    /**
     * Every request takes plain values such as an order number or amount; results come back
     * through View methods.
     */
    interface Presenter : BaseContract.Presenter<View> {
        fun getQuickPayDetails(serviceOrderNo: Int)
        fun quickPay(inServiceOrderNo: Int, inTotalAmount: Float)
        fun paymentUrl(serviceOrderId: Int)
        fun getExtras(intent: Intent)
        fun getCashState()
        fun getActivity(activity: AppCompatActivity)
    }
}

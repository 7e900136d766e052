/*
 * Declares both halves of the service quotation screen's MVP pair: the presenter takes requests
 * such as loading a quotation, checking whether cash is allowed or paying, and answers through the
 * view. Each presenter request has a matching show method on the view, for instance getCashState
 * answering through showCashState. showProgress and showErrorMessage have no presenter counterpart
 * and serve any request.
 */
package com.fenlezo.ejadah.ui.servicequotation

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.models.GetMaxCashValue
import com.fenlezo.ejadah.models.Quotation
import com.fenlezo.ejadah.models.ServiceQuotationPay
import com.fenlezo.ejadah.ui.base.BaseContract

class ServiceQuotationContract {

    interface Presenter : BaseContract.Presenter<View> {

        fun getActivity(activity: AppCompatActivity)

        fun getPaymentMethodList(recyclerView: RecyclerView)

        fun getExtras(intent: Intent)

        fun getQuotationDetails(serviceOrderNo: Int)

        fun getCashState(isInspection: Boolean)

        fun getServiceQuotationDetailsUrl(serviceOrderNo: Int)

        /**
         * Amounts travel as strings next to two redemption flags, and the presenter forwards them
         * to the API unchanged.
         */
        fun serviceQuotationPay(
            serviceOrderId: String,
            quotationAmountIncVAT: String,
            payment: String,
            comments: String,
            cashRedeemed: Boolean,
            creditRedeemed: Boolean,
            quotationAmountIncVATRedeemed: String
        )

        fun paymentUrl(serviceOrderId: Int)

        fun getMaxCashValue()

        fun getCallCenterNumber()

    }

    interface View : BaseContract.View {
        fun showActivity(activity: AppCompatActivity)

        fun showPaymentMethodList(recyclerView: RecyclerView)

        fun showExtras(intent: Intent)

        fun showQuotationDetails(quotation: Quotation)

        fun showErrorMessage(message: String)

        fun showProgress(show: Boolean)

        fun showCashState(enabled: Boolean)

        fun showServiceQuotationDetailsUrl(url: String, serviceOrderNo: Int)

        fun showServiceQuotationPay(pay: ServiceQuotationPay)

        fun showPaymentUrl(url: String)

        fun showMaxCashValue(cashValueResponse: GetMaxCashValue)

        /**
         * The number is nullable, so the view has to cope with a missing value.
         */
        fun showCallCenterNumber(callCenterNumber: String?)
    }
}

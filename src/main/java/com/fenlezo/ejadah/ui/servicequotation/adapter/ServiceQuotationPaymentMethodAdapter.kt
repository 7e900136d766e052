/*
 * Shows payment methods as tappable rows in a RecyclerView. Each row shows the method's name with
 * a cash or card icon. A tap passes that row's PaymentMethod to itemClick. The adapter keeps its
 * own list, which setPaymentMethodList replaces in full before redrawing every row.
 */
package com.fenlezo.ejadah.ui.servicequotation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.PaymentMethod

import kotlinx.android.synthetic.main.view_item_service_quotation_payment_method.view.*

class ServiceQuotationPaymentMethodAdapter(context: Context, val itemClick: (paymentMethod: PaymentMethod) -> Unit) : RecyclerView.Adapter<ServiceQuotationPaymentMethodViewHolder>() {
    private val list = mutableListOf<PaymentMethod>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceQuotationPaymentMethodViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_item_service_quotation_payment_method, parent, false)
        return ServiceQuotationPaymentMethodViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ServiceQuotationPaymentMethodViewHolder, position: Int) {
        holder.itemView.txtServiceQuotationPaymentMethod.text = list[position].paymentMethodName
        holder.itemView.setOnClickListener {
            itemClick(list[position])
        }

        // Only paymentMethodType 1 gets the cash icon. Every other value, including unknown types,
        // falls through to the card icon.
        if (list[holder.adapterPosition].paymentMethodType == 1) {
            holder.itemView.txtServiceQuotationPaymentMethod.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cash, 0, 0, 0) // cash
        } else {

            holder.itemView.txtServiceQuotationPaymentMethod.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_card, 0, 0, 0) // card
        }

    }

    // addAll copies the elements, so later changes to the caller's list do not reach the adapter.
    // notifyDataSetChanged makes every visible row rebind.
    fun setPaymentMethodList(inList: List<PaymentMethod>) {
        list.clear()
        list.addAll(inList)
        notifyDataSetChanged()
    }
}

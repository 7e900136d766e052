/*
 * Shows each payment method as a row whose text is the method's name, with the ic_cash icon when
 * paymentMethodType is 1 and ic_card otherwise. setPaymentMethodList replaces the whole list and
 * redraws every row. A tap on a row passes that row's PaymentMethod to the itemClick callback
 * given at construction.
 */
package com.fenlezo.ejadah.ui.servicecategory.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.R.id as ViewIds
import com.fenlezo.ejadah.models.PaymentMethod

/**
 * Lists the payment methods of a service category.
 */
class ServiceCategoryPaymentMethodAdapter(context: Context, val itemClick: (paymentMethod: PaymentMethod) -> Unit) :
    RecyclerView.Adapter<ServiceCategoryPaymentMethodViewHolder>() {
    /**
     * The adapter's own copy that backs the rows. Only setPaymentMethodList fills it, so
     * getItemCount returns 0 until that is called.
     */
    private val list: MutableList<PaymentMethod> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceCategoryPaymentMethodViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_service_category_payment_method, parent, false)
        return ServiceCategoryPaymentMethodViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ServiceCategoryPaymentMethodViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(ViewIds.txtServiceCategoryPaymentMethod).text =
            list[position].paymentMethodName
        holder.itemView.setOnClickListener { itemClick.invoke(list[position]) }
        // Every type other than 1 gets the card icon. Both branches set an icon, so a recycled row
        // never keeps the icon of the item it showed before.
        if (list[holder.adapterPosition].paymentMethodType == 1) {
            holder.itemView.findViewById<TextView>(ViewIds.txtServiceCategoryPaymentMethod)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cash, 0, 0, 0)
        } else {
            holder.itemView.findViewById<TextView>(ViewIds.txtServiceCategoryPaymentMethod)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_card, 0, 0, 0)
        }

    }

    /**
     * Copies inList into the adapter's list, so later changes to the caller's list do not show
     * until this runs again. An empty inList removes every row.
     */
    fun setPaymentMethodList(inList: List<PaymentMethod>) {
        list.clear()
        list.addAll(inList)
        notifyDataSetChanged()
    }

}

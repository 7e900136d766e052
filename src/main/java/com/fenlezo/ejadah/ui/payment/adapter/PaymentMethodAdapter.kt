/*
 * Shows two fixed payment methods as a list of rows, one row per method. Each row displays the
 * method's name, and tapping the row passes that method to the itemClick callback given to the
 * constructor.
 */
package com.fenlezo.ejadah.ui.payment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.PaymentMethod

class PaymentMethodAdapter(context: Context,
                           val itemClick: (item: PaymentMethod) -> Unit)
    : RecyclerView.Adapter<PaymentMethodViewHolder>() {

    /**
     * Built in code with ids 1 and 2, so getItemCount is always 2.
     */
    private val list: MutableList<PaymentMethod> = mutableListOf(
        PaymentMethod(1, "Cash on delivery"),
        PaymentMethod(2, "Credit/Debit Card")
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder
    {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val v = layoutInflater.inflate(R.layout.view_item_payment_method, parent, false)
        return PaymentMethodViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        val model = list.get(position)
        holder.itemView.apply {
            this.findViewById<TextView>(R.id.txtPaymentMethod).text = model.paymentMethodName

            // Binding again replaces the old listener, so a recycled row reports its current
            // model.
            this.setOnClickListener {
                itemClick(model)
            }
        }
    }
}

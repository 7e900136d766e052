/*
 * Shows the two sign-up customer types as a fixed list of rows and passes the tapped one to the
 * caller's itemClick. The list is built once from string resources when the adapter is created.
 * Each row is inflated without attaching to the parent, then bound with its label and a click
 * callback.
 */
package com.fenlezo.ejadah.ui.signup.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerType

class SignUpCustomerTypeAdapter(context: Context, val itemClick: (customerType: CustomerType) -> Unit) :
    RecyclerView.Adapter<SignUpCustomerTypeViewHolder>() {

    /**
     * Order here is display order: position 0 is the commercial type with id 2, and position 1 is
     * the residential type with id 1.
     */
    private val list = listOf(
        CustomerType(2, context.getString(R.string.sign_up_commercial)),
        CustomerType(1, context.getString(R.string.sign_up_residential))
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignUpCustomerTypeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_sign_up_customer_type, parent, false)
        return SignUpCustomerTypeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: SignUpCustomerTypeViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txtSignUpCustomerType)!!.text = list[position].customerName

        holder.itemView.setOnClickListener { itemClick.invoke(list[position]) }
    }
}

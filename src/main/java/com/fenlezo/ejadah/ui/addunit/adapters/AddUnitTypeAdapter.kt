/*
 * Shows CustomerType items as rows, each labelled with its customerName, and passes the tapped
 * item to itemClick. Nothing appears until setTypeList is called, because the adapter starts with
 * an empty list and getItemCount returns zero.
 */
package com.fenlezo.ejadah.ui.addunit.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerType

class AddUnitTypeAdapter(context: Context,
                         val itemClick: (CustomerType) -> Unit): RecyclerView.Adapter<AddUnitTypeViewHolder>() {

    private val list: MutableList<CustomerType> = mutableListOf()

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddUnitTypeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_add_unit_type, parent, false)
        return AddUnitTypeViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: AddUnitTypeViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txtAddUnitType).text = list[position].customerName
        holder.itemView.setOnClickListener{
            itemClick(list[position])
        }
    }

    /**
     * Copies the given items, so later changes to the caller's list do not reach the adapter until
     * this is called again.
     */
    fun setTypeList(customerType: List<CustomerType>) {
        list.clear()
        list.addAll(customerType)
        notifyDataSetChanged()
    }

}

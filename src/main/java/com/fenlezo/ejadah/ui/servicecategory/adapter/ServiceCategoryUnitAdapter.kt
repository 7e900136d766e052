/*
 * Backs a list of customer units: setTypeList copies the given units into the adapter's own list
 * and redraws, onCreateViewHolder inflates one row per holder, and onBindViewHolder writes each
 * unit's friendly name and wires a tap that passes that unit to itemClick.
 */
package com.fenlezo.ejadah.ui.servicecategory.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerUnit

/**
 * Lists the customer's units by friendly name; itemClick gets the tapped unit.
 */
class ServiceCategoryUnitAdapter(context: Context, val itemClick: (customerUnit: CustomerUnit) -> Unit) :
    RecyclerView.Adapter<ServiceCategoryUnitViewHolder>() {

    /**
     * Filled only by setTypeList, which copies the elements, so later changes to the caller's list
     * do not reach the rows.
     */
    private val list: MutableList<CustomerUnit> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceCategoryUnitViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_service_category_unit, parent, false)
        return ServiceCategoryUnitViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ServiceCategoryUnitViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txtServiceCategoryUnitTitle).text =
            list[holder.adapterPosition].unitFriendlyName
        holder.itemView.setOnClickListener {
            // Reads the holder's position at tap time rather than capturing the bound position, so
            // the tap picks the unit the row shows then.
            itemClick.invoke(list[holder.adapterPosition])
        }
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    fun setTypeList(inTypeList: List<CustomerUnit>) {
        list.clear()
        list.addAll(inTypeList)
        notifyDataSetChanged()
    }
}

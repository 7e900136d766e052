/*
 * Shows the services of a category as rows titled by each item's service text. A tap passes the
 * tapped item and the current customer unit to itemClick. setServicesList sets both the list and
 * that unit in one call and redraws every row.
 */
package com.fenlezo.ejadah.ui.servicecategory.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.R.id as ViewIds
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.SubCategoriesAndServices

/**
 * Lists the services of a service category for a customer unit.
 */
class ServiceCategoryServiceAdapter(context: Context, val itemClick: (serviceCategory: SubCategoriesAndServices, serviceCategoryCustomerUnit: CustomerUnit) -> Unit) :
    RecyclerView.Adapter<ServiceCategoryServiceViewHolder>() {
    /**
     * The list starts empty, so no row exists before setServicesList assigns this. Every tap
     * therefore finds it set.
     */
    private lateinit var customerUnit: CustomerUnit

    private val list: MutableList<SubCategoriesAndServices> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceCategoryServiceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_service_category_service, parent, false)
        return ServiceCategoryServiceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ServiceCategoryServiceViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(ViewIds.txtSubServiceCategoryTitle).text =
            list[holder.adapterPosition].service
        // The listener reads holder.adapterPosition when the tap happens, so it uses the row's
        // current place, not the place it had when bound.
        holder.itemView.setOnClickListener {
            itemClick.invoke(list[holder.adapterPosition], customerUnit)
        }

    }

    /**
     * The unit is stored before the list is filled and redrawn, so every later bind and tap uses
     * this unit. All items share this one unit.
     */
    fun setServicesList(inServicesList: List<SubCategoriesAndServices>, inCustomerUnit: CustomerUnit) {
        customerUnit = inCustomerUnit
        list.clear()
        list.addAll(inServicesList)
        notifyDataSetChanged()
    }
}

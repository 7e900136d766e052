package com.fenlezo.ejadah.ui.home.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerUnit

/**
 * The customer's units by friendly name, in textColor; the selected unit is shown bold. A tap
 * selects the unit and hands its position and the unit to onClick.
 */
class HomeServicesArcAdapter(
    private val textColor: Int,
    private val onClick: (position: Int, unit: CustomerUnit) -> Unit
) : RecyclerView.Adapter<HomeServicesArcViewHolder>() {

    private val list = mutableListOf<CustomerUnit>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeServicesArcViewHolder {
        return HomeServicesArcViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_item_home_services_arc, parent, false)
        )
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: HomeServicesArcViewHolder, position: Int) {
        val unit = list[position]
        val name = holder.itemView.findViewById<TextView>(R.id.txtHomeServicesArcItem)
        name.text = unit.unitFriendlyName
        name.setTextColor(textColor)
        name.typeface = if (unit.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        holder.itemView.isSelected = unit.isSelected
        holder.itemView.setOnClickListener {
            // Position read at tap time, as the bound one goes stale after moves; NO_POSITION
            // means the row is leaving.
            val at = holder.adapterPosition
            if (at != RecyclerView.NO_POSITION) {
                // Selection changes before onClick, so the callback sees the tapped unit already
                // selected.
                highlightItem(at)
                onClick(at, list[at])
            }
        }
    }

    /**
     * Replaces the units; the caller's list is copied, and selection flags come with the units.
     */
    fun setUnitsList(unitsList: List<CustomerUnit>) {
        list.clear()
        list.addAll(unitsList)
        notifyDataSetChanged()
    }

    /**
     * The unit at position, or null when there is none.
     */
    fun getCustomerUnit(position: Int): CustomerUnit? = list.getOrNull(position)

    /**
     * Marks the unit at position as the only selected one.
     */
    fun highlightItem(position: Int) {
        // Sets flags on the shared CustomerUnit objects, so the caller's units see the new
        // selection too.
        list.forEachIndexed { index, unit -> unit.isSelected = index == position }
        notifyDataSetChanged()
    }
}

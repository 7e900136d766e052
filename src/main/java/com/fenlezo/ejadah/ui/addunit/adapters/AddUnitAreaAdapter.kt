/*
 * Shows a list of Area items as rows of text and passes the tapped Area to the itemClick callback.
 * The adapter starts empty. setAreaList fills it, and RecyclerView then calls onCreateViewHolder
 * and onBindViewHolder for each visible row.
 */
package com.fenlezo.ejadah.ui.addunit.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.Area

class AddUnitAreaAdapter(context: Context,
                         val itemClick: (Area) -> Unit): RecyclerView.Adapter<AddUnitAreaViewHolder>() {

    /**
     * Owned by the adapter, and only setAreaList replaces its contents.
     */
    private val list: MutableList<Area> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddUnitAreaViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_add_unit_area, parent, false)
        return AddUnitAreaViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: AddUnitAreaViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txtAddUnitArea).text = list[position].area
        // Rebinding a recycled row replaces its previous listener.
        holder.itemView.setOnClickListener{
            itemClick(list[position])
        }
    }

    fun setAreaList(areaList: List<Area>) {
        list.clear()
        list.addAll(areaList)
        notifyDataSetChanged()
    }

}

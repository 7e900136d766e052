/*
 * Shows CustomerUnit items in a RecyclerView, with each row's edItemProfileUnit field showing the
 * unit's friendly name as its hint. setUnitsList, clear and removeItem change the backing list and
 * redraw every row, and a tap or long tap on a row hands that row's CustomerUnit to the matching
 * callback.
 */
package com.fenlezo.ejadah.ui.profile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerUnit
import kotlinx.android.synthetic.main.view_item_profile_unit.view.*

class ProfileUnitsAdapter constructor(
    context: Context,
    val itemLongClick: (CustomerUnit) -> Unit,
    val itemClick: (CustomerUnit) -> Unit
) : RecyclerView.Adapter<ProfileUnitsViewHolder>() {

    // Backing list owned by the adapter; the caller's list is copied into it, so later changes to
    // the caller's list are not shown.
    private val list = mutableListOf<CustomerUnit>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileUnitsViewHolder {
        return ProfileUnitsViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_item_profile_unit, parent, false)
        )
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ProfileUnitsViewHolder, position: Int) {
        holder.itemView.edItemProfileUnit.hint = list[position].unitFriendlyName
        // list[position] is read when the tap happens, using the position bound last; returning
        // true consumes the long tap, so no ordinary click follows it.
        holder.itemView.edItemProfileUnit.setOnLongClickListener {
            itemLongClick(list[position])
            true
        }
        holder.itemView.edItemProfileUnit.setOnClickListener {
            itemClick(list[position])
        }
    }

    fun setUnitsList(unitsList: List<CustomerUnit>) {
        list.clear()
        list.addAll(unitsList)
        notifyDataSetChanged()
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    // Removes only the first element equal to item; if nothing matches, the list stays as it was
    // but the rows are still redrawn.
    fun removeItem(item: CustomerUnit) {
        list.remove(item)
        notifyDataSetChanged()
    }

}

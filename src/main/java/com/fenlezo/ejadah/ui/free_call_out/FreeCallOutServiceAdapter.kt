/*
 * Shows each ServiceCallOut's service text as a row and passes the tapped item to itemClick.
 * setServicesList replaces the whole list and redraws every row.
 */
package com.fenlezo.ejadah.ui.free_call_out

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.ServiceCallOut

class FreeCallOutServiceAdapter(context: Context, val itemClick: (serviceCallOut: ServiceCallOut) -> Unit) :
    RecyclerView.Adapter<FreeCallOutServiceViewHolder>() {

    private val list: MutableList<ServiceCallOut> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FreeCallOutServiceViewHolder {
        return FreeCallOutServiceViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_item_service_category_service, parent, false)
        )
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: FreeCallOutServiceViewHolder, position: Int) {
        // Reads the holder's current adapter position rather than the bound position argument.
        holder.itemView.findViewById<TextView>(R.id.txtSubServiceCategoryTitle).text =
            list[holder.adapterPosition].service
        // The position is read when the tap happens, so the item passed matches the row's position
        // at that moment.
        holder.itemView.setOnClickListener {
            itemClick(list[holder.adapterPosition])
        }
    }

    fun setServicesList(inServicesList: List<ServiceCallOut>) {
        list.clear()
        list.addAll(inServicesList)
        // Redraws all rows, since any entry may have changed.
        notifyDataSetChanged()
    }
}

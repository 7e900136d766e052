/*
 * Shows top-level service categories as an expandable list, where each expanded row holds a nested
 * list of its sub-categories and services. The data lives in a private list:
 * setCategoriesAndServicesList replaces it wholesale and clear empties it, and each is followed by
 * a full refresh. Binding reads each item's expanded flag to choose the arrow, the card colour and
 * whether the nested list is visible. A row's click listener flips those flags and asks for the
 * affected rows to be rebound. Tapping a collapsed row first collapses every other expanded row.
 * The order-click callback is handed unchanged to each nested adapter.
 */
package com.fenlezo.ejadah.ui.servicecatalogue.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CategoriesAndServices

/**
 * Adapter created to handel service catalogue expanded sub categories and services
 * RecyclerView items.
 *
 * [ServiceCatalogueAdapter] extends Adapter of [RecyclerView]
 *
 */
class ServiceCatalogueAdapter(
    private val orderItemClick: () -> Unit,
    private val serviceItemExpanded: (Int) -> Unit
) :
    RecyclerView.Adapter<ServiceCatalogueViewHolder>() {
    /**
     * Holds the same item objects the caller supplied, so toggling expanded here also changes
     * those objects.
     */
    private val list = mutableListOf<CategoriesAndServices>()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ServiceCatalogueViewHolder {
        return ServiceCatalogueViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.view_item_service_catalogue, parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ServiceCatalogueViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txtServiceCatalogue).text =
            list[holder.adapterPosition].categoryName

        // The count text is written only when there are sub items; otherwise the view keeps
        // whatever text it already had.
        if (list[holder.adapterPosition].subCategoriesAndServices.isNotEmpty())
            holder.itemView.findViewById<TextView>(R.id.txtServiceCatalogueNumber).text =
                list[holder.adapterPosition].subCategoriesAndServices.size.toString()

        if (list[holder.adapterPosition].expanded) {

            holder.itemView.findViewById<ImageView>(R.id.ivArrow)
                .setBackgroundResource(R.drawable.ic_arrow_up)
            holder.itemView.findViewById<CardView>(R.id.cVServiceCatalogue)
                .setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, android.R.color.transparent)
            )
            holder.itemView.findViewById<CardView>(R.id.cVSubServiceCatalogue).visibility =
                View.VISIBLE
            // A new layout manager and nested adapter are built on every bind of an expanded row,
            // so the nested list always shows the item's current sub list.
            holder.itemView.findViewById<RecyclerView>(R.id.rcVSubServiceCatalogue).layoutManager =
                (LinearLayoutManager(holder.itemView.context))
            holder.itemView.findViewById<RecyclerView>(R.id.rcVSubServiceCatalogue).adapter =
                ServiceCatalogueSubAdapter(
                    orderItemClick,
                    list[holder.adapterPosition].subCategoriesAndServices
                )
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivArrow)
                .setBackgroundResource(R.drawable.ic_arrow_down)
            holder.itemView.findViewById<CardView>(R.id.cVServiceCatalogue)
                .setCardBackgroundColor(
                    ContextCompat.getColor(
                        holder.itemView.context, R.color.colorWhite
                    )
                )
            holder.itemView.findViewById<CardView>(R.id.cVSubServiceCatalogue).visibility =
                View.GONE
        }

        holder.itemView.findViewById<CardView>(R.id.cVServiceCatalogue).setOnClickListener {
            // Reads adapterPosition when the click happens rather than the bound position, so the
            // listener follows the row if it has moved.
            when {
                list[holder.adapterPosition].expanded -> {
                    list[holder.adapterPosition].expanded = false
                }
                else -> {
                    // Example: with row 0 expanded and row 2 tapped, row 0 is set to collapsed and
                    // rebound, then row 2 is set to expanded and rebound after the when block.
                    list.forEachIndexed { index, categoriesAndServices ->
                        if (categoriesAndServices.expanded) {
                            categoriesAndServices.expanded = false
                            notifyItemChanged(index)
                        }
                    }
                    list[holder.adapterPosition].expanded = true
                }
            }
            notifyItemChanged(holder.adapterPosition)
        }
    }

    fun setCategoriesAndServicesList(inCategoriesAndServicesList: MutableList<CategoriesAndServices>) {
        list.clear()
        list.addAll(inCategoriesAndServicesList)
        // A full refresh is used because the new list may differ from the old one in size and
        // order.
        notifyDataSetChanged()
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }
}

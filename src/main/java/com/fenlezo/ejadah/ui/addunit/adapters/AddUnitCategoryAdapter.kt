/*
 * Shows CustomerCategories as rows of text, labelled with each item's unitSize, and passes the
 * tapped item to itemClick. It starts empty. setCategoryList fills it, after which RecyclerView
 * inflates rows in onCreateViewHolder and fills them in onBindViewHolder.
 */
package com.fenlezo.ejadah.ui.addunit.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerCategories

class AddUnitCategoryAdapter(context: Context,
                         val itemClick: (CustomerCategories) -> Unit): RecyclerView.Adapter<AddUnitCategoryViewHolder>() {

    /**
     * Filled only through setCategoryList, and getItemCount reports its size.
     */
    private val list: MutableList<CustomerCategories> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddUnitCategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_add_unit_category, parent, false)
        return AddUnitCategoryViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: AddUnitCategoryViewHolder, position: Int) {
        // The text view is looked up on every bind, since the holder caches no view references.
        holder.itemView.findViewById<TextView>(R.id.txtAddUnitCategory).text = list[position].unitSize
        holder.itemView.setOnClickListener{
            itemClick(list[position])
        }
    }

    fun setCategoryList(customerCategories: List<CustomerCategories>) {
        list.clear()
        list.addAll(customerCategories)
        notifyDataSetChanged()
    }

}

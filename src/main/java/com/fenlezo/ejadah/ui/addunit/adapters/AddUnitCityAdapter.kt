/*
 * Shows City items as rows of text and hands the tapped City to itemClick. The list stays empty
 * until setCityList copies items in and notifies RecyclerView, which then creates and binds one
 * row per item.
 */
package com.fenlezo.ejadah.ui.addunit.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.City

class AddUnitCityAdapter(context: Context,
                         val itemClick: (City) -> Unit): RecyclerView.Adapter<AddUnitCityViewHolder>() {

    private val list: MutableList<City> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddUnitCityViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_add_unit_city, parent, false)
        return AddUnitCityViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: AddUnitCityViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txtAddUnitCity).text = list[position].city
        holder.itemView.setOnClickListener{
            itemClick(list[position])
        }
    }

    /**
     * Passing an empty list clears every row, and the whole data set is redrawn rather than only
     * the changed items.
     */
    fun setCityList(cityList: List<City>) {
        list.clear()
        list.addAll(cityList)
        notifyDataSetChanged()
    }

}

package com.fenlezo.ejadah.ui.servicecategory.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Plain holder; the slot's views are looked up by id from itemView at bind time.
 */
class ServiceCategoryTimeSlotsViewHolder(inView: View) :
    RecyclerView.ViewHolder(inView)

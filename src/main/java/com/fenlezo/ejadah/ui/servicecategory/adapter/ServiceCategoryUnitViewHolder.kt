/*
 * Holds one unit row; its title is found by id when bound.
 */
package com.fenlezo.ejadah.ui.servicecategory.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ServiceCategoryUnitViewHolder(inView: View) :
    RecyclerView.ViewHolder(inView)

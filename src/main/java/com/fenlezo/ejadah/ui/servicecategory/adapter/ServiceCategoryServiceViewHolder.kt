/*
 * Bare holder for a service row; the adapter finds its title by id at each bind.
 */
package com.fenlezo.ejadah.ui.servicecategory.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ServiceCategoryServiceViewHolder(inView: View) :
    RecyclerView.ViewHolder(inView)

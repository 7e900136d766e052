/*
 * Bare holder that wraps a row view and adds no fields or behaviour.
 */
package com.fenlezo.ejadah.ui.servicecatalogue.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ServiceCatalogueViewHolder(inView: View): RecyclerView.ViewHolder(inView)

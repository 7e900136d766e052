/*
 * Bare holder; the sub adapter finds its child views by id on each bind.
 */
package com.fenlezo.ejadah.ui.servicecatalogue.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ServiceCatalogueSubViewHolder(inView: View) : RecyclerView.ViewHolder(inView)

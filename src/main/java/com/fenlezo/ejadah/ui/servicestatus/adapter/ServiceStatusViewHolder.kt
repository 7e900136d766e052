/*
 * Holds a row view; the adapter reaches child views through itemView.
 */
package com.fenlezo.ejadah.ui.servicestatus.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ServiceStatusViewHolder(inView: View) : RecyclerView.ViewHolder(inView)

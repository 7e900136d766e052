package com.fenlezo.ejadah.ui.home.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds only the card view; the adapter looks its children up on every bind.
 */
class HomeServicesCarouselViewHolder(inView: View) : RecyclerView.ViewHolder(inView)

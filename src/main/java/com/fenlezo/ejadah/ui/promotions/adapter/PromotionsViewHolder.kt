/*
 * A plain RecyclerView holder for one promotions row; the adapter reaches the row's views through
 * itemView.
 */
package com.fenlezo.ejadah.ui.promotions.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PromotionsViewHolder(inView: View) :
    RecyclerView.ViewHolder(inView)

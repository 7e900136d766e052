/*
 * Plain holder; the adapter reaches row views through itemView directly.
 */
package com.fenlezo.ejadah.ui.servicequotation.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ServiceQuotationPaymentMethodViewHolder(inView: View) : RecyclerView.ViewHolder(inView)

/*
 * Bare holder for a payment method row; the adapter finds its text by id at each bind.
 */
package com.fenlezo.ejadah.ui.servicecategory.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ServiceCategoryPaymentMethodViewHolder(inView: View) :
    RecyclerView.ViewHolder(inView)

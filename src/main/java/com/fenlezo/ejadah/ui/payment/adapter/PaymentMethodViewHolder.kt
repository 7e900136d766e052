/*
 * Wraps one inflated payment-method row; callers find child views through itemView.
 */
package com.fenlezo.ejadah.ui.payment.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PaymentMethodViewHolder(inView: View) : RecyclerView.ViewHolder(inView)

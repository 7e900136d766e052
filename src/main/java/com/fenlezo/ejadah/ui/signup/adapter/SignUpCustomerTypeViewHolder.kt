/*
 * Holds one customer type row; the adapter reaches its label through itemView.
 */
package com.fenlezo.ejadah.ui.signup.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SignUpCustomerTypeViewHolder(inView: View) : RecyclerView.ViewHolder(inView)

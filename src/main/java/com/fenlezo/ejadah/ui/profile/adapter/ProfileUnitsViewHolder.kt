/*
 * Bare holder that keeps the inflated profile unit row view.
 */
package com.fenlezo.ejadah.ui.profile.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ProfileUnitsViewHolder(inView: View): RecyclerView.ViewHolder(inView)

/*
 * Holds one row view for AddUnitAreaAdapter and keeps no other state.
 */
package com.fenlezo.ejadah.ui.addunit.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AddUnitAreaViewHolder(inView: View): RecyclerView.ViewHolder(inView) {
}

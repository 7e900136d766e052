/*
 * Holds one row view for AddUnitTypeAdapter and keeps no other state.
 */
package com.fenlezo.ejadah.ui.addunit.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AddUnitTypeViewHolder(inView: View): RecyclerView.ViewHolder(inView) {
}

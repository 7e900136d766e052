/*
 * Holds one row view for AddUnitCityAdapter and keeps no other state.
 */
package com.fenlezo.ejadah.ui.addunit.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AddUnitCityViewHolder(inView: View): RecyclerView.ViewHolder(inView) {
}

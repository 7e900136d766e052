/*
 * Holds one row view for AddUnitCategoryAdapter and keeps no other state.
 */
package com.fenlezo.ejadah.ui.addunit.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AddUnitCategoryViewHolder(inView: View): RecyclerView.ViewHolder(inView) {
}

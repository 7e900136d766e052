/*
 * Feeds a cursor wheel one centred TextView per customer unit and reports each pick to the
 * listener with both the unit and its index. selectedPosition is passed to the base adapter
 * unchanged.
 */
package com.fenlezo.ejadah.ui.home.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.widget.SimpleTextCursorWheelLayout

/**
 * Puts the customer units on a wheel by their friendly names and reports the chosen unit.
 */
class HomeServicesWheelAdapter(
    private val context: Context,
    private val units: List<CustomerUnit>,
    selectedPosition: Int,
    private val listener: HomeServicesWheelAdapterInterface
) : SimpleTextCursorWheelLayout.WheelAdapter(selectedPosition) {

    override fun getCount(): Int = units.size

    override fun getView(parent: ViewGroup, position: Int): View =
        TextView(context).apply {
            text = units[position].unitFriendlyName
            gravity = Gravity.CENTER
        }

    override fun onItemSelected(position: Int) {
        // Indexes units directly, so position must fall within the list the wheel was given.
        listener.selectUnit(units[position], position)
    }
}

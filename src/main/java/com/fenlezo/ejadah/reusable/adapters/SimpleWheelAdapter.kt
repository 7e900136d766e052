/*
 * Bridges a string array to the wheel layout. The count is the array length, and a selection
 * reaches the listener only as an index, so the listener looks up the text itself.
 * selectedPosition is passed straight to the base class.
 */
package com.fenlezo.ejadah.reusable.adapters

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenlezo.ejadah.widget.SimpleTextCursorWheelLayout

/**
 * Puts one text per item on a wheel and reports the chosen position to the listener.
 */
class SimpleWheelAdapter(
    private val context: Context,
    private val items: Array<String>,
    selectedPosition: Int = 0,
    private val listener: SimpleWheelAdapterInterface
) : SimpleTextCursorWheelLayout.WheelAdapter(selectedPosition) {

    override fun getCount(): Int = items.size

    override fun getView(parent: ViewGroup, position: Int): View =
        TextView(context).apply {
            // Each call builds a new TextView, and a position outside the array throws.
            text = items[position]
            gravity = Gravity.CENTER
        }

    override fun onItemSelected(position: Int) {
        listener.selectText(position)
    }
}

/*
 * Lays its children out on a circle. setAdapter rebuilds every child from the adapter and wires
 * each child's tap to select, which stores the position in the adapter, re-marks the children and
 * then reports the position. onMeasure caps each child at a third of the wheel's side. onLayout
 * centres the children on a circle inside the view, starting at the left and spaced by equal
 * angles.
 */
package com.fenlezo.ejadah.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Wheel picker: the adapter's items sit evenly on a circle, starting at the left, with the selected
 * one marked. A tap on an item selects it and reports it to the adapter.
 */
class SimpleTextCursorWheelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Items of a wheel; selectedPosition is the item marked when the wheel is filled.
     */
    abstract class WheelAdapter(var selectedPosition: Int) {
        abstract fun getCount(): Int
        abstract fun getView(parent: ViewGroup, position: Int): View
        abstract fun onItemSelected(position: Int)
    }

    private var adapter: WheelAdapter? = null

    fun setAdapter(adapter: WheelAdapter) {
        this.adapter = adapter
        removeAllViews()
        for (position in 0 until adapter.getCount()) {
            val child = adapter.getView(this, position)
            child.setOnClickListener { select(position) }
            addView(child)
        }
        markSelected()
    }

    private fun select(position: Int) {
        val wheelAdapter = adapter ?: return
        wheelAdapter.selectedPosition = position
        markSelected()
        // Marks the children before the callback, so the adapter is told of a selection that is
        // already shown.
        wheelAdapter.onItemSelected(position)
    }

    private fun markSelected() {
        // With no adapter, -1 matches no child, so every child is dimmed and unselected.
        val selected = adapter?.selectedPosition ?: -1
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == selected
            getChildAt(i).alpha = if (i == selected) 1f else 0.6f
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // With an unspecified height the wheel is as tall as it is wide; otherwise it uses the
        // smaller side.
        val side = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) width else min(width, height)
        // Each item gets at most a third of the wheel's side.
        val childSpec = MeasureSpec.makeMeasureSpec(side / 3, MeasureSpec.AT_MOST)
        for (i in 0 until childCount) {
            getChildAt(i).measure(childSpec, childSpec)
        }
        setMeasuredDimension(width, if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) width else height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        if (count == 0) return
        val centerX = (r - l) / 2.0
        val centerY = (b - t) / 2.0
        var largestChild = 0
        for (i in 0 until count) {
            largestChild = maxOf(largestChild, getChildAt(i).measuredWidth, getChildAt(i).measuredHeight)
        }
        // Keeps the largest child inside the bounds: a 300 px side with a 60 px child gives 150 −
        // 30 = 120.
        val radius = min(r - l, b - t) / 2.0 - largestChild / 2.0
        for (i in 0 until count) {
            val child = getChildAt(i)
            // Starts at π, the left point; screen y grows downward, so rising angles go clockwise.
            // With 4 items the order is left, top, right, bottom.
            val angle = Math.PI + 2 * Math.PI * i / count
            val x = centerX + radius * cos(angle)
            val y = centerY + radius * sin(angle)
            val left = (x - child.measuredWidth / 2.0).toInt()
            val top = (y - child.measuredHeight / 2.0).toInt()
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }
}

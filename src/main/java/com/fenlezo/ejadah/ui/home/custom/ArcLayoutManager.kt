package com.fenlezo.ejadah.ui.home.custom

import android.content.Context
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Lays the items of a horizontally scrolling list along an arc of the given radius: the item at
 * the middle of the list sits highest, items drop as they move towards the sides.
 *
 * @param gravity not read: HomeFragment passes Gravity.START, the only gravity laid out here (a row
 * narrower than the list sits at its left, or at its right in a right-to-left locale)
 * @param verticalOffset pixels added to every item's top
 * @param radius radius of the arc in pixels
 * @param itemSpacing pixels between neighbouring items
 * @param rotateItems when true each item is turned to follow the arc
 *
 * Every item takes the width of the first one.
 */
class ArcLayoutManager(
    context: Context,
    gravity: Int,
    private val verticalOffset: Int,
    private val radius: Int,
    private val itemSpacing: Int,
    private val rotateItems: Boolean
) : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * Read once here; a later direction change is not seen by this instance.
     */
    private val rightToLeft = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    /** Pixels the row is scrolled by, from its first item. */
    private var scrollOffset = 0
    private var itemWidth = 0
    private var itemHeight = 0

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            scrollOffset = 0
            return
        }
        detachAndScrapAttachedViews(recycler)
        val first = recycler.getViewForPosition(0)
        addView(first)
        measureChildWithMargins(first, 0, 0)
        itemWidth = getDecoratedMeasuredWidth(first)
        itemHeight = getDecoratedMeasuredHeight(first)
        detachAndScrapView(first, recycler)
        // Clamped, as the item count or width may have shrunk since the last scroll.
        scrollOffset = scrollOffset.coerceIn(0, maxScroll())
        fill(recycler)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (itemCount == 0 || step() <= 0) return 0
        // Returning less than dx tells RecyclerView an edge was reached.
        val target = (scrollOffset + dx).coerceIn(0, maxScroll())
        val consumed = target - scrollOffset
        scrollOffset = target
        fill(recycler)
        return consumed
    }

    override fun scrollToPosition(position: Int) {
        // Centres the item where the row allows; near either end the row stops at its edge.
        scrollOffset = offsetCentring(position).coerceIn(0, maxScroll())
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // Brings the item to the middle of the list rather than just into view.
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int) =
                (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF {
        // Only a direction; the scroller moves until the target is laid out, then centres it
        // through calculateDtToFit.
        val direction = if (offsetCentring(targetPosition) < scrollOffset) -1f else 1f
        return PointF(direction, 0f)
    }

    private fun step() = itemWidth + itemSpacing

    /**
     * n items have n - 1 gaps: 4 items 100 wide with 10 spacing make 430.
     */
    private fun rowWidth() = if (itemCount == 0) 0 else itemCount * step() - itemSpacing

    private fun available() = width - paddingLeft - paddingRight

    /**
     * 0 when the row fits, so a short row does not scroll.
     */
    private fun maxScroll() = (rowWidth() - available()).coerceAtLeast(0)

    /** Left of the first item when the row is not scrolled. */
    private fun rowStart(): Int {
        val free = available() - rowWidth()
        // A row too wide to fit starts at the left padding in either direction.
        if (free <= 0) return paddingLeft
        return paddingLeft + if (rightToLeft) free else 0
    }

    /** The scroll offset that puts the item's middle on the middle of the list. */
    private fun offsetCentring(position: Int) = rowStart() + position * step() + itemWidth / 2 - width / 2

    private fun fill(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        if (step() <= 0) return
        val start = rowStart() - scrollOffset
        // First item whose right edge may be on screen; truncation can take one early, and the
        // check below drops it.
        val first = ((-start - itemWidth) / step()).coerceAtLeast(0)
        // Last item whose left edge can still be within the width.
        val last = ((width - start) / step()).coerceAtMost(itemCount - 1)
        val middle = width / 2f
        for (position in first..last) {
            val left = start + position * step()
            if (left + itemWidth < 0 || left > width) continue
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            // Distance of the item's centre from the list's centre; negative on the left.
            val fromMiddle = left + itemWidth / 2f - middle
            val drop = arcDrop(fromMiddle)
            val top = paddingTop + verticalOffset + drop
            layoutDecoratedWithMargins(view, left, top, left + itemWidth, top + itemHeight)
            view.rotation = if (rotateItems && radius > 0) {
                // Clamped to the domain of asin, so items past the radius turn a full 90 degrees.
                Math.toDegrees(asin((fromMiddle / radius).coerceIn(-1f, 1f).toDouble())).toFloat()
            } else 0f
        }
        // Views scrapped above and not laid out again go back to the pool.
        for (holder in ArrayList(recycler.scrapList)) {
            recycler.recycleView(holder.itemView)
        }
    }

    /** How far below the top of the arc a point dx pixels from its middle lies. */
    private fun arcDrop(dx: Float): Int {
        if (radius <= 0) return 0
        // Past the radius the drop stays at the radius.
        val x = min(abs(dx), radius.toFloat())
        // Radius 500, dx 300: 500 - sqrt(250000 - 90000) = 500 - 400 = 100 pixels down.
        return (radius - sqrt(radius.toFloat() * radius - x * x)).toInt()
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        removeAllViews()
        // A new adapter starts at the first item; old views are dropped, not recycled into the new
        // adapter's pool.
        scrollOffset = 0
    }
}

/*
 * The home tab's carousel layout manager, in the package the app names. Written from the app's
 * calls: the constructor, setPostLayoutListener, setMaxVisibleItems, addOnItemSelectionListener, and what CenterScrollListener and
 * DefaultChildSelectionListener need.
 */
package com.fenlezo.ejadah.ui.home.carousel;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lays the items out in one row, the item at the scroll position in the middle and up to
 * maxVisibleItems on each side of it. Every item takes the size of the first one.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /** Changes a child once it is laid out, given how many items it is from the middle. */
    public interface PostLayoutListener {
        void transformChild(View child, float itemPositionToCenterDiff);
    }

    /** Told the adapter position of the item that has come to the middle. */
    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    private PostLayoutListener postLayoutListener;
    /**
     * Items drawn on each side of the middle; fill skips any farther away.
     */
    private int maxVisibleItems = 3;
    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();

    /** Pixels scrolled; one item is one step. */
    private int scrollOffset;
    private int itemWidth;
    private int itemHeight;
    /**
     * A position asked for before the first item was measured; applied at the next layout.
     */
    private int pendingPosition = RecyclerView.NO_POSITION;
    /**
     * Kept so listeners hear only changes, not every scroll frame.
     */
    private int centerItemPosition = RecyclerView.NO_POSITION;

    /** HomeFragment passes HORIZONTAL and false (no circle), the only layout made here; neither is read. */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        // Lays out again so the transform reaches items already shown.
        requestLayout();
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        // There is no removal; every listener is called on each change of the middle item.
        selectionListeners.add(listener);
    }

    /** Adapter position of the item nearest the middle, or NO_POSITION when there are none. */
    public int getCenterItemPosition() {
        return centerItemPosition;
    }

    /** Pixels still to scroll to bring the item nearest the middle exactly there. */
    public int getOffsetCenterView() {
        int step = step();
        if (step <= 0) {
            return 0;
        }
        // Step 200, 450 scrolled: 2.25 rounds to 2, so 400 - 450 = -50. At 550, 2.75 rounds to 3,
        // giving +50.
        return Math.round(scrollOffset / (float) step) * step - scrollOffset;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // No items: offset reset, and selectCenter with NO_POSITION notifies no listener.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            selectCenter(RecyclerView.NO_POSITION);
            return;
        }
        detachAndScrapAttachedViews(recycler);
        // Only item 0 is measured; every item is then laid out in a box of this size.
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(first);
        itemHeight = getDecoratedMeasuredHeight(first);
        // Scrapped, not kept: fill lays item 0 out again if it is in range.
        detachAndScrapView(first, recycler);
        if (pendingPosition != RecyclerView.NO_POSITION) {
            // Applied now that step is known; it was 0 when scrollToPosition ran.
            scrollOffset = pendingPosition * step();
            pendingPosition = RecyclerView.NO_POSITION;
        }
        // Clamped again, as the item count or item width may have shrunk since the last scroll.
        scrollOffset = clamp(scrollOffset);
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0 || step() <= 0) {
            return 0;
        }
        // Stops at the first and last item; returning less than dx tells RecyclerView an edge was
        // hit.
        int target = clamp(scrollOffset + dx);
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        // Before the first layout itemWidth is 0, so the position waits for onLayoutChildren.
        if (step() <= 0) {
            pendingPosition = position;
        } else {
            scrollOffset = clamp(position * step());
        }
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                // The scroller moves the list by the negation of this, which is distanceToCenter,
                // bringing the view to the middle.
                return -distanceToCenter(view);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0 || step() <= 0) {
            return null;
        }
        // Only a direction; the scroller keeps moving until the target is laid out, then centres
        // it.
        float direction = targetPosition * step() < scrollOffset ? -1f : 1f;
        return new PointF(direction, 0f);
    }

    /** Pixels to scroll to bring the laid-out child to the middle. */
    private int distanceToCenter(View child) {
        // Positive when the child lies right of the middle: width 1080, child 600 to 800 gives 700
        // - 540 = 160.
        return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - getWidth() / 2;
    }

    private int step() {
        return itemWidth;
    }

    private int clamp(int offset) {
        // The last item centred is the farthest scroll: 5 items with a step of 200 give 800.
        int max = Math.max(0, (getItemCount() - 1) * step());
        return Math.max(0, Math.min(offset, max));
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every pass rebuilds from scrap; views not used again are recycled at the end.
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int step = step();
        if (count == 0 || step <= 0) {
            return;
        }
        // Middle in items: 450 scrolled with a step of 200 is 2.25, so with 3 visible, from is -1
        // and to is 6.
        float center = scrollOffset / (float) step;
        int from = (int) Math.floor(center) - maxVisibleItems;
        int to = (int) Math.ceil(center) + maxVisibleItems;

        // Farthest items first, so the middle one is added last and drawn on top.
        List<Integer> slots = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            if (i >= 0 && i < count) {
                slots.add(i);
            }
        }
        Collections.sort(slots, (a, b) -> Float.compare(Math.abs(b - center), Math.abs(a - center)));

        int middleX = getWidth() / 2;
        for (int position : slots) {
            float diff = position - center;
            // from and to reach one item past maxVisibleItems on the fractional side; at 2.25,
            // item 6 (3.75 away) is dropped.
            if (Math.abs(diff) > maxVisibleItems) {
                continue;
            }
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            // Item centred diff steps from the middle: width 1080, step 200, diff -0.25 gives 540
            // - 50 - 100 = 390.
            int left = Math.round(middleX + diff * step - itemWidth / 2f);
            // Centred vertically inside the padding.
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
            layoutDecoratedWithMargins(view, left, top, left + itemWidth, top + itemHeight);
            if (postLayoutListener != null) {
                postLayoutListener.transformChild(view, diff);
            }
        }
        // Copied, because recycleView takes each holder out of the scrap list being walked.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        // The rounded centre is the middle item: 2.25 selects 2, and 2.5 selects 3.
        selectCenter(Math.round(center));
    }

    private void selectCenter(int position) {
        if (position == centerItemPosition) {
            return;
        }
        centerItemPosition = position;
        if (position != RecyclerView.NO_POSITION) {
            // Copied, so a listener may add another without breaking the loop.
            for (OnCenterItemSelectionListener listener : new ArrayList<>(selectionListeners)) {
                listener.onCenterItemChanged(position);
            }
        }
    }
}

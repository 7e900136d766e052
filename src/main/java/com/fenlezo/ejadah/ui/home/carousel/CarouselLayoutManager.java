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
 * Lays the items out in one row (or column), the item at the scroll position in the middle and up
 * to maxVisibleItems on each side of it. Every item takes the size of the first one. With
 * circleLayout the items repeat endlessly in both directions.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /** Changes a child once it is laid out, given how many items it is from the middle. */
    public interface PostLayoutListener {
        void transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    /** Told the adapter position of the item that has come to the middle. */
    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    private final int orientation;
    private final boolean circleLayout;
    private PostLayoutListener postLayoutListener;
    private int maxVisibleItems = 3;
    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();

    /** Pixels scrolled; one item is one step. */
    private int scrollOffset;
    private int itemWidth;
    private int itemHeight;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int centerItemPosition = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException("orientation must be HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
        this.circleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        if (maxVisibleItems <= 0) {
            throw new IllegalArgumentException("maxVisibleItems must be positive");
        }
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    public int getOrientation() {
        return orientation;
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
        return Math.round(scrollOffset / (float) step) * step - scrollOffset;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            selectCenter(RecyclerView.NO_POSITION);
            return;
        }
        detachAndScrapAttachedViews(recycler);
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(first);
        itemHeight = getDecoratedMeasuredHeight(first);
        detachAndScrapView(first, recycler);
        if (pendingPosition != RecyclerView.NO_POSITION) {
            scrollOffset = pendingPosition * step();
            pendingPosition = RecyclerView.NO_POSITION;
        }
        scrollOffset = clamp(scrollOffset);
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getItemCount() == 0 || step() <= 0) {
            return 0;
        }
        int target = clamp(scrollOffset + delta);
        int consumed = target - scrollOffset;
        scrollOffset = target;
        if (circleLayout) {
            // Keeps the offset small; a whole turn of the circle lays out the same.
            scrollOffset %= getItemCount() * step();
        }
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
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
                return canScrollHorizontally() ? -distanceToCenter(view) : 0;
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                return canScrollVertically() ? -distanceToCenter(view) : 0;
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
        float direction = targetPosition * step() < scrollOffset ? -1f : 1f;
        return orientation == RecyclerView.HORIZONTAL ? new PointF(direction, 0f) : new PointF(0f, direction);
    }

    /** Pixels to scroll to bring the laid-out child to the middle. */
    private int distanceToCenter(View child) {
        int middle = (orientation == RecyclerView.HORIZONTAL ? getWidth() : getHeight()) / 2;
        int childMiddle = orientation == RecyclerView.HORIZONTAL
                ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2
                : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2;
        return childMiddle - middle;
    }

    private int step() {
        return orientation == RecyclerView.HORIZONTAL ? itemWidth : itemHeight;
    }

    private int clamp(int offset) {
        if (circleLayout) {
            return offset;
        }
        int max = Math.max(0, (getItemCount() - 1) * step());
        return Math.max(0, Math.min(offset, max));
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int step = step();
        if (count == 0 || step <= 0) {
            return;
        }
        float center = scrollOffset / (float) step;
        int from = (int) Math.floor(center) - maxVisibleItems;
        int to = (int) Math.ceil(center) + maxVisibleItems;

        // Farthest items first, so the middle one is added last and drawn on top.
        List<Integer> slots = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            if (circleLayout || (i >= 0 && i < count)) {
                slots.add(i);
            }
        }
        Collections.sort(slots, (a, b) -> Float.compare(Math.abs(b - center), Math.abs(a - center)));

        List<Integer> laidOut = new ArrayList<>();
        int middleX = getWidth() / 2;
        int middleY = getHeight() / 2;
        for (int slot : slots) {
            int position = mod(slot, count);
            if (laidOut.contains(position)) {
                continue;
            }
            float diff = slot - center;
            if (Math.abs(diff) > maxVisibleItems) {
                continue;
            }
            laidOut.add(position);
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int left;
            int top;
            if (orientation == RecyclerView.HORIZONTAL) {
                left = Math.round(middleX + diff * step - itemWidth / 2f);
                top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
            } else {
                left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - itemWidth) / 2;
                top = Math.round(middleY + diff * step - itemHeight / 2f);
            }
            layoutDecoratedWithMargins(view, left, top, left + itemWidth, top + itemHeight);
            if (postLayoutListener != null) {
                postLayoutListener.transformChild(view, diff, orientation);
            }
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        selectCenter(mod(Math.round(center), count));
    }

    private static int mod(int value, int count) {
        int rest = value % count;
        return rest < 0 ? rest + count : rest;
    }

    private void selectCenter(int position) {
        if (position == centerItemPosition) {
            return;
        }
        centerItemPosition = position;
        if (position != RecyclerView.NO_POSITION) {
            for (OnCenterItemSelectionListener listener : new ArrayList<>(selectionListeners)) {
                listener.onCenterItemChanged(position);
            }
        }
    }
}

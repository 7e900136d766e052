/*
 * Part of the home tab's carousel (see CarouselLayoutManager): the tap handling
 * HomeFragment sets up with initCenterItemListener.
 */
package com.fenlezo.ejadah.ui.home.carousel;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A tap on the item in the middle is reported to the listener and still reaches the item itself;
 * a tap on any other item scrolls that item to the middle instead.
 */
public class DefaultChildSelectionListener {

    public interface OnCenterItemClickListener {
        void onCenterItemClicked(RecyclerView recyclerView, CarouselLayoutManager carouselLayoutManager, View v);
    }

    private final OnCenterItemClickListener listener;
    private final RecyclerView recyclerView;
    private final CarouselLayoutManager carouselLayoutManager;

    private DefaultChildSelectionListener(OnCenterItemClickListener listener, RecyclerView recyclerView,
                                          CarouselLayoutManager carouselLayoutManager) {
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.carouselLayoutManager = carouselLayoutManager;
        final GestureDetector taps = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // Claimed, so onTouchEvent returns true on the up of a single tap only,
                        // not on drags or long presses.
                        return true;
                    }
                });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // The detector must see every event, so it runs first; true intercepts, and the
                // item never gets the up.
                return taps.onTouchEvent(e) && onTap(e);
            }
        });
    }

    /**
     * The touch listener is added to recyclerView at once, so the returned object need not be
     * kept.
     */
    public static DefaultChildSelectionListener initCenterItemListener(OnCenterItemClickListener listener,
                                                                       RecyclerView recyclerView,
                                                                       CarouselLayoutManager carouselLayoutManager) {
        return new DefaultChildSelectionListener(listener, recyclerView, carouselLayoutManager);
    }

    /** True when the tap is taken here and kept from the item. */
    private boolean onTap(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return false;
        }
        int position = recyclerView.getChildAdapterPosition(child);
        // A child being removed has no adapter position; its tap passes through.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        if (position == carouselLayoutManager.getCenterItemPosition()) {
            listener.onCenterItemClicked(recyclerView, carouselLayoutManager, child);
            // false lets the item's own click handler run as well.
            return false;
        }
        // Off-centre items are scrolled to the middle, and the tap goes no further.
        recyclerView.smoothScrollToPosition(position);
        return true;
    }
}

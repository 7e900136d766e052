/*
 * Part of the home tab's carousel (see CarouselLayoutManager): the scroll listener
 * HomeFragment adds to its carousel.
 */
package com.fenlezo.ejadah.ui.home.carousel;

import androidx.recyclerview.widget.RecyclerView;

/**
 * When a carousel stops scrolling between two items, scrolls on to the nearer one so it sits in
 * the middle.
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // Any layout manager other than CarouselLayoutManager throws ClassCastException here.
        int offset = ((CarouselLayoutManager) recyclerView.getLayoutManager()).getOffsetCenterView();
        // The snap scroll ends centred, so its own idle gives 0 and the loop stops.
        if (offset != 0) {
            recyclerView.smoothScrollBy(offset, 0);
        }
    }
}

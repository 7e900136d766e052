/*
 * Part of the home tab's carousel (see CarouselLayoutManager): the zoom effect
 * HomeFragment sets on its carousel.
 */
package com.fenlezo.ejadah.ui.home.carousel;

import android.view.View;

/**
 * Shrinks each item by a fifth of its size for every item it is away from the middle, down to
 * two fifths.
 */
public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public void transformChild(View child, float itemPositionToCenterDiff) {
        // 1 in the middle, 0.8 one item away, 0.6 two away, 0.4 from three on.
        float scale = Math.max(0.4f, 1f - 0.2f * Math.abs(itemPositionToCenterDiff));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}

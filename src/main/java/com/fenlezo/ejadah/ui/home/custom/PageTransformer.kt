/*
 * Lays ViewPager pages out as a stacked carousel driven by each page's offset from the centre.
 * Pages within two positions fade, slide back toward the centre, drop downward and sit behind
 * nearer pages; pages farther out are hidden.
 */
package com.fenlezo.ejadah.ui.home.custom

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.fenlezo.ejadah.R

class PageTransformer : ViewPager.PageTransformer {
    companion object {
        private const val MAX_SCALE = 0.9f
        private const val SCALE_X = 0.5f
        private const val MAX_TRANSITION_Y = 50f
        private const val MIN_FADE = 0.8f
        private const val MAX_FADE = 1f
        private const val FAKE_MAX_SCALE_X = 2f
    }

    override fun transformPage(view: View, position: Float) {
        val width = view.width
        // Fades linearly with distance: position 0 gives 1.0, ±1 gives 0.8, ±2 gives 0.6.
        val alpha = MIN_FADE + (1 - Math.abs(position)) * (MAX_FADE - MIN_FADE)
        val cLSubViewItemCarouselPager = view.findViewById<ConstraintLayout>(R.id.cLSubViewItemCarouselPager)
        when {
            position < -2 -> view.alpha = 0f
            position < 0 -> {
                // Negative Z pushes off-centre pages behind the centred one, farther pages deeper.
                ViewCompat.setTranslationZ(view, position)
                view.alpha = alpha
                // At position -1 this is +0.9 × width, cancelling most of the page's normal
                // leftward offset so it peeks out beside the centre.
                view.translationX = -width * MAX_SCALE * position
                view.scaleX = SCALE_X
                view.translationY = -MAX_TRANSITION_Y * position
                // Against the page's scaleX of 0.5, this puts the inner layout's net horizontal
                // scale at 1 (0.5 × 2).
                cLSubViewItemCarouselPager.scaleX = FAKE_MAX_SCALE_X
            }
            position == 0f -> {
                ViewCompat.setTranslationZ(view, 0f)
                view.alpha = alpha
                view.translationX = 0f
                view.translationY = 0f
                view.scaleX = SCALE_X
                cLSubViewItemCarouselPager.scaleX = FAKE_MAX_SCALE_X
            }
            position <= 2 -> {
                ViewCompat.setTranslationZ(view, -position)
                view.alpha = alpha
                // At position 1 this is -0.9 × width, pulling the right-hand page back toward the
                // centre.
                view.translationX = width * MAX_SCALE * -position
                view.scaleX = SCALE_X
                // Both sides drop by 50 per step, since position is negative on the left branch's
                // sign-flipped formula too.
                view.translationY = MAX_TRANSITION_Y * position
                cLSubViewItemCarouselPager.scaleX = FAKE_MAX_SCALE_X
            }
            else -> {
                // Like the position < -2 branch, only alpha is set here; translations and scale
                // keep their last values.
                view.alpha = 0f
            }
        }
    }

}

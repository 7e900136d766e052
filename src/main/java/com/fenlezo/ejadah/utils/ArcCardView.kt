package com.fenlezo.ejadah.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Requires attrs, so it can only be built from XML or with explicit attributes.
 */
class ArcCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {
    /**
     * Cached size, so the path is rebuilt only when the view is resized.
     */
    private var lastWidth: Float = 0.toFloat()
    private var lastHeight: Float = 0.toFloat()

    var drawingPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val viewPath = Path()
    /**
     * Changing these does not rebuild the path until the size changes.
     */
    var margins = 0f //View margins
    var cornerRadius = 50f //Corner radius
    var cutoutRadius = 150f //Cutout radius

    /**
     * On Draw the custom view, check if the height or width got changed, call
     * invalidate path if there was a change
     * @param canvas from the onDraw
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        /*
         * If the width or height changes
         */
        if (width.toFloat() != lastWidth || height.toFloat() != lastHeight) {
            lastWidth = width.toFloat()
            lastHeight = height.toFloat()
            invalidatePath()
        }
        // Set on each draw, so a style assigned to drawingPaint from outside is overridden.
        drawingPaint.style = Paint.Style.FILL
        //Draw the path
        canvas.drawPath(viewPath, drawingPaint)
    }

    /**
     * Rebuild the path of the view: a rectangle inside the margins with rounded corners
     * and a half-circle cutout in the middle of the top edge
     */
    private fun invalidatePath() {
        // Cleared first, since each arcTo appends and would otherwise extend the old outline.
        viewPath.reset()

        // Starts on the top edge just after the top-left corner's rounding.
        viewPath.moveTo(margins + cornerRadius, margins)

        //Top cutout, centered on the width
        viewPath.arcTo(
            margins + (width - 2 * margins) / 2 - cutoutRadius,
            margins - cutoutRadius,
            margins + (width - 2 * margins) / 2 + cutoutRadius,
            margins + cutoutRadius,
            180f,
            -180f,
            false
        )

        //Top-right corner
        viewPath.arcTo(
            width - margins - 2 * cornerRadius,
            margins,
            width - margins,
            margins + 2 * cornerRadius,
            270f,
            90f,
            false
        )
        //Bottom-right corner
        viewPath.arcTo(
            width - margins - 2 * cornerRadius,
            height - margins - 2 * cornerRadius,
            width - margins,
            height - margins,
            0f,
            90f,
            false
        )
        //Bottom-left corner
        viewPath.arcTo(
            margins,
            height - margins - 2 * cornerRadius,
            margins + 2 * cornerRadius,
            height - margins,
            90f,
            90f,
            false
        )

        //Top-left corner
        viewPath.arcTo(
            margins,
            margins,
            margins + 2 * cornerRadius,
            margins + 2 * cornerRadius,
            180f,
            90f,
            false
        )

        // Closing draws the straight left edge back to the start point.
        viewPath.close()
    }
}

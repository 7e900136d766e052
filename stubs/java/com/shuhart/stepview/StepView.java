/*
 * Stand-in for the StepView step indicator (com.shuhart.stepview), which no registry here serves: only the
 * members the app calls. It draws one numbered circle per step joined by lines, fills the steps up to the
 * current one, and marks every step as done when asked.
 */
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StepView extends View {
    private int stepsNumber = 0;
    private int currentStep = 0;
    private boolean done = false;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Styling attributes in attrs are not read here; the library takes its colours and sizes
        // from them, while this stub draws with fixed ones.
        density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    /** Sets how many steps are shown; like the library, this starts again from the first step. */
    public void setStepsNumber(int number) {
        stepsNumber = Math.max(number, 0);
        currentStep = 0;
        done = false;
        invalidate();
    }

    /** Moves to step (0-based), kept within the steps there are; animation is not drawn. */
    public void go(int step, boolean animate) {
        if (stepsNumber == 0) {
            return;
        }
        currentStep = Math.max(0, Math.min(step, stepsNumber - 1));
        invalidate();
    }

    /** With true every step is drawn as passed; with false the indicator shows the current step again. */
    public void done(boolean isDone) {
        done = isDone;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (40 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stepsNumber == 0) {
            return;
        }
        float radius = 12 * density;
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float gap = stepsNumber > 1 ? (right - left) / (stepsNumber - 1) : 0;
        int active = Color.rgb(0xFF, 0x8F, 0x00);
        int idle = Color.LTGRAY;
        for (int i = 0; i < stepsNumber; i++) {
            float x = stepsNumber > 1 ? left + i * gap : getWidth() / 2f;
            boolean reached = done || i <= currentStep;
            if (i > 0) {
                linePaint.setColor(reached ? active : idle);
                canvas.drawLine(x - gap + radius, y, x - radius, y, linePaint);
            }
            circlePaint.setColor(reached ? active : idle);
            canvas.drawCircle(x, y, radius, circlePaint);
            textPaint.setColor(reached ? Color.WHITE : Color.DKGRAY);
            String label = done || i < currentStep ? "\u2713" : String.valueOf(i + 1);
            canvas.drawText(label, x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}

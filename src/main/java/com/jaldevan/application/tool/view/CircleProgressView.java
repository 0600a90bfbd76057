/*
 * Draws a ring split into a progress arc and a remainder arc, each with its own color and stroke
 * width from attributes. Progress at most 1 maps to a sweep of progress × 360 degrees from
 * startAngle. The remainder arc covers the rest of the circle.
 */
package com.jaldevan.application.tool.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.attrs.AttrIds;

public class CircleProgressView extends View {

    private final float maxProgress = 1f;
    private float progress;
    private final float maxStrokeWidth;
    private final int startAngle;
    private final Paint progressPaint, remainderPaint;
    private final RectF progressRect = new RectF(), remainderRect = new RectF();

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.CIRCLE_PROGRESS_VIEW, defStyleAttr, 0);
        final int progressColor = a.getColor(0, Color.TRANSPARENT);
        final int remainderColor = a.getColor(3, Color.TRANSPARENT);
        final float progress = a.getFloat(5, 0f);
        final float progressWidth = a.getDimension(1, 0f);
        final float remainderWidth = a.getDimension(4, 0f);
        // Canvas angles run clockwise from 3 o'clock, so the default of -90 starts at 12 o'clock.
        startAngle = a.getInt(2, -90);
        a.recycle();

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);

        remainderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        remainderPaint.setColor(remainderColor);
        remainderPaint.setStyle(Paint.Style.STROKE);
        remainderPaint.setStrokeWidth(remainderWidth);

        maxStrokeWidth = Math.max(progressWidth, remainderWidth);
        setProgress(progress);
    }

    public void setProgress(float progress) {
        if (this.progress != progress) {
            // Only values above 1 are clamped; lower values are kept as given.
            this.progress = Math.min(progress, maxProgress);
            invalidate();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final int w = getWidth();
        final int h = getHeight();
        final float angle = getProgressAngle();
        // Both arcs are inset by the thicker stroke so that neither stroke is cut off at the view
        // edges.
        progressRect.set(maxStrokeWidth, maxStrokeWidth, w - maxStrokeWidth, h - maxStrokeWidth);
        remainderRect.set(maxStrokeWidth, maxStrokeWidth, w - maxStrokeWidth, h - maxStrokeWidth);
        canvas.drawArc(progressRect, startAngle, angle, false, progressPaint);
        // Example: progress 0.25 gives 90 degrees, so the progress arc spans -90 to 0 and the
        // remainder sweeps 270 degrees from 0.
        canvas.drawArc(remainderRect, startAngle + angle, 360f - angle, false, remainderPaint);
    }

    private float getProgressAngle() {
        return progress / maxProgress * 360f;
    }
}

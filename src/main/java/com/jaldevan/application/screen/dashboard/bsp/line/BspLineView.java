/*
 * Draws a curve as a stroked path across the whole view. The curve is sampled at fractions 0 to 1
 * of the width, one vertex per pixel column, and each value is scaled to the height with 1 at the
 * top. setFunction stores the curve and asks for a redraw, and nothing is drawn until a curve is
 * set.
 */
package com.jaldevan.application.screen.dashboard.bsp.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.jaldevan.application.R;

import androidx.core.content.ContextCompat;

import app.curve.Curve;

public class BspLineView extends View {

    private final Path path = new Path();
    private Paint linePaint;
    private Curve function;

    public BspLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float lineWidth = getResources().getDimension(R.dimen.best_sound_view_line_width);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);

        // The shadow blurs by half the line width and falls the same distance below the line, in
        // black at alpha 100 of 255.
        float blurRadius = lineWidth * 0.5f;
        int shadowColor = Color.argb(100, 0, 0, 0);
        linePaint.setShadowLayer(blurRadius, 0f, blurRadius, shadowColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (function != null) {
            int w = getWidth();
            int h = getHeight();
            if (w > 0 && h > 0) {
                path.reset();
                // the curve's value grows upwards, so it is flipped against the canvas y axis
                path.moveTo(0, h * (1f - function.evaluate(0f)));
                // Example: with w = 200, i = 50 gives tx = 0.25, and a curve value of 0.3 there
                // puts the vertex at 0.7 * h. Values outside 0..1 land beyond the view's top or
                // bottom edge.
                for (int i = 1; i <= w; i++) {
                    float x = i;
                    float tx = x / w;
                    float cy = 1f - function.evaluate(tx);
                    float sy = cy * h;
                    path.lineTo(x, sy);
                }
                canvas.drawPath(path, linePaint);
            }
        }
    }

    public void setFunction(Curve function) {
        this.function = function;
        invalidate();
    }
}

/*
 * Draws a right-pointing arrow: a centred shaft from the left edge into a filled triangle whose
 * tip touches the right edge, with everything inset by half a stroke so it stays inside the view.
 */
package com.jaldevan.application.screen.dashboard.bsp.axes;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class ArrowLineHorizontalView extends ArrowLineBaseView {

    public ArrowLineHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;

        float cy = h * 0.5f;
        float offset = strokeWidth * 0.5f;

        path.reset();
        path.moveTo(w - offset, cy);
        path.lineTo(w - length + offset, offset);
        path.lineTo(w - length + offset, h - offset);
        path.close();

        // The shaft stops half a stroke past the head's base, so its round cap sits under the
        // triangle instead of poking out beside it.
        canvas.drawLine(offset, cy, w - length + strokeWidth, cy, paint);
        canvas.drawPath(path, paint);
    }
}

/*
 * Draws an upward-pointing arrow: a filled triangle at the top with its tip centred, above a
 * centred shaft running down to the bottom edge.
 */
package com.jaldevan.application.screen.dashboard.bsp.axes;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class ArrowLineVerticalView extends ArrowLineBaseView {

    public ArrowLineVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;

        float cx = w * 0.5f;
        float offset = strokeWidth * 0.5f;

        path.reset();
        path.moveTo(cx, offset);
        path.lineTo(offset, length - offset);
        path.lineTo(w - offset, length - offset);
        path.close();

        // The shaft ends at length - strokeWidth, half a stroke above the head's base at length -
        // offset, so the join is covered by the triangle.
        canvas.drawLine(cx, h - offset, cx, length - strokeWidth, paint);
        canvas.drawPath(path, paint);
    }
}

/*
 * Draws the values as a plain polyline without labels, with each value at the centre of an
 * equal-width slot.
 */
package com.jaldevan.application.graph.graph.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.jaldevan.application.R;

public class GraphLineSimpleView extends GraphLineBaseView {

    //=============================================================================================
    // Overrides
    //=============================================================================================

    @Override
    protected void onDraw(Canvas canvas) {
        if (values != null) {
            // The drawable band is the view height minus the padding at top and bottom.
            float height = getHeight() - verticalPadding * 2;

            // With a width of 400 and 4 values, partWidth is 100 and the points sit at x = 50,
            // 150, 250 and 350. An empty list gives an infinite float, but then the loop does not
            // run. A single value draws nothing.
            float partWidth = (float) getWidth() / values.size();
            for (int i = 0; i < values.size() - 1; i++) {
                Integer value = values.get(i);
                // A null value is drawn as 0, at the top edge of the band.
                if (value == null) {
                    value = 0;
                }

                Integer valueNext = values.get(i + 1);
                if (valueNext == null) {
                    valueNext = 0;
                }

                float x0 = partWidth * (i + 0.5f);
                // Integer divided by float gives float division. With a height of 220 and padding
                // of 10, the band is 200, so a value of 50 lands at y = 50 / 100 * 200 + 10 = 110.
                float y0 = value / maxValue * height + verticalPadding;
                float x1 = partWidth * (i + 1.5f);
                float y1 = valueNext / maxValue * height + verticalPadding;

                canvas.drawLine(x0, y0, x1, y1, linePaint);
            }
        }
    }

    //=============================================================================================
    // Lifecycle
    //=============================================================================================

    public GraphLineSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //=============================================================================================
    // GraphLineBaseView Abstracts Implementation
    //=============================================================================================

    @Override
    protected float getLineWidth() {
        return getResources().getDimension(R.dimen.graph_simple_line_width);
    }

    @Override
    protected int getVerticalPadding() {
        return getResources().getDimensionPixelSize(R.dimen.graph_simple_vertical_padding);
    }
}

/*
 * Draws a grid of evenly spaced vertical and horizontal lines across the view. The line count,
 * stroke width and colour are set once at construction, and each onDraw recomputes the positions
 * from the current size, so the grid follows resizes.
 */
package com.jaldevan.application.graph.graph.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jaldevan.application.R;

public class GraphGridView extends View {

    private Paint gridPaint;
    private int gridCount;

    public GraphGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GraphGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Both constructors call this. Six lines each way split the view into seven equal bands.
     */
    private void initPaint() {
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeWidth(getResources().getDimension(R.dimen.graph_grid_width));
        gridPaint.setColor(getResources().getColor(R.color.graph_grid_color));
        gridCount = 6;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        for (int i = 0; i < gridCount; ++i) {
            // The float cast comes first, so the division is not integer division. With a width of
            // 700, x runs 100, 200 … 600, and the edges get no line.
            float x = (float) (i + 1) * width / (gridCount + 1);
            canvas.drawLine(x, 0, x, height, gridPaint);
        }

        for (int i = 0; i < gridCount; ++i) {
            float y = (float) (i + 1) * height / (gridCount + 1);
            canvas.drawLine(0, y, width, y, gridPaint);
        }
    }
}

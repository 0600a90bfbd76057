/*
 * Draws the values as a line graph with each number printed at its point. Every segment is
 * shortened at both ends by lineOffset, so the line stops short of the labels. The points sit at
 * evenly spaced slots, one more slot than there are values. The text paint and offset are set in
 * onColorSet, which runs inside the base constructor.
 */
package com.jaldevan.application.graph.graph.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import com.jaldevan.application.R;

public class GraphLineView extends GraphLineBaseView {

    //=============================================================================================
    // Fields
    //=============================================================================================

    private Paint textPaint;
    /**
     * One Rect is reused for every label measurement instead of allocating during draw.
     */
    private final Rect textBounds = new Rect();
    /**
     * Has no initializer on purpose: onColorSet sets it before this class's initializers run, and
     * an initializer would reset it.
     */
    private float lineOffset;

    //=============================================================================================
    // Lifecycle
    //=============================================================================================

    public GraphLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //=============================================================================================
    // Other Methods
    //=============================================================================================

    private void drawLabel(Canvas canvas, float x, float y, String s) {
        textPaint.getTextBounds(s, 0, s.length(), textBounds);
        // Shifts the baseline down by half the text height, so the glyphs roughly straddle the
        // point; the paint centres them horizontally.
        canvas.drawText(s, x, y + textBounds.height() * 0.5f, textPaint);
    }

    //=============================================================================================
    // Overrides
    //=============================================================================================

    @Override
    protected void onColorSet(int color) {
        // Built here, and not in this class's constructor, because the base constructor calls this
        // first. The labels take the line colour.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextSize(getResources().getDimension(R.dimen.small_text_size));
        textPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.open_sans_semi_bold));
        textPaint.setTextAlign(Paint.Align.CENTER);
        lineOffset = getResources().getDimension(R.dimen.graph_line_offset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty list is skipped, because the last-label step below would read index -1.
        if (values != null && values.size() > 0) {
            float width = getWidth();
            float height = getHeight() - verticalPadding * 2;

            // With a width of 500 and 4 values, partWidth is 100 and the points sit at x = 100,
            // 200, 300 and 400.
            float partWidth = width / (values.size() + 1);
            for (int i = 0; i < values.size() - 1; i++) {
                Integer value = values.get(i);
                if (value == null) {
                    value = 0;
                }

                Integer valueNext = values.get(i + 1);
                if (valueNext == null) {
                    valueNext = 0;
                }

                float x0 = partWidth * (i + 1);
                float x1 = partWidth * (i + 2);
                float y0 = value / maxValue * height + verticalPadding;
                float y1 = valueNext / maxValue * height + verticalPadding;

                double len = Math.sqrt(Math.pow(x1 - x0, 2) + Math.pow(y1 - y0, 2));
                // This scales the unit direction by lineOffset. From (100, 50) to (200, 50) with
                // an offset of 10, len is 100, offsetX is 10 and offsetY is 0, so the line runs
                // from x = 110 to x = 190.
                double offsetX = (x1 - x0) / len * lineOffset;
                double offsetY = (y1 - y0) / len * lineOffset;

                canvas.drawLine((float) (x0 + offsetX), (float) (y0 + offsetY), (float) (x1 - offsetX), (float) (y1 - offsetY), linePaint);

                // Each iteration labels only the segment's start point, so the final point is
                // labelled after the loop.
                drawLabel(canvas, x0, y0, String.valueOf(value));
            }
            // Draw last label
            Integer lastValue = values.get(values.size() - 1);
            if (lastValue == null) {
                lastValue = 0;
            }
            // partWidth times size equals the final point's x, which is i + 2 when i is size - 2.
            drawLabel(canvas, partWidth * values.size(), lastValue / maxValue * height + verticalPadding, String.valueOf(lastValue));
        }
    }

    //=============================================================================================
    // GraphLineBaseView Abstracts Implementation
    //=============================================================================================

    @Override
    protected float getLineWidth() {
        return getResources().getDimension(R.dimen.graph_line_width);
    }

    @Override
    protected int getVerticalPadding() {
        return getResources().getDimensionPixelSize(R.dimen.graph_vertical_padding);
    }
}

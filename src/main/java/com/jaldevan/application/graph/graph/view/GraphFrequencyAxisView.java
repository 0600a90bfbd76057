/*
 * Draws a row of white, semi-bold text labels, centred at evenly spaced points across the view's
 * width, with their baseline on the bottom edge.
 */
package com.jaldevan.application.graph.graph.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.jaldevan.application.R;

public class GraphFrequencyAxisView extends View {

    private CharSequence[] labels;

    private Paint textPaint;

    public GraphFrequencyAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getResources().getDimension(R.dimen.graph_label_text_size));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.open_sans_semi_bold));
        textPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (labels != null) {
            int labelsCount = labels.length;
            // Splits the width into one more part than there are labels. With 4 labels and a width
            // of 500, partWidth is 100 and the labels sit at x = 100, 200, 300 and 400, leaving
            // one part empty at each end.
            float partWidth = (float) getWidth() / (labelsCount + 1);
            for (int i = 0; i < labelsCount; i++) {
                // The baseline is at the full height, so descenders fall below the view.
                canvas.drawText(labels[i].toString(), partWidth * (i + 1), getHeight(), textPaint);
            }
        }
    }

    /**
     * The array is kept by reference, and invalidate schedules a redraw.
     */
    public void setLabels(CharSequence[] labels) {
        this.labels = labels;
        invalidate();
    }
}

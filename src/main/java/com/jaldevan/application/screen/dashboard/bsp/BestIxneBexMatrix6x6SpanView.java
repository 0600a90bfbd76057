package com.jaldevan.application.screen.dashboard.bsp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jaldevan.application.R;
import com.jaldevan.application.measurement.Measurements;
import com.jaldevan.application.screen.dashboard.bsp.decoration.GridItemDecoration;
import com.jaldevan.application.screen.dashboard.bsp.decoration.SpanItemDecoration;

import java.util.ArrayList;

@Deprecated
public class BestIxneBexMatrix6x6SpanView extends MatrixBase {

    public BestIxneBexMatrix6x6SpanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getItemsCount() {
        return 31;
    }

    @Override
    protected int getColumnsCount() {
        return 6;
    }

    @Override
    protected int getLinesCount() {
        return 6;
    }

    @Override
    protected int getSpanLine() {
        return 3;
    }

    @Override
    protected int getSpanPosition() {
        return getColumnsCount() * getSpanLine();
    }

    @Override
    protected GridItemDecoration getItemDecoration() {
        return new SpanItemDecoration((int) spacing, columns, spanPosition);
    }

    // The span line holds a single item, so later lines are shifted by one.
    @Override
    protected int toIndex(int line, int col) {
        if (line < spanLine) {
            return line * columns + col;
        } else if (line == spanLine) {
            return spanPosition;
        } else {
            return (line - 1) * columns + col + 1;
        }
    }

    @Override
    protected Point toPoint(int itemIndex) {
        if (itemIndex == spanPosition) {
            return new Point(spanLine, 0);
        }

        int line;
        int col;

        if (itemIndex < spanPosition) {
            line = itemIndex / columns;
            col = itemIndex - line * columns;
        } else {
            line = ((itemIndex - 1) / columns) + 1;
            col = itemIndex - 1 - (line - 1) * columns;
        }

        return new Point(line, col);
    }

    @Override
    protected void configureLayoutManager(GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new MatrixSpanSizeLookup(this));
    }

    @Override
    protected int[] getItemColors() {
        int[] colors = new int[itemCount];
        // The array must hold at least itemCount entries, one per item, in flat index order.
        String[] colorsHex = getResources().getStringArray(R.array.bsp_matrix_6x6_span_item_colors);

        for (int i = 0; i < itemCount; ++i) {
            colors[i] = Color.parseColor(colorsHex[i]);
        }

        return colors;
    }

    @Override
    protected void initWeights() {
        weights = new ArrayList<>(linesCount);
        weights.add(0.9f);
        weights.add(0.7f);
        weights.add(0.5f);
        // The weight for the span line follows the current dpY setting, read at the moment
        // initWeights runs.
        weights.add(Measurements.getInstance().getSettings().getDpY());
        weights.add(0.15f);
        weights.add(0.05f);
    }
}

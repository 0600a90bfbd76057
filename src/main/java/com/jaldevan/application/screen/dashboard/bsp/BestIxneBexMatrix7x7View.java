/*
 * Shows a plain 7x7 matrix of 49 items with no span line, since both span getters return -1. Cells
 * map to row-major flat indices and back. Each whole line takes one color from resources.
 * Positions are passed to the base class with the axes swapped and lines counted from the bottom.
 */
package com.jaldevan.application.screen.dashboard.bsp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;

import com.jaldevan.application.R;
import com.jaldevan.application.screen.dashboard.bsp.decoration.GridItemDecoration;

import java.util.ArrayList;

public class BestIxneBexMatrix7x7View extends MatrixBase {

    public BestIxneBexMatrix7x7View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getItemsCount() {
        return getColumnsCount() * getLinesCount();
    }

    @Override
    protected int getColumnsCount() {
        return 7;
    }

    @Override
    protected int getLinesCount() {
        return 7;
    }

    @Override
    protected int getSpanLine() {
        return -1;
    }

    @Override
    protected int getSpanPosition() {
        return -1;
    }

    @Override
    protected GridItemDecoration getItemDecoration() {
        return new GridItemDecoration((int) spacing, columns);
    }

    @Override
    protected int toIndex(int line, int col) {
        return line * columns + col;
    }

    @Override
    protected Point toPoint(int itemIndex) {
        int line = itemIndex / columns;
        int col = itemIndex - line * columns;
        return new Point(line, col);
    }

    @Override
    protected void setItemAt(int itemIndex, float touchX, float touchY, int line, int col) {
        super.setItemAt(itemIndex, touchX, touchY, col, linesCount - 1 - line);
    }

    @Override
    protected int[] getItemColors() {
        int[] colors = new int[itemCount];
        String[] colorsHex = getResources().getStringArray(R.array.bsp_matrix_7x7_item_colors);

        for (int l = 0; l < linesCount; ++l) {
            // Only the first linesCount entries of the array are read, one per line.
            int color = Color.parseColor(colorsHex[l]);
            for (int c = 0; c < columns; ++c) {
                colors[toIndex(l, c)] = color;
            }
        }

        return colors;
    }

    @Override
    protected void initWeights() {
        weights = new ArrayList<>(linesCount);

        float step = 0.5f / linesCount;

        for (int l = linesCount - 1; l >= 0; --l) {
            // Each weight sits in the middle of its line's 1/7 band. The list starts at 6/7 + 1/14
            // ≈ 0.93 for l = 6 and ends at 1/14 ≈ 0.07 for l = 0.
            float weight = (float) l / linesCount + step;
            weights.add(weight);
        }
    }
}

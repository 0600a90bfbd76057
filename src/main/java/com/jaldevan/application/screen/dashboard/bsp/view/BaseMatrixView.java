/*
 * Maps matrix grid indices row by row, index = column + row * columnsCount, and spaces the
 * recycler's cells by itemSpace over columnsCount columns.
 */
package com.jaldevan.application.screen.dashboard.bsp.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

import app.ixnebex.GridSpacingItemDecoration;

import app.state2.ViewAlphaHelper;

public abstract class BaseMatrixView extends BspGridView {

    public BaseMatrixView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void transposePoint(Point point) {
        // (row, column) becomes (column, row counted from the last line)
        int x = point.y;
        point.y = linesCount - 1 - point.x;
        point.x = x;
    }

    @Override
    protected int toIndex(int row, int column) {
        // Example with 7 columns: row 2, column 3 gives 17; indexToPoint(17) gives Point(2, 3),
        // which transposePoint turns into (3, 4).
        return column + row * columnsCount;
    }

    @Override
    protected Point indexToPoint(int index) {
        int y = index / columnsCount;
        int x = index - y * columnsCount;
        return new Point(y, x);
    }

    @Override
    protected GridSpacingItemDecoration getItemDecoration() {
        return new GridSpacingItemDecoration((int) itemSpace, columnsCount);
    }

    @Override
    public void setLockedAlpha(float alpha) {
        ViewAlphaHelper.applyAlpha(this, alpha);
    }
}

/*
 * A 7 by 7 grid with the same row colors as the other 7 by 7 matrix, its own layout and a narrower
 * matrix area. It has no curve or axis handling.
 */
package com.jaldevan.application.screen.dashboard.bsp.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;

import com.jaldevan.application.R;

import java.util.Arrays;

import app.state2.ViewAlphaHelper;

public class TntMatrix7x7View extends BaseMatrixView {

    public TntMatrix7x7View(Context context, AttributeSet attrs) {
        super(context, attrs);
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
    protected int getLayoutId() {
        return R.layout.tnt_matrix_view;
    }

    @Override
    protected int[] buildColors() {
        int[] colors = new int[itemsCount];
        // The array needs at least seven entries, one per row.
        String[] bestSoundColors = getResources().getStringArray(R.array.bsp_matrix_7x7_item_colors);
        // every line of the matrix gets one color
        for (int r = 0; r < linesCount; r++) {
            int rowColor = Color.parseColor(bestSoundColors[r]);
            Arrays.fill(colors, toIndex(r, 0), toIndex(r, columnsCount), rowColor);
        }
        return colors;
    }

    @Override
    protected float getMatrixAreaWidth() {
        Resources resources = getResources();
        float padding = resources.getDimension(R.dimen.side_padding);

        // Removes one more side padding: with a 1080 px display and 48 px padding, 1080 - 96 - 48
        // = 936.
        return super.getMatrixAreaWidth() - padding;
    }

    @Override
    public void setLockedAlpha(float alpha) {
        ViewAlphaHelper.applyAlpha(this, alpha);
    }
}

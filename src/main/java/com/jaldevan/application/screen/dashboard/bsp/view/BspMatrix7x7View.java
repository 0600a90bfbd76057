/*
 * A 7 by 7 grid colored row by row from a resource string array. It has axis labels on two sides
 * and a line view over the grid that shows a curve chosen by the current cell.
 */
package com.jaldevan.application.screen.dashboard.bsp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jaldevan.application.R;
import com.jaldevan.application.screen.dashboard.bsp.axes.BspHorizontalAxisView;
import com.jaldevan.application.screen.dashboard.bsp.axes.BspVerticalAxisView;
import com.jaldevan.application.screen.dashboard.bsp.line.BspLineView;

import java.util.Arrays;

import app.curve.Curve;
import app.curve.CurveFactory;

import app.state2.ChannelLabelSource;
import app.state2.ViewAlphaHelper;

import app.dialog.DialogHelper;

public class BspMatrix7x7View extends BaseMatrixView {

    private BspLineView lineView;

    public BspMatrix7x7View(Context context, AttributeSet attrs) {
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
        return R.layout.best_sound_point_matrix_view;
    }

    @Override
    protected int[] buildColors() {
        // The array needs at least seven entries, one per row. toIndex(r, 0) to toIndex(r, 7)
        // spans exactly row r because the fill end is exclusive; row 2 fills indices 14 to 20.
        int[] colors = new int[itemsCount];
        String[] bestSoundColors = getResources().getStringArray(R.array.bsp_matrix_7x7_item_colors);
        // every line of the matrix gets one color
        for (int r = 0; r < linesCount; r++) {
            int rowColor = Color.parseColor(bestSoundColors[r]);
            Arrays.fill(colors, toIndex(r, 0), toIndex(r, columnsCount), rowColor);
        }
        return colors;
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // Found after the base setup; that setup builds the items but never sets a current cell,
        // so updatePointerFunction cannot run before lineView is assigned.
        lineView = findViewById(R.id.bsp_line);

        BspHorizontalAxisView horizontalAxis = findViewById(R.id.bsp_axis_horizontal);
        ChannelLabelSource xLabelSource = ChannelLabelSource.getInstance();
        horizontalAxis.setLabels(xLabelSource.getLabels());

        BspVerticalAxisView verticalAxis = findViewById(R.id.bsp_axis_vertical);
        verticalAxis.setLabels(DialogHelper.getVerticalLabels());
    }

    @Override
    protected void setCurrentPointerPosition(int position) {
        // Every pointer move rebuilds the curve from the new cell's column and row.
        super.setCurrentPointerPosition(position);
        updatePointerFunction();
    }

    @Override
    protected void layoutGridImage() {
        super.layoutGridImage();

        // The line view is inset by the cursor margin plus half the item spacing, which puts its
        // edges half a spacing outside the recycler's inset.
        int offset = Math.round(getResources().getDimension(R.dimen.best_sound_cursor_outer_margin) + (getResources().getDimension(R.dimen.best_sound_grid_item_space) * 0.5f));

        ViewGroup.MarginLayoutParams lParams = (ViewGroup.MarginLayoutParams) lineView.getLayoutParams();
        lParams.width = getWidth() - offset*2;
        lParams.height = getHeight() - offset*2;
        lParams.setMargins(offset, offset, 0, 0);
        lineView.requestLayout();
    }

    private void updatePointerFunction() {
        // Builds the curve from the current cell's column and row; it is created again on each
        // call.
        Curve function = CurveFactory.createCurve(currentValue.getColumn(), currentValue.getRow());
        lineView.setFunction(function);
    }

    @Override
    public void setLockedAlpha(float alpha) {
        ViewAlphaHelper.applyAlpha(this, alpha);
    }
}

/*
 * Vertical axis with seven labels stacked top to bottom, each in its own inflated container,
 * separated by fixed-height gaps.
 */
package com.jaldevan.application.screen.dashboard.bsp.axes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import com.jaldevan.application.R;

public class BspVerticalAxisView extends BspAxisView {

    public BspVerticalAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getRootGravity() {
        return VERTICAL;
    }

    @Override
    protected int getCount() {
        return 7;
    }

    @Override
    protected TextView createLabel(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.best_sound_point_axis_vertical_label_view, null);
        addView(root, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
        // The weighted container is what goes into the layout, but the inner label is returned, so
        // setLabels writes into the nested TextView.
        return root.findViewById(R.id.bsp_axis_vertical_label);
    }

    @Override
    protected void addSpacer() {
        // Gap of itemSpace pixels in height between rows.
        addView(new Space(getContext()), new LayoutParams(0, itemSpace));
    }
}

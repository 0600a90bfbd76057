/*
 * Horizontal axis with six equally weighted labels. Its leading edge holds a spacer, a blank slot
 * weighted like a label, and another spacer, and each label is followed by a fixed gap.
 */
package com.jaldevan.application.screen.dashboard.bsp.axes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import com.jaldevan.application.R;

public class BspHorizontalAxisView extends BspAxisView {

    public BspHorizontalAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getRootGravity() {
        return HORIZONTAL;
    }

    @Override
    protected int getCount() {
        return 6;
    }

    @Override
    protected TextView createLabel(LayoutInflater inflater) {
        TextView view = (TextView) inflater.inflate(R.layout.best_sound_point_axis_horizontal_label_view, null);
        // Zero width with weight 1 shares the row evenly among the labels and the blank edge slot.
        addView(view, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    @Override
    protected void addEdgeSpacer() {
        super.addEdgeSpacer();
        // Empty slot with a label's weight, so the first label starts one column in.
        addView(new Space(getContext()), new LayoutParams(0, 0, 1));
        addSpacer();
    }

    @Override
    public void setLabels(final CharSequence[] labels) {
        int end = Math.min(labels.length, this.labels.size());
        for (int i = 0; i < end; i++) {
            this.labels.get(i).setText(labels[i]);
        }
    }

    @Override
    protected void addSpacer() {
        // Fixed gap of itemSpace pixels across, with no height.
        addView(new Space(getContext()), new LayoutParams(itemSpace, 0));
    }
}

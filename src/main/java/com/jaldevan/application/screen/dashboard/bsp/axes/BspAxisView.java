/*
 * Builds an axis of label TextViews inside a LinearLayout. The constructor asks the subclass for
 * the orientation and the label count, then adds an edge spacer, followed by one label and one
 * spacer for each slot. The labels are kept in creation order, so setLabels can fill them by
 * index.
 */
package com.jaldevan.application.screen.dashboard.bsp.axes;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevan.application.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BspAxisView extends LinearLayout {

    protected int itemSpace;
    protected List<TextView> labels;

    public BspAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        // Forced left-to-right so the label order stays the same in right-to-left locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        setOrientation(getRootGravity());
        // Seven weight units: the vertical axis gives one to each of its 7 labels, and the
        // horizontal axis gives one to each of its 6 labels plus one blank edge slot.
        setWeightSum(7);
        Resources res = getResources();
        itemSpace = res.getDimensionPixelSize(R.dimen.best_sound_grid_item_space);
        addEdgeSpacer();
        int count = getCount();
        labels = new ArrayList<>(count);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            labels.add(createLabel(inflater));
            addSpacer();
        }
    }

    protected abstract int getRootGravity();

    protected abstract int getCount();

    protected void addEdgeSpacer() {
        addSpacer();
    }

    public void setLabels(final CharSequence[] labels) {
        // Extra entries are ignored and missing ones leave the old text; for example, 8 labels
        // against 6 views set only the first 6.
        int end = Math.min(labels.length, this.labels.size());
        for (int i = 0; i < end; i++) {
            this.labels.get(i).setText(labels[i]);
        }
    }

    protected abstract TextView createLabel(LayoutInflater inflater);

    protected abstract void addSpacer();

}

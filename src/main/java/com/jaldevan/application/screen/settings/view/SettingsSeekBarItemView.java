/*
 * A plain horizontal seek bar row whose maximum comes from XML, defaulting to 15. readStyleable
 * runs before the seek bar base computes its midpoint, so the dot follows this max.
 */
package com.jaldevan.application.screen.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.seekbar.horizontal.HorizontalSeekBarControlView;

import app.attrs.AttrIds;
import app.state2.ViewAlphaHelper;

public class SettingsSeekBarItemView extends BaseSeekBarItemView<HorizontalSeekBarControlView> {

    public SettingsSeekBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_seek_bar_item_view;
    }

    /**
     * Indexes in settingsSeekBarItemView are 0 for the description, 1 for the label and 2 for the
     * max.
     */
    @Override
    protected int getStyleableDescriptionIndex() {
        return 0;
    }

    @Override
    protected int getStyleableLabelIndex() {
        return 1;
    }

    @Override
    protected int[] getStyleableAttrs() {
        return AttrIds.settingsSeekBarItemView;
    }

    @Override
    protected void readStyleable(TypedArray ta) {
        // Index 2 holds the max; if it is absent the max is 15. This is skipped entirely when the
        // view has no attributes.
        int maxValue = ta.getInt(2, 15);
        valueView.setMaxValue(maxValue);
    }

    @Override
    public void setLockedAlpha(float alpha) {
        ViewAlphaHelper.applyAlpha(this, alpha);
    }
}

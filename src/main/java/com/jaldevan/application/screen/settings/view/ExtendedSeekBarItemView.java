/*
 * A seek bar row using the extended control, which also shows start and end texts read from XML.
 */
package com.jaldevan.application.screen.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.seekbar.horizontal.HorizontalSeekBarExtendedControlView;

import app.attrs.AttrIds;
import app.state2.ViewAlphaHelper;

public class ExtendedSeekBarItemView extends BaseSeekBarItemView<HorizontalSeekBarExtendedControlView> {

    public ExtendedSeekBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_seek_bar_extended_item_view;
    }

    @Override
    protected int[] getStyleableAttrs() {
        return AttrIds.settingsSeekBarExtendedItemView;
    }

    @Override
    protected int getStyleableLabelIndex() {
        // Indexes in settingsSeekBarExtendedItemView are 0 for the description, 1 for the label, 2
        // for the end text and 3 for the start text.
        return 1;
    }

    @Override
    protected int getStyleableDescriptionIndex() {
        return 0;
    }

    @Override
    protected void readStyleable(TypedArray ta) {
        // A missing attribute yields null, which is passed to the setter as is.
        valueView.setStartText(ta.getString(3));
        valueView.setEndText(ta.getString(2));
    }

    @Override
    public void setLockedAlpha(float alpha) {
        ViewAlphaHelper.applyAlpha(this, alpha);
    }
}

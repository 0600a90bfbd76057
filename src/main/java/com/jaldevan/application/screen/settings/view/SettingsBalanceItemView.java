/*
 * A balance slider whose range is 0..maxValue, taken from the device type's max payload size. The
 * value is mirrored: a caller's value v is shown as maxValue - v, and change callbacks report
 * maxValue minus the shown value, so callers keep their own orientation. The control is forced
 * left-to-right so the left and right chevrons match the direction in every locale.
 */
package com.jaldevan.application.screen.settings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jaldevan.application.R;

import app.seekbar.dot.DotPosition;
import app.state2.ValueListener;
import app.state2.ViewAlphaHelper;

import app.device.ConfigManager;

public class SettingsBalanceItemView extends ExtendedSeekBarItemView {

    /**
     * Set in initView and used by both mirroring paths.
     */
    private int maxValue;

    public SettingsBalanceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyReversedValue(ValueListener listener, int value) {
        if(listener != null) {
            // With a max of 10, a shown value of 3 is reported as 7.
            listener.onValueChanged(maxValue - value);
        }
    }

    @Override
    public void setLockedAlpha(float alpha) {
        ViewAlphaHelper.applyAlpha(this, alpha);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);

        // This runs after the base set the midpoint dot; the anchor dot set below replaces it.
        maxValue = ConfigManager.getDeviceType().getMaxPayloadSize();
        valueView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        valueView.setMaxValue(maxValue);
        // Integer division puts the anchor at the centre, so a max of 15 gives 7.
        valueView.setAnchorValue(maxValue / 2);
        valueView.setDotPositions(DotPosition.ANCHOR);
        valueView.setDecreaseButtonSrc(R.drawable.ic_chevron_left_primary_dark_24dp);
        valueView.setIncreaseButtonSrc(R.drawable.ic_chevron_right_primary_dark_24dp);
    }

    @Override
    public void setValueChangeListener(ValueListener listener) {
        // Only this listener is mirrored. setPointerActionUpListener still delivers the control's
        // own value.
        valueView.setValueChangeListener((value) -> this.applyReversedValue(listener, value));
    }

    @Override
    public void setValue(int value) {
        // With a max of 10, setValue(2) shows 8.
        super.setValue(maxValue - value);
    }
}

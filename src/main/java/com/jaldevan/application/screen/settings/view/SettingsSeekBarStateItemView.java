/*
 * A seek bar row where the minimum marks the decrease button inactive rather than disabled. The
 * base's calls to setDecreaseButtonEnabled route through this override.
 */
package com.jaldevan.application.screen.settings.view;

import android.content.Context;
import android.util.AttributeSet;

import app.state2.ViewAlphaHelper;

public class SettingsSeekBarStateItemView extends SettingsSeekBarItemView {

    public SettingsSeekBarStateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setDecreaseButtonEnabled(boolean enabled) {
        valueView.setDecreaseButtonActive(enabled);
    }

    @Override
    public void setLockedAlpha(float alpha) {
        ViewAlphaHelper.applyAlpha(this, alpha);
    }
}

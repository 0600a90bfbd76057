package com.jaldevan.application.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import app.state2.ViewAlphaHelper;
import app.state2.SeekBarButtons;

/**
 * Button whose lock state overrides, but does not overwrite, the enabled state last set through
 * setEnabled.
 */
public class MaterialLockableButton extends MaterialButton implements SeekBarButtons {

    private boolean enabledByUser = true;
    private boolean locked;

    public MaterialLockableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The enabled state inflated from XML is the one unlocking brings back.
        enabledByUser = isEnabled();
    }

    public void showEnabled() {
        setVisibility(View.VISIBLE);
        // The action bar's button is shared by all screens; a screen taking it over starts unlocked.
        locked = false;
        setEnabled(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled && !locked);
        // Remembered so that unlocking brings back this value.
        enabledByUser = enabled;
    }

    @Override
    public void setLocked(final boolean locked) {
        this.locked = locked;
        // Calls super so the remembered value stays as it is. Being locked always disables the
        // button.
        super.setEnabled(enabledByUser && !locked);
    }

    @Override
    public void setLockedAlpha(final float alpha) {
        ViewAlphaHelper.applyAlpha(this, alpha);
    }
}

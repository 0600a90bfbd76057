/*
 * A settings row whose value view is a seek bar with step buttons. The decrease and increase
 * actions move the value by one and stop at the control's min and max. A dot is placed at the
 * midpoint of the range. The value-apply listener keeps both step buttons enabled only while a
 * step in their direction is still possible. The listener setters pass their arguments straight to
 * the value view.
 */
package com.jaldevan.application.screen.settings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jaldevan.application.tool.view.seekbar.base.SeekBarPanelControls;

import app.seekbar.dot.FixedDotValue;
import app.state2.ScrollStateListener;
import app.state2.ValueListener;
import app.state2.ViewAlphaHelper;

public abstract class BaseSeekBarItemView<T extends View & SeekBarPanelControls> extends
        BaseSettingsItemView<T> {

    public BaseSeekBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * At the minimum nothing happens. Otherwise the control animates one step down.
     */
    private void decrementValue() {
        int value = valueView.getValue();
        if(value > valueView.getMinValue()) {
            valueView.animateToValue(value - 1);
        }
    }

    /**
     * At the maximum nothing happens, which mirrors decrementValue.
     */
    private void incrementValue() {
        int value = valueView.getValue();
        if(value < valueView.getMaxValue()) {
            valueView.animateToValue(value + 1);
        }
    }

    /**
     * Runs whenever the control applies a value. Increase is disabled at the max and decrease at
     * the min. Decrease goes through the overridable setDecreaseButtonEnabled.
     */
    private void onValueApplied(int value) {
        valueView.setIncreaseButtonEnabled(value < valueView.getMaxValue());
        setDecreaseButtonEnabled(value > valueView.getMinValue());
    }

    /**
     * Integer division rounds toward the minimum. A range of 0..15 gives 7, and 2..9 gives 7/2 =
     * 3, plus 2, which is 5.
     */
    protected int getMiddleValue() {
        return (valueView.getMaxValue() - valueView.getMinValue()) / 2 + valueView.getMinValue();
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
        // This runs after BaseSettingsItemView.initView, so readStyleable has already set any max
        // from XML and the midpoint uses it.
        valueView.setDotPositions(new FixedDotValue(getMiddleValue()));
        valueView.setDecreaseAction(100, () -> decrementValue());
        valueView.setIncreaseAction(100, () -> incrementValue());
        // Decrease starts disabled until the first applied value recomputes both buttons.
        setDecreaseButtonEnabled(false);
        valueView.setValueApplyListener((value) -> onValueApplied(value));
    }

    public void setScrollStateListener(ScrollStateListener listener) {
        valueView.setScrollStateListener(listener);
    }

    public void setValueChangeListener(ValueListener listener) {
        valueView.setValueChangeListener(listener);
    }

    public void setPointerActionUpListener(ValueListener listener) {
        valueView.setPointerActionUpListener(listener);
    }

    /**
     * Subclasses override this to change how the minimum state is shown.
     */
    protected void setDecreaseButtonEnabled(boolean enabled) {
        valueView.setDecreaseButtonEnabled(enabled);
    }

    @Override
    public void setValue(int value) {
        valueView.setValue(value, false);
    }

    @Override
    public void setLockedAlpha(float alpha) {
        ViewAlphaHelper.applyAlpha(this, alpha);
    }
}

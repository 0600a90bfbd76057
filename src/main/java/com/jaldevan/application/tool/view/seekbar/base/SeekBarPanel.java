/*
 * Wraps a seek bar view with a decrease button and an increase button, in a layout chosen by
 * subclasses. Value, range, anchor, dot and listener calls pass straight to the inner seek bar
 * view. A button action either runs once per click or, with a positive interval, goes through a
 * RepeatButtonHandler that repeats it while the button is held. A locked panel is dimmed and
 * swallows every touch. setPointerActionUpListener must follow the repeating action setters,
 * because it attaches its release action only to repeaters that already exist.
 */
package com.jaldevan.application.tool.view.seekbar.base;

import app.feature.FeatureFlag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.jaldevan.application.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.core.content.ContextCompat;
import app.seekbar.dot.DotValue;
import app.state2.DelayedRunnable;
import app.state2.ScrollStateListener;
import app.state2.ValueListener;
import app.state2.ViewAlphaHelper;

public abstract class SeekBarPanel
    extends LinearLayout
    implements SeekBarPanelControls
{
    private SeekBarView seekBar;
    private FloatingActionButton decreaseButton;
    private FloatingActionButton increaseButton;

    private RepeatButtonHandler increaseRepeater;
    private RepeatButtonHandler decreaseRepeater;
    private boolean locked;

    public SeekBarPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // initViews calls the subclass's orientation, gravity and layout id methods from this
        // constructor, before the subclass's own fields are assigned, so those methods must not
        // depend on them.
        initViews();
    }

    private void initViews()
    {
        setOrientation(getViewOrientation());
        setGravity(getViewGravity());

        // The layout is expected to provide the three ids looked up below; findViewById leaves a
        // field null if its id is absent.
        inflate(getContext(), getLayoutId(), this);

        seekBar = findViewById(R.id.seek_bar);
        decreaseButton = findViewById(R.id.seek_bar_decrease_button);
        increaseButton = findViewById(R.id.seek_bar_increase_button);

        // The developer value text is turned on only if the flag is enabled when the panel is
        // constructed.
        if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
            seekBar.setDevValuesTextShown(true);
        }
    }

    /**
     * This decrease action is installed by initialize. In the 0 to 1 range it moves a value of 1
     * to 0 and leaves 0 alone; snapToMax mirrors it.
     */
    private void snapToMin()
    {
        if (getValue() == 1) {
            animateToValue(0);
        }
    }

    private void snapToMax()
    {
        if (getValue() == 0) {
            animateToValue(1);
        }
    }

    @Override
    public void setIncreaseAction(int interval, Runnable action)
    {
        // A positive interval hands the button to a RepeatButtonHandler, which installs its own
        // click, long-click and touch listeners. Zero or less gives a plain click listener that
        // runs the action once.
        if (interval > 0) {
            increaseRepeater = new RepeatButtonHandler(increaseButton, interval, action);
        }
        else {
            increaseButton.setOnClickListener(view -> runIncreaseClick(action, view));
        }
    }

    @Override
    public void setDecreaseAction(int interval, Runnable action)
    {
        if (interval > 0) {
            decreaseRepeater = new RepeatButtonHandler(decreaseButton, interval, action);
        }
        else {
            decreaseButton.setOnClickListener(view -> runDecreaseClick(action, view));
        }
    }

    @Override
    public void clear()
    {
        // Ends any held repeat on either button, running its release action once if a hold was
        // active.
        if (increaseRepeater != null) {
            increaseRepeater.stop();
        }
        if (decreaseRepeater != null) {
            decreaseRepeater.stop();
        }
    }

    @Override
    public void initialize()
    {
        seekBar.initialize();
        // Interval 0 makes these toggle actions plain clicks, replacing the click listener of a
        // button that was given a repeating action earlier.
        setDecreaseAction(0, this::snapToMin);
        setIncreaseAction(0, this::snapToMax);
    }

    @Override
    public void setDecreaseButtonActive(boolean active)
    {
        setDecreaseButtonEnabled(active);
        decreaseButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), active
            ? R.color.fab_seek_bar_color_selector
            : R.color.fab_white_disabled_color));
    }

    @Override
    public void setDecreaseButtonEnabled(boolean enabled)
    {
        // With a repeater, the change goes through it, so a running repeat stops before the state
        // changes.
        if (decreaseRepeater == null) {
            decreaseButton.setEnabled(enabled);
        }
        else {
            decreaseRepeater.setRepeatEnabled(enabled);
        }
    }

    @Override
    public void setIncreaseButtonEnabled(boolean enabled)
    {
        if (increaseRepeater == null) {
            increaseButton.setEnabled(enabled);
        }
        else {
            increaseRepeater.setRepeatEnabled(enabled);
        }
    }

    @Override
    public void setLocked(boolean locked)
    {
        if (this.locked != locked) {
            this.locked = locked;
            // The alpha changes only when the flag flips, so a repeated call with the same flag
            // leaves the current alpha untouched.
            setAlpha(locked ? 0.25f : 1.0f);
        }
    }

    @Override
    public void setPointerActionUpListener(ValueListener valueListener)
    {
        seekBar.setPointerActionUpListener(valueListener);
        // A null listener also detaches the release action from both repeaters.
        if (valueListener == null) {
            if (decreaseRepeater != null) {
                decreaseRepeater.setReleaseAction(null);
            }
            if (increaseRepeater != null) {
                increaseRepeater.setReleaseAction(null);
            }
        }
        else {
            // Both repeaters share this release action. It reports the seek bar's value when a tap
            // or hold ends, not on each repeat.
            Runnable setAction = new DelayedRunnable<ValueListener>(valueListener) {
                @Override
                public void run()
                {
                    getData().onValueChanged(seekBar.getValue());
                }
            };
            if (decreaseRepeater != null) {
                decreaseRepeater.setReleaseAction(setAction);
            }
            if (increaseRepeater != null) {
                increaseRepeater.setReleaseAction(setAction);
            }
        }
    }

    private static void runDecreaseClick(Runnable action, View view)
    {
        action.run();
    }

    private static void runIncreaseClick(Runnable action, View view)
    {
        action.run();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // While locked, this returns true without dispatching, so neither the seek bar nor the
        // buttons receive the touch.
        return locked || super.dispatchTouchEvent(ev);
    }

    @Override
    public void animateToValue(int value)
    {
        seekBar.animateToValue(value);
    }

    @Override
    public void setValue(int value, boolean animate)
    {
        seekBar.setValue(value, animate);
    }

    @Override
    public int getAnchorValue()
    {
        return seekBar.getAnchorValue();
    }

    protected abstract int getLayoutId();

    @Override
    public int getMaxValue()
    {
        return seekBar.getMaxValue();
    }

    @Override
    public int getMinValue()
    {
        return seekBar.getMinValue();
    }

    public SeekBarView getSeekBarView()
    {
        return seekBar;
    }

    @Override
    public int getValue()
    {
        return seekBar.getValue();
    }

    protected abstract int getViewGravity();

    protected abstract int getViewOrientation();

    @Override
    public void setAnchorValue(Integer anchorValue)
    {
        seekBar.setAnchorValue(anchorValue);
    }

    @Override
    public void setDecreaseButtonSrc(int id)
    {
        decreaseButton.setImageResource(id);
    }

    @Override
    public void setDevValueFormatter(ValueFormatter formatter)
    {
        seekBar.setDevValueFormatter(formatter);
    }

    @Override
    public void setDotPositions(DotValue... dots)
    {
        seekBar.setDotPositions(dots);
    }

    @Override
    public void setIncreaseButtonSrc(int id)
    {
        increaseButton.setImageResource(id);
    }

    @Override
    public void setLockedAlpha(float alpha)
    {
        ViewAlphaHelper.applyAlpha(this, alpha);
    }

    @Override
    public void setMaxValue(int maxValue)
    {
        seekBar.setMaxValue(maxValue);
    }

    @Override
    public void setMinValue(int minValue)
    {
        seekBar.setMinValue(minValue);
    }

    @Override
    public void setScrollStateListener(ScrollStateListener stateListener)
    {
        seekBar.setScrollStateListener(stateListener);
    }

    @Override
    public void setValueApplyListener(ValueListener valueListener)
    {
        seekBar.setValueApplyListener(valueListener);
    }

    @Override
    public void setValueChangeListener(ValueListener valueListener)
    {
        seekBar.setValueChangeListener(valueListener);
    }
}

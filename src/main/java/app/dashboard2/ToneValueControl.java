/*
 * Base for tone sliders with a fixed range of 0 to 8 and an anchor dot at 4, which is 8 / 2. They
 * are enabled by default only when the model setting has a value, and all of them use the same
 * slider view id.
 */
package app.dashboard2;

import android.view.View;

import com.jaldevan.application.R;

import app.dashboard.panel.SliderPanel;
import app.seekbar.dot.DotPosition;
import app.state2.ScrollStateListener;

/**
 * Implements logic of panel "Treble" and "Bass" for various models.
 */
public abstract class ToneValueControl extends SliderPanel {

    @Override
    protected void bindSlider () {
        super.bindSlider();
        slider.setAnchorValue (getMaxValue() / 2);
        slider.setDotPositions (DotPosition.ANCHOR);
    }

    public ToneValueControl(View rootView, ScrollStateListener stateListener) {
        super(rootView, stateListener);
    }

    @Override
    protected boolean isEnabledByDefault() {
        return getModel().hasValue();
    }

    @Override
    protected int getMaxValue() {
        return 8;
    }

    @Override
    protected int getMinValue() {
        return 0;
    }

    @Override
    protected int getSliderViewId() {
        return R.id.tone_value_seek_bar_control;
    }
}

/*
 * Declares the value, range, anchor, dot and listener operations that seek bar views share with
 * the panels that wrap them.
 */
package com.jaldevan.application.tool.view.seekbar.base;

import app.seekbar.dot.DotValue;
import app.state2.ScrollStateListener;
import app.state2.ValueListener;

public interface SeekBarControls
{
    void animateToValue(int targetValue);

    /**
     * Before the view has a size, the value is stored until layout; animate allows the change to
     * be animated.
     */
    void setValue(int value, boolean animate);

    int getAnchorValue();

    int getMaxValue();

    int getMinValue();

    int getValue();

    /**
     * In the seek bar view this switches to a 0 to 1 toggle range and turns on tap detection.
     */
    void initialize();

    /**
     * Nullable; in the seek bar view a null anchor makes getAnchorValue fall back to the minimum.
     */
    void setAnchorValue(Integer anchorValue);

    void setDevValueFormatter(ValueFormatter formatter);

    void setDotPositions(DotValue... positions);

    void setMaxValue(int maxValue);

    void setMinValue(int minValue);

    void setPointerActionUpListener(ValueListener pointerActionUpListener);

    void setScrollStateListener(ScrollStateListener stateListener);

    void setValueApplyListener(ValueListener valueApplyListener);

    void setValueChangeListener(ValueListener valueChangeListener);
}

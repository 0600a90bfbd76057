package com.jaldevan.application.tool.view.seekbar.base;

import app.state2.SeekBarButtons;

public interface SeekBarPanelControls
    extends SeekBarControls, SeekBarButtons
{
    /**
     * A positive interval repeats while held; zero or less runs once per click.
     */
    void setDecreaseAction(int interval, Runnable decreaseAction);

    void setIncreaseAction(int interval, Runnable increaseAction);

    void clear();

    /**
     * Also changes the button tint.
     */
    void setDecreaseButtonActive(boolean active);

    void setDecreaseButtonEnabled(boolean enabled);

    void setDecreaseButtonSrc(int resId);

    void setIncreaseButtonEnabled(boolean enabled);

    void setIncreaseButtonSrc(int resId);
}

/*
 * Extends the panel controls with settable start and end labels.
 */
package com.jaldevan.application.tool.view.seekbar.base;

public interface RangeSeekBarControls
    extends SeekBarPanelControls
{
    void setEndText(CharSequence endText);

    void setStartText(CharSequence startText);
}

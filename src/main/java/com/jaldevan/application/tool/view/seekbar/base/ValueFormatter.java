/*
 * Builds the debug text that the seek bar shows for its state.
 */
package com.jaldevan.application.tool.view.seekbar.base;

public interface ValueFormatter
{
    String format(SeekBarControls SeekBarControls);
}

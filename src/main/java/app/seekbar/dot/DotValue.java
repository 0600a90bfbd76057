/*
 * Strategy that turns a seek bar's controls into the position of one dot.
 */
package app.seekbar.dot;

import com.jaldevan.application.tool.view.seekbar.base.SeekBarControls;

public interface DotValue {

    int resolve(SeekBarControls control);
}

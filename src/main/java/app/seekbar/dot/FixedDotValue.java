/*
 * DotValue that ignores the controls and resolves to the value given at construction, so the dot
 * stays put even if the range changes.
 */
package app.seekbar.dot;

import com.jaldevan.application.tool.view.seekbar.base.SeekBarControls;

public class FixedDotValue implements DotValue {

    private final int value;

    public FixedDotValue(int value) {
        this.value = value;
    }

    @Override
    public int resolve(SeekBarControls control) {
        return value;
    }

    @Override
    public String toString() {
        return "DotModeValue{" +
                "value=" + value +
                '}';
    }

}

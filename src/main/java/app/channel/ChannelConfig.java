package app.channel;

import android.graphics.Point;

import com.jaldevan.application.screen.dashboard.bsp.view.BspPointUtils;

import app.dialog.DialogHelper;
import app.property.DeviceSetting;

/**
 * The settings a hearing mode's parameters are computed with, by mode ordinal: the saved BSP
 * matrix cell (column, row) of the mode's preset and its noise-reduction level. The first six
 * modes are the six presets; the others use the centre cell and level 1.
 */
public class ChannelConfig {

    private static final int PRESET_COUNT = 6;
    private static final int CENTER = 3;

    public int getOffset(int ordinal) {
        return getCell(ordinal).x;
    }

    public int getLength(int ordinal) {
        return getCell(ordinal).y;
    }

    public short getScale(int ordinal) {
        return ordinal < PRESET_COUNT ? (short) DialogHelper.getNoiseReductionLevel(ordinal) : 1;
    }

    private static Point getCell(int ordinal) {
        if (ordinal >= PRESET_COUNT) {
            return new Point(CENTER, CENTER);
        }
        DeviceSetting position = DialogHelper.getPositionSetting(ordinal);
        return position.hasValue()
                ? BspPointUtils.toPoint(BspPointUtils.unpackToPointF(position.getStoredValue()))
                : DialogHelper.getDefaultBspPoint(ordinal);
    }
}

/*
 * Named dot positions, each resolved against a seek bar's controls at the moment it is asked: the
 * minimum, the maximum, the anchor, or the midpoint. The result therefore tracks any later range
 * or anchor change.
 */
package app.seekbar.dot;

import com.jaldevan.application.tool.view.seekbar.base.SeekBarControls;

public enum DotPosition implements DotValue {

    START {
        @Override
        public int resolve(final SeekBarControls control) {
            return control.getMinValue();
        }
    },
    END {
        @Override
        public int resolve(final SeekBarControls control) {
            return control.getMaxValue();
        }
    },
    ANCHOR {
        @Override
        public int resolve(final SeekBarControls control) {
            return control.getAnchorValue();
        }
    },
    MIDDLE {
        @Override
        public int resolve(final SeekBarControls control) {
            // Adds half the span to the minimum, and the int cast truncates: min 0 and max 5 give
            // 2.5, which becomes 2.
            return (int) ((control.getMaxValue() - control.getMinValue()) * 0.5f + control.getMinValue());
        }
    }
}

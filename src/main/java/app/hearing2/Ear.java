/*
 * Names the targets of a test, BOTH, LEFT and RIGHT, each with a numeric index, a code, icons and
 * prompt strings. fromIndex and oppositeOf map a stored index back to a constant and to its
 * counterpart. BOTH has no opposite, no icons and no prompt messages, returning null or 0 for
 * those. Callers must therefore handle null strings and a zero resource id when the ear is BOTH.
 */
package app.hearing2;

import android.content.res.Resources;

import com.jaldevan.application.R;

public enum Ear {
    /**
     * BOTH is declared first, so its ordinal is 0 while its index is 2. fromIndex matches on
     * getIndex, so declaration order never decides the index.
     */
    BOTH {
        @Override
        public int getIndex() {
            return 2;
        }

        @Override
        public String getLabel(Resources resources) {
            return resources.getString(R.string.both_ears);
        }

        @Override
        public int getCode() {
            return 3;
        }

        @Override
        public int getAlertIconRes() {
            // Android never assigns resource id 0, so a caller must skip the icon rather than load
            // it.
            return 0;
        }

        @Override
        public int getStatusIconRes() {
            return 0;
        }

        @Override
        public String getCheckAnotherEarMessage(Resources resources) {
            return null;
        }

        @Override
        public String getPlacementMessage(Resources resources) {
            return null;
        }

        @Override
        public String getChangeDialogMessage(Resources resources) {
            return null;
        }
    },
    LEFT {
        @Override
        public int getIndex() {
            return 0;
        }

        @Override
        public String getLabel(Resources resources) {
            return resources.getString(R.string.left_ear);
        }

        @Override
        public int getCode() {
            return 1;
        }

        @Override
        public Ear getOpposite() {
            return RIGHT;
        }

        @Override
        public int getAlertIconRes() {
            return R.drawable.ic_alert_ear_left;
        }

        @Override
        public int getStatusIconRes() {
            return R.drawable.ic_status_left_ear;
        }

        // The prompt points to the other ear, so LEFT returns the right-ear string; RIGHT mirrors
        // this.
        @Override
        public String getCheckAnotherEarMessage(Resources resources) {
            return resources.getString(R.string.check_another_ear_message_right_ear);
        }

        @Override
        public String getPlacementMessage(Resources resources) {
            return resources.getString(R.string.confirm_you_placed_headset_message_left_ear);
        }

        @Override
        public String getChangeDialogMessage(Resources resources) {
            return resources.getString(R.string.change_to_left_ear_dialog_message);
        }
    },
    RIGHT {
        @Override
        public int getIndex() {
            return 1;
        }

        @Override
        public String getLabel(Resources resources) {
            return resources.getString(R.string.right_ear);
        }

        @Override
        public int getCode() {
            return 2;
        }

        @Override
        public Ear getOpposite() {
            return LEFT;
        }

        @Override
        public int getStatusIconRes() {
            return R.drawable.ic_status_right_ear;
        }

        @Override
        public int getAlertIconRes() {
            return R.drawable.ic_alert_ear_right;
        }

        @Override
        public String getCheckAnotherEarMessage(Resources resources) {
            return resources.getString(R.string.check_another_ear_message_left_ear);
        }

        @Override
        public String getPlacementMessage(Resources resources) {
            return resources.getString(R.string.confirm_you_placed_headset_message_right_ear);
        }

        @Override
        public String getChangeDialogMessage(Resources resources) {
            return resources.getString(R.string.change_to_right_ear_dialog_message);
        }
    };

    /**
     * Example: index 0 gives LEFT, whose opposite is RIGHT. Index 2 gives BOTH and so null, as
     * does a null or unknown index.
     */
    public static Ear oppositeOf(Integer index) {
        Ear ear = fromIndex(index);
        return ear == null ? null : ear.getOpposite();
    }

    /**
     * Scans all three constants; returns null for a null index or any value other than 0, 1 or 2.
     */
    public static Ear fromIndex(Integer index) {
        if (index == null) {
            return null;
        }
        for (Ear ear : Ear.values()) {
            if (ear.getIndex() == index) {
                return ear;
            }
        }
        return null;
    }

    public abstract int getStatusIconRes();
    public abstract int getAlertIconRes();

    /**
     * Only LEFT and RIGHT override this, so BOTH keeps null.
     */
    public Ear getOpposite() {
        return null;
    }

    public abstract String getCheckAnotherEarMessage(Resources resources);
    public abstract String getPlacementMessage(Resources resources);
    public abstract String getChangeDialogMessage(Resources resources);
    public abstract int getIndex();
    public abstract String getLabel(Resources resources);
    /**
     * All three constants override this default, so none of them returns 0.
     */
    public int getCode() { return 0; }
}

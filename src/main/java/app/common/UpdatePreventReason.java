/*
 * Reasons an update is not allowed to start, each giving a localized message from the passed
 * Resources and an icon. Constants inherit a generic failure icon and no disconnect risk unless
 * they override them. Only BATTERY_DISCONNECT and FORMAT_FLASH_DISCONNECT report a disconnect
 * risk, and only BATTERY_LOW has its own icon.
 */
package app.common;

import android.content.res.Resources;

import com.jaldevan.application.R;

public enum UpdatePreventReason {

    BATTERY_DISCONNECT {
        @Override
        public boolean isDisconnectRisk() {
            return true;
        }

        @Override
        public String getMessage(Resources res) {
            return res.getString(R.string.update_prevent_battery_disconnect);
        }
    },
    BATTERY_FAIL {
        @Override
        public String getMessage(Resources res) {
            return res.getString(R.string.update_prevent_battery_error);
        }
    },
    BATTERY_LOW {
        @Override
        public int getIconResId() {
            return R.drawable.ic_round_battery_low_64;
        }

        @Override
        public String getMessage(Resources res) {
            return res.getString(R.string.update_battery_low_alert_message);
        }
    },
    FORMAT_FLASH_DISCONNECT {
        @Override
        public boolean isDisconnectRisk() {
            return true;
        }

        @Override
        public String getMessage(Resources res) {
            return res.getString(R.string.update_prevent_flash_format_disconnect);
        }
    },
    DUPLICATE_TASK {
        @Override
        public String getMessage(Resources res) {
            return res.getString(R.string.update_prevent_task_duplicate);
        }
    },
    NO_UPDATE_FILE {
        @Override
        public String getMessage(Resources res) {
            return res.getString(R.string.update_prevent_no_update_file);
        }
    };


    public boolean isDisconnectRisk() {
        return false;
    }

    /**
     * Default failure icon for every reason except BATTERY_LOW.
     */
    public int getIconResId() {
        return R.drawable.ic_round_fail_circle_outline_64dp;
    }

    /**
     * This is abstract, so each constant must supply its own message; a new constant without one
     * will not compile.
     */
    public abstract String getMessage(Resources res);


}

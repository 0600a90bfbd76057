/*
 * Stages of an update run, each with user-facing text. Every constant is either in progress
 * (transfer, validation, install) or finished (complete, fail), never both. isInProgress and
 * isFinished default to false, and each constant overrides exactly one of them. getMessage
 * resolves a string resource through the given Resources.
 */
package app.update2;

import android.content.res.Resources;

import com.jaldevan.application.R;

public enum UpdateState {

    FILE_TRANSFER {
        @Override
        public boolean isInProgress() {
            return true;
        }

        @Override
        public String getMessage(Resources resources) {
            return resources.getString(R.string.update_file_transferring);
        }
    },
    VALIDATION {
        @Override
        public boolean isInProgress() {
            return true;
        }

        @Override
        public String getMessage(Resources resources) {
            return resources.getString(R.string.update_validating);
        }
    },
    INSTALL {
        @Override
        public boolean isInProgress() {
            return true;
        }

        @Override
        public String getMessage(Resources resources) {
            return resources.getString(R.string.updating_headset);
        }
    },
    COMPLETE {
        @Override
        public boolean isFinished() {
            return true;
        }

        @Override
        public String getMessage(Resources resources) {
            return resources.getString(R.string.update_complete);
        }
    },
    FAIL {
        @Override
        public boolean isFinished() {
            return true;
        }

        @Override
        public String getMessage(Resources resources) {
            return resources.getString(R.string.update_fail_message);
        }
    };

    /**
     * This default holds for COMPLETE and FAIL, which override isFinished instead.
     */
    public boolean isInProgress() {
        return false;
    }

    public boolean isFinished() {
        return false;
    }

    /**
     * Each constant returns its own localized string, and a null resources argument throws
     * NullPointerException.
     */
    public abstract String getMessage(Resources resources);

}

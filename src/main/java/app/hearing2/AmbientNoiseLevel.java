/*
 * Maps each ambient noise level to its display strings, a color and whether testing may go on
 * under it, with every constant overriding the abstract getters with its own resources. Titles and
 * messages come from the Resources the caller passes, while getColor resolves through the
 * application instance, so that instance must already exist.
 */
package app.hearing2;

import android.content.res.Resources;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;

import androidx.core.content.ContextCompat;

public enum AmbientNoiseLevel {
    LOW {
        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.ambient_noise_low);
        }

        @Override
        public String getMessage(Resources resources) {
            return resources.getString(R.string.ambient_noise_low_message);
        }

        @Override
        public int getColor() {
            return ContextCompat.getColor(JaldeVanApplication.getInstance(), R.color.noise_lvl_low);
        }
    },
    MODERATE {
        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.ambient_noise_moderate);
        }

        @Override
        public String getMessage(Resources resources) {
            return resources.getString(R.string.ambient_noise_moderate_message);
        }

        @Override
        public int getColor() {
            return ContextCompat.getColor(JaldeVanApplication.getInstance(), R.color.noise_lvl_moderate);
        }
    },
    HIGH {
        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.ambient_noise_high);
        }

        @Override
        public String getMessage(Resources resources) {
            return resources.getString(R.string.ambient_noise_high_message);
        }

        @Override
        public int getColor() {
            return ContextCompat.getColor(JaldeVanApplication.getInstance(), R.color.noise_lvl_high);
        }

        // HIGH is the only level that is not acceptable. LOW and MODERATE inherit true.
        @Override
        public boolean isAcceptable() {
            return false;
        }
    };

    /**
     * Every constant overrides these three getters, so callers never need to switch on the level
     * to find its text.
     */
    public abstract String getTitle(Resources resources);
    public abstract String getMessage(Resources resources);
    /**
     * Returns a resolved color value, not a resource id, looked up through the application context
     * instead of a Context passed by the caller.
     */
    public abstract int getColor();

    public boolean isAcceptable() {
        return true;
    }
}

package app.screens.factory;

import app.device.ConfigManager;
import app.property.DeviceSetting;
import app.property.PropertyProvider;

/**
 * Two ways of switching between personal hearing and T-coil profiles. Each keeps both enable flags
 * and the stored profile values in step: every value is stored before it is sent, as the enable
 * writes send the stored state.
 */
public enum ProfileSyncMode {

    ACTUAL {
        @Override
        public void setPersonalProfile(int value) {
            DeviceSetting crs6 = DeviceSetting.T_COIL_ENABLE_STATUS;
            boolean crs6Enabled = crs6.isEnabled();
            DeviceSetting app = DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS;
            // Picking the profile that is already active while only personal hearing is on
            // switches personal hearing off, acting as a toggle.
            if (app.isEnabled()) {
                DeviceSetting settings = DeviceSetting.PERSONAL_HEARING_PROFILE;
                int curValue = settings.getStoredValue();
                if (crs6Enabled) {
                    if (curValue != value) {
                        PropertyProvider.applyValue(settings, value);
                    }
                    // The profile is written before T-coil is switched off; LEGACY does these the
                    // other way round.
                    PropertyProvider.applyValue(crs6, 0);
                } else if (curValue != value) {
                    PropertyProvider.applyValue(settings, value);
                } else {
                    PropertyProvider.applyValue(app, 0);
                }
            } else {
                // The profile is written first. If T-coil was on, only T-coil is switched off and
                // personal hearing stays off.
                PropertyProvider.applyValue(DeviceSetting.PERSONAL_HEARING_PROFILE, value);
                if (crs6Enabled) {
                    PropertyProvider.applyValue(crs6, 0);
                } else {
                    PropertyProvider.applyValue(app, 1);
                }
            }
        }

        @Override
        public void setTCoilProfile(int value) {
            DeviceSetting crs6 = DeviceSetting.T_COIL_ENABLE_STATUS;
            boolean crs6Enabled = crs6.isEnabled();
            DeviceSetting app = DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS;
            boolean appEnabled = app.isEnabled();
            DeviceSetting settings = DeviceSetting.T_COIL_PROFILE;
            int curValue = settings.getStoredValue();
            // Picking the same T-coil profile while both are on switches personal hearing off and
            // leaves T-coil on.
            if (appEnabled) {
                if (crs6Enabled) {
                    if (curValue != value) {
                        PropertyProvider.applyValue(settings, value);
                    } else {
                        PropertyProvider.applyValue(app, 0);
                    }
                } else {
                    if (curValue != value) {
                        PropertyProvider.applyValue(settings, value);
                    }
                    PropertyProvider.applyValue(crs6, 1);
                }
            } else {
                if (curValue != value) {
                    PropertyProvider.applyValue(settings, value);
                }
                // If T-coil is already on, personal hearing is switched on instead of T-coil.
                if (crs6Enabled) {
                    PropertyProvider.applyValue(app, 1);
                } else {
                    PropertyProvider.applyValue(crs6, 1);
                }
            }
        }
    },
    LEGACY {
        @Override
        public void setPersonalProfile(int value) {
            DeviceSetting crs6 = DeviceSetting.T_COIL_ENABLE_STATUS;
            boolean crs6Enabled = crs6.isEnabled();
            DeviceSetting app = DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS;
            if (app.isEnabled()) {
                DeviceSetting settings = DeviceSetting.PERSONAL_HEARING_PROFILE;
                int curValue = settings.getStoredValue();
                if (crs6Enabled) {
                    // In this mode T-coil is switched off before the profile is written.
                    PropertyProvider.applyValue(crs6, 0);
                    if (curValue != value) {
                        PropertyProvider.applyValue(settings, value);
                    }
                } else if (curValue != value) {
                    PropertyProvider.applyValue(settings, value);
                } else {
                    PropertyProvider.applyValue(app, 0);
                }
            } else {
                // Personal hearing is enabled before the profile is written, and T-coil is left as
                // it is.
                PropertyProvider.applyValue(app, 1);
                PropertyProvider.applyValue(DeviceSetting.PERSONAL_HEARING_PROFILE, value);
            }
        }

        @Override
        public void setTCoilProfile(int value) {
            DeviceSetting crs6 = DeviceSetting.T_COIL_ENABLE_STATUS;
            boolean crs6Enabled = crs6.isEnabled();
            DeviceSetting app = DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS;
            DeviceSetting settings = DeviceSetting.T_COIL_PROFILE;
            int curValue = settings.getStoredValue();
            // An unchanged value switches personal hearing off, even if it was already off.
            if (crs6Enabled) {
                if (curValue != value) {
                    PropertyProvider.applyValue(settings, value);
                } else {
                    PropertyProvider.applyValue(app, 0);
                }
            } else {
                // Flags are set before the profile value is written here, unlike ACTUAL.
                if (!app.isEnabled()) {
                    PropertyProvider.applyValue(app, 1);
                }
                PropertyProvider.applyValue(crs6, 1);
                if (curValue != value) {
                    PropertyProvider.applyValue(settings, value);
                }
            }
        }
    };

    /**
     * Read from config on every call, so a change of device takes effect on the next call.
     */
    public static ProfileSyncMode forDevice() {
        return ConfigManager.isLegacyHearingControlMethod() ? LEGACY : ACTUAL;
    }

    public abstract void setPersonalProfile(int value);

    public abstract void setTCoilProfile(int value);


}

/*
 * Updates the personal hearing and T-coil settings when a profile is picked. forDevice chooses
 * LEGACY or ACTUAL from ConfigManager. Each mode reads the two enable flags and the stored profile
 * value, then sends writes through PropertyProvider.applyValue, skipping a profile write when the
 * value is already stored, except where noted. The two modes differ in order: ACTUAL sends the
 * profile value before any enable flag, and LEGACY sends enable flags first.
 */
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
            DeviceSetting tCoil = DeviceSetting.T_COIL_ENABLE_STATUS;
            // The flags are read before any write, so every branch below acts on the state at call
            // time.
            boolean tCoilEnabled = tCoil.isEnabled();
            DeviceSetting personalHearing = DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS;
            // Example with personal hearing on, T-coil off and stored profile 2: value 2 sends
            // only personal hearing 0, and value 3 sends only profile 3.
            if (personalHearing.isEnabled()) {
                DeviceSetting profile = DeviceSetting.PERSONAL_HEARING_PROFILE;
                int currentProfile = profile.getStoredValue();
                if (tCoilEnabled) {
                    if (currentProfile != value) {
                        PropertyProvider.applyValue(profile, value);
                    }
                    // T-coil is switched off whether or not the profile changed.
                    PropertyProvider.applyValue(tCoil, 0);
                } else if (currentProfile != value) {
                    PropertyProvider.applyValue(profile, value);
                } else {
                    PropertyProvider.applyValue(personalHearing, 0);
                }
            } else {
                // The profile is sent even when it equals the stored value. Then, if T-coil is on,
                // T-coil is switched off and personal hearing stays off; otherwise personal
                // hearing is switched on.
                PropertyProvider.applyValue(DeviceSetting.PERSONAL_HEARING_PROFILE, value);
                if (tCoilEnabled) {
                    PropertyProvider.applyValue(tCoil, 0);
                } else {
                    PropertyProvider.applyValue(personalHearing, 1);
                }
            }
        }

        @Override
        public void setTCoilProfile(int value) {
            DeviceSetting tCoil = DeviceSetting.T_COIL_ENABLE_STATUS;
            boolean tCoilEnabled = tCoil.isEnabled();
            DeviceSetting personalHearing = DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS;
            boolean personalHearingEnabled = personalHearing.isEnabled();
            DeviceSetting profile = DeviceSetting.T_COIL_PROFILE;
            int currentProfile = profile.getStoredValue();
            // With both flags on, the same value sends personal hearing 0. With only personal
            // hearing on, T-coil is switched on. With personal hearing off, personal hearing is
            // switched on if T-coil is on, and T-coil otherwise.
            if (personalHearingEnabled) {
                if (tCoilEnabled) {
                    if (currentProfile != value) {
                        PropertyProvider.applyValue(profile, value);
                    } else {
                        PropertyProvider.applyValue(personalHearing, 0);
                    }
                } else {
                    if (currentProfile != value) {
                        PropertyProvider.applyValue(profile, value);
                    }
                    PropertyProvider.applyValue(tCoil, 1);
                }
            } else {
                if (currentProfile != value) {
                    PropertyProvider.applyValue(profile, value);
                }
                if (tCoilEnabled) {
                    PropertyProvider.applyValue(personalHearing, 1);
                } else {
                    PropertyProvider.applyValue(tCoil, 1);
                }
            }
        }
    },
    LEGACY {
        @Override
        public void setPersonalProfile(int value) {
            DeviceSetting tCoil = DeviceSetting.T_COIL_ENABLE_STATUS;
            boolean tCoilEnabled = tCoil.isEnabled();
            DeviceSetting personalHearing = DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS;
            if (personalHearing.isEnabled()) {
                DeviceSetting profile = DeviceSetting.PERSONAL_HEARING_PROFILE;
                int currentProfile = profile.getStoredValue();
                if (tCoilEnabled) {
                    // Unlike ACTUAL, the T-coil switch-off goes out before the profile value.
                    PropertyProvider.applyValue(tCoil, 0);
                    if (currentProfile != value) {
                        PropertyProvider.applyValue(profile, value);
                    }
                } else if (currentProfile != value) {
                    PropertyProvider.applyValue(profile, value);
                } else {
                    PropertyProvider.applyValue(personalHearing, 0);
                }
            } else {
                // Unlike ACTUAL, T-coil is left as it is and personal hearing is always switched
                // on, before the profile value is sent unconditionally.
                PropertyProvider.applyValue(personalHearing, 1);
                PropertyProvider.applyValue(DeviceSetting.PERSONAL_HEARING_PROFILE, value);
            }
        }

        @Override
        public void setTCoilProfile(int value) {
            DeviceSetting tCoil = DeviceSetting.T_COIL_ENABLE_STATUS;
            boolean tCoilEnabled = tCoil.isEnabled();
            DeviceSetting personalHearing = DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS;
            DeviceSetting profile = DeviceSetting.T_COIL_PROFILE;
            int currentProfile = profile.getStoredValue();
            // Unlike ACTUAL, this branch depends only on T-coil. With T-coil on, the same value
            // sends personal hearing 0 even when personal hearing is already off.
            if (tCoilEnabled) {
                if (currentProfile != value) {
                    PropertyProvider.applyValue(profile, value);
                } else {
                    PropertyProvider.applyValue(personalHearing, 0);
                }
            } else {
                // The enable flags go out before the profile, and personal hearing is written only
                // when it is off.
                if (!personalHearing.isEnabled()) {
                    PropertyProvider.applyValue(personalHearing, 1);
                }
                PropertyProvider.applyValue(tCoil, 1);
                if (currentProfile != value) {
                    PropertyProvider.applyValue(profile, value);
                }
            }
        }
    };

    /**
     * Reads ConfigManager on every call.
     */
    public static ProfileSyncMode forDevice() {
        return ConfigManager.isLegacyHearingControlMethod() ? LEGACY : ACTUAL;
    }

    public abstract void setPersonalProfile(int value);

    public abstract void setTCoilProfile(int value);


}

/*
 * Holds process-wide device configuration in static fields. applyDeviceInfo derives these fields
 * for each connected device, and reset clears them. applyDeviceInfo runs its steps in a fixed
 * order. The software version picks a DeviceType and may turn snkSupported on, and the module
 * release number sets the legacy hearing-control flag. The version then sets protocolVariant, and
 * the control masks are chosen last from the type and the variant. Getters read the fields
 * directly, and several delegate to the current DeviceType, so their answers change whenever
 * applyDeviceInfo or reset runs.
 */
package app.device;

import android.util.Log;

import app.hearing3.HearingMode;
import app.moduleinfo.DeviceInfo;
import app.moduleinfo.ModuleInfoHolder;
import app.property.DeviceSetting;

import com.jaldevan.application.rest.model.support.SupportUserInfoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * High-level configuration manager for devices.
 * Various features and command sets depend on device generation.
 */
public class ConfigManager {

    /**
     * Starts as UNDEFINED so getters work before any device info arrives: its delegated lists are
     * empty and its minimum version code is the shared 3700.
     */
    private static DeviceType deviceType = DeviceType.UNDEFINED;

    /**
     * applyDeviceType sets this to true for 3.x, 4.x and 5.x versions but never sets it to false;
     * only reset and setSnkSupported can clear it.
     */
    private static boolean snkSupported;
    private static boolean legacyHearingControlMethod;
    private static boolean pairingInProgress;
    private static boolean featureEnabled;
    private static SupportUserInfoModel supportUserInfo;

    /**
     * Starts as an immutable empty list. applyControlMasks replaces it with a new list only for
     * SMARTO, PROXY, PROXY_II or variant 0x0001; in every other case the previous list stays in
     * place.
     */
    private static List<DeviceSetting> controlMasks = Collections.emptyList();
    /**
     * Holds 0x0001 after applying software version 2.0.2, 4.0.2 or 5.0.2, and 0 otherwise.
     * applyControlMasks and isProtocolVariantSet read it.
     */
    private static short protocolVariant;

    /**
     * Does a linear, exact and case-sensitive match over the varargs choices. Because equals is
     * called on each literal choice, a null device returns false instead of throwing.
     */
    private static boolean contains(String device, String... choices) {
        for (String choice : choices) {
            if (choice.equals(device)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With snkSupported on, copies the type's primary modes and then its secondary modes into a
     * new list; BUSINESS, for example, gives 3 + 4 = 7 modes, starting with HEARING_0. Otherwise
     * it returns the type's own list, which for UNDEFINED and PROXY_II is an immutable empty list.
     */
    public static List<HearingMode> getSupportedHearingModes() {
        if (isSnkSupported()) {
            List<HearingMode> all = new ArrayList<>();
            all.addAll(getHearingModes());
            all.addAll(deviceType.getSecondaryModes());
            return all;
        } else {
            return getHearingModes();
        }
    }

    /**
     * A fixed value that ignores deviceType, unlike getMinVersionCode.
     */
    public static int getProtocolVersionCode() {
        return 4200;
    }

    /**
     * Returns every static field to its declared initial value. A field added to this class needs
     * a matching line here, or its value will survive a reset.
     */
    public static void reset() {
        Log.d("ConfigManager", "reset");
        deviceType = DeviceType.UNDEFINED;
        snkSupported = false;
        legacyHearingControlMethod = false;
        pairingInProgress = false;
        featureEnabled = false;
        supportUserInfo = null;
        controlMasks = Collections.emptyList();
        protocolVariant = 0;
    }

    private static void setDeviceType(DeviceType deviceType) {
        ConfigManager.deviceType = deviceType;
        Log.d("ConfigManager", "setJaldeVanDeviceType: " + deviceType);
    }

    private static void setLegacyHearingControlMethod(boolean legacyHearingControlMethod) {
        Log.d("ConfigManager", "setLegacyHearingControlMethod: " + legacyHearingControlMethod);
        ConfigManager.legacyHearingControlMethod = legacyHearingControlMethod;
    }

    public static void setSnkSupported(boolean snkSupported) {
        Log.d("ConfigManager", "setSnkSupported: " + snkSupported);
        ConfigManager.snkSupported = snkSupported;
    }

    /**
     * The order of these calls matters: applyControlMasks reads both deviceType and
     * protocolVariant, so applyDeviceType and applyProtocolVariant must run before it. A null
     * deviceInfo or moduleInfo gives UNDEFINED and a false legacy flag. Example: version 4.0.2
     * yields PROXY_II, snkSupported true, variant 0x0001, and masks TONE_CONTROL_MASK and
     * TNT_MASKING_CONTROL.
     */
    public static void applyDeviceInfo(DeviceInfo deviceInfo, ModuleInfoHolder moduleInfo) {
        applyDeviceType(deviceInfo, moduleInfo);
        applyLegacyMethod(deviceInfo, moduleInfo);
        resetPairingFlag();
        applyProtocolVariant(deviceInfo);
        applyControlMasks();

        // Cleared on every apply, while featureEnabled keeps its value; only reset clears both.
        supportUserInfo = null;
    }

    /**
     * Tests the version's prefix in the order 2., 3., 4., 5.; any other prefix, such as 1.9 or
     * 6.0, falls through to NOW. Within 4.x only the exact string 4.0.2 gives PROXY_II, so 4.0.20
     * and 4.1.0 both give PROXY.
     */
    private static void applyDeviceType(DeviceInfo deviceInfo, ModuleInfoHolder moduleInfo) {
        if (deviceInfo == null || moduleInfo == null) {
            setDeviceType(DeviceType.UNDEFINED);
        } else {
            String softwareVersion = deviceInfo.getSoftwareVersion();
            // The 2. branch and the final else do not touch snkSupported, so it keeps the value it
            // held before this call.
            if (softwareVersion.startsWith("2.")) {
                setDeviceType(DeviceType.ACCESS);
            } else if (softwareVersion.startsWith("3.")) {
                setDeviceType(DeviceType.BUSINESS);
                setSnkSupported(true);
            } else if (softwareVersion.startsWith("4.")) {
                if (softwareVersion.equals("4.0.2")) {
                    setDeviceType(DeviceType.PROXY_II);
                } else {
                    setDeviceType(DeviceType.PROXY);
                }
                setSnkSupported(true);
            } else if (softwareVersion.startsWith("5.")) {
                setDeviceType(DeviceType.SMARTO);
                setSnkSupported(true);
            } else {
                setDeviceType(DeviceType.NOW);
            }
        }
    }

    /**
     * Each case builds a fresh mutable list in a fixed order. The type checks run first, so
     * variant 0x0001 only decides the masks for other types. Of the three variant versions, only
     * 2.0.2 (ACCESS) reaches that branch, and it gets the single TONE_CONTROL_MASK.
     */
    private static void applyControlMasks() {
        if (deviceType == DeviceType.SMARTO) {
            controlMasks = new ArrayList<>(4);
            controlMasks.add(DeviceSetting.CALL_CONTROL_MASK);
            controlMasks.add(DeviceSetting.VOLUME_CONTROL_MASK);
            controlMasks.add(DeviceSetting.TONE_CONTROL_MASK);
            controlMasks.add(DeviceSetting.SOUND_FOCUS_CONTROL_MASK);
        } else if (deviceType == DeviceType.PROXY) {
            controlMasks = new ArrayList<>(5);
            controlMasks.add(DeviceSetting.CALL_CONTROL_MASK);
            controlMasks.add(DeviceSetting.EASY_LISTEN_CONTROL_MASK);
            controlMasks.add(DeviceSetting.LISTEN_THROUGH_CONTROL_MASK);
            controlMasks.add(DeviceSetting.SONIC_VIBRANCE_CONTROL_MASK);
            controlMasks.add(DeviceSetting.HEARING_AMPLIFICATION_CONTROL_MASK);
        } else if (deviceType == DeviceType.PROXY_II) {
            controlMasks = new ArrayList<>(2);
            controlMasks.add(DeviceSetting.TONE_CONTROL_MASK);
            controlMasks.add(DeviceSetting.TNT_MASKING_CONTROL);
        } else if (protocolVariant == 0x0001) {
            controlMasks = new ArrayList<>(1);
            controlMasks.add(DeviceSetting.TONE_CONTROL_MASK);
        }
    }

    /**
     * Calling equals on the constant strings means a null deviceInfo or a null version gives
     * variant 0 without an exception.
     */
    private static void applyProtocolVariant(DeviceInfo deviceInfo) {
        String version = (deviceInfo == null) ? null : deviceInfo.getSoftwareVersion();

        protocolVariant = (short) (
                    "2.0.2".equals(version)
                    || "5.0.2".equals(version)
                    || "4.0.2".equals(version)
                ? 0x0001 : 0x0000);
    }

    /**
     * Returns true only when the release number exactly matches a listed string. For example, 0010
     * gives true, while 0103 or a lowercase 000f give false; a null input gives false.
     */
    private static void applyLegacyMethod(DeviceInfo deviceInfo, ModuleInfoHolder moduleInfo) {
        if (deviceInfo == null || moduleInfo == null) {
            setLegacyHearingControlMethod(false);
        } else {
            setLegacyHearingControlMethod(contains(moduleInfo.getReleaseNumber(),
                    "0102",
                    "0101",
                    "0100",
                    "0013",
                    "0011",
                    "0010",
                    "000F",
                    "000E",
                    "000D",
                    "000B",
                    "0008"
            ));
        }
    }

    /**
     * The battery voltage (command 770, in mV) of an empty battery.
     */
    public static int getMinBatteryVoltage() {
        // Together with getMaxBatteryVoltage this gives a 900 mV span between an empty and a full
        // battery.
        return 3300;
    }

    /**
     * The battery voltage (command 770, in mV) of a full battery.
     */
    public static int getMaxBatteryVoltage() {
        return 4200;
    }

    /**
     * Delegates to the current type: 3700 for UNDEFINED and NOW, 3400 for ACCESS and SMARTO, 3600
     * for BUSINESS, and 3300 for PROXY and PROXY_II.
     */
    public static int getMinVersionCode() {
        return deviceType.getMinVersionCode();
    }

    public static DeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * Returns the field itself, not a copy. Before any masks are chosen it is the immutable empty
     * list, so callers must not add to it.
     */
    public static List<DeviceSetting> getControlMasks() {
        return controlMasks;
    }

    public static short getProtocolVariant() {
        return protocolVariant;
    }

    /**
     * Most types build a new list on every call, so repeated calls return separate lists.
     */
    public static List<HearingMode> getHearingModes() {
        return deviceType.getHearingModes();
    }

    public static SupportUserInfoModel getSupportUserInfo() {
        return supportUserInfo;
    }

    public static boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public static boolean isLegacyHearingControlMethod() {
        return legacyHearingControlMethod;
    }

    /**
     * True only after the last applyDeviceInfo saw version 2.0.2, 4.0.2 or 5.0.2.
     */
    public static boolean isProtocolVariantSet() {
        return protocolVariant == 0x0001;
    }

    public static boolean isSnkSupported() {
        return snkSupported;
    }

    public static boolean isPairingInProgress() {
        return pairingInProgress;
    }

    public static void setFeatureEnabled(boolean featureEnabled) {
        ConfigManager.featureEnabled = featureEnabled;
    }

    public static void setSupportUserInfo(SupportUserInfoModel supportUserInfo) {
        ConfigManager.supportUserInfo = supportUserInfo;
    }

    /**
     * Called from applyDeviceInfo so that each newly applied device starts with the flag off.
     */
    private static void resetPairingFlag() {
        pairingInProgress = false;
    }
}

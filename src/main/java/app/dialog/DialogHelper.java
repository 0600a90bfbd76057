package app.dialog;

import android.app.Activity;
import android.graphics.Point;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.screen.dashboard.bsp.view.BspPointUtils;

import app.audio.mode.AudioMode;
import app.dialog2.AlertDialogBuilder;
import app.gatt.TaskQueue;
import app.device.ConfigManager;
import app.dsp.TntController;
import app.hearing3.HearingMode;
import app.property.DeviceSetting;
import app.property.PropertyProvider;

import java.util.Arrays;
import java.util.List;

/**
 * The selected preset and the device settings that belong to it. Presets 0 to 3 are the personal
 * hearing profiles; while T-coil is on, its profiles take presets 4 and 5.
 */
public final class DialogHelper {

    private static final DeviceSetting[] POSITION_SETTINGS = {
            DeviceSetting.BSP_SAVED_PH_0, DeviceSetting.BSP_SAVED_PH_1,
            DeviceSetting.BSP_SAVED_PH_2, DeviceSetting.BSP_SAVED_PH_3,
            DeviceSetting.BSP_SAVED_T_COIL_0, DeviceSetting.BSP_SAVED_T_COIL_1};

    private static final DeviceSetting[] NOISE_REDUCTION_SETTINGS = {
            DeviceSetting.NOISE_REDUCTION_PH_0, DeviceSetting.NOISE_REDUCTION_PH_1,
            DeviceSetting.NOISE_REDUCTION_PH_2, DeviceSetting.NOISE_REDUCTION_PH_3,
            DeviceSetting.NOISE_REDUCTION_T_COIL_0, DeviceSetting.NOISE_REDUCTION_T_COIL_1};

    private static final int[] PRESET_TITLES = {
            R.string.preset_indoor, R.string.preset_outdoor, R.string.preset_crowd,
            R.string.preset_live_music, R.string.preset_exclusive, R.string.preset_transparent};

    /** The centre cell of the 7 by 7 matrix. */
    private static final int CENTER = 3;

    private DialogHelper() {
    }

    public static int getSelectedPresetIndex() {
        if (DeviceSetting.T_COIL_ENABLE_STATUS.isEnabled()) {
            return DeviceSetting.T_COIL_PROFILE.getStoredValue() + 4;
        }
        return DeviceSetting.PERSONAL_HEARING_PROFILE.getStoredValue();
    }

    /**
     * The selected preset's name, or null while no profile is known.
     */
    public static String getHearingProfileName() {
        int preset = getSelectedPresetIndex();
        if (preset < 0 || preset >= PRESET_TITLES.length) {
            return null;
        }
        return JaldeVanApplication.getAppResources().getString(PRESET_TITLES[preset]);
    }

    /**
     * The idle dashboard edits the selected preset and is titled with its name.
     */
    public static String getIdleTitle() {
        return getHearingProfileName();
    }

    /**
     * The saved BSP position of a preset: level and pivot packed into one int.
     */
    public static DeviceSetting getPositionSetting(int preset) {
        return POSITION_SETTINGS[preset];
    }

    public static DeviceSetting getBspSetting() {
        return getPositionSetting(getSelectedPresetIndex());
    }

    public static DeviceSetting getNoiseReductionSetting() {
        return NOISE_REDUCTION_SETTINGS[getSelectedPresetIndex()];
    }

    /**
     * The pre-gain a preset's BSP point is saved with: its noise reduction level, as the idle
     * dashboard saves it. A reset puts the level back to the setting's default.
     */
    public static DeviceSetting getPreGainSetting(int preset) {
        return NOISE_REDUCTION_SETTINGS[preset];
    }

    public static int getPreGain(int preset) {
        return getPreGainSetting(preset).getDefaultValue();
    }

    /**
     * The noise reduction level a preset's DSP parameters are computed for.
     */
    public static int getChannelLevel(int preset) {
        return NOISE_REDUCTION_SETTINGS[preset].getStoredValue();
    }

    /**
     * The stored noise reduction level of a preset.
     */
    public static int getNoiseReductionLevel(int preset) {
        return NOISE_REDUCTION_SETTINGS[preset].getStoredValue();
    }

    /**
     * The device type's hearing mode for a preset, or null when the type has fewer modes.
     */
    public static HearingMode getHearingMode(int preset) {
        List<HearingMode> modes = ConfigManager.getDeviceType().getHearingModes();
        return preset >= 0 && preset < modes.size() ? modes.get(preset) : null;
    }

    /**
     * Matrix cell (column, row) of the selected preset's saved position, or null when none is
     * stored.
     */
    public static Point getBspPointOrNull() {
        return toPoint(getBspSetting());
    }

    public static Point getDefaultBspPoint(int preset) {
        return new Point(CENTER, CENTER);
    }

    /**
     * Matrix cell of the saved tinnitus masking position, or null when none is stored.
     */
    public static Point getSharpPoint() {
        return toPoint(DeviceSetting.BSP_SAVED_TNT);
    }

    public static Point getDefaultSharpPoint() {
        return new Point(CENTER, CENTER);
    }

    private static Point toPoint(DeviceSetting setting) {
        if (!setting.hasValue()) {
            return null;
        }
        return BspPointUtils.toPoint(BspPointUtils.unpackToPointF(setting.getStoredValue()));
    }

    /**
     * Labels of the BSP matrix rows, top to bottom: the top row is marked high and the bottom row
     * low.
     */
    public static CharSequence[] getVerticalLabels() {
        CharSequence[] labels = new CharSequence[CENTER * 2 + 1];
        Arrays.fill(labels, "");
        labels[0] = JaldeVanApplication.getAppResources().getString(R.string.high);
        labels[labels.length - 1] = JaldeVanApplication.getAppResources().getString(R.string.low);
        return labels;
    }

    /**
     * A new connection starts in IDLE until the headset reports its state.
     */
    public static AudioMode getDefaultMode() {
        return AudioMode.IDLE;
    }

    public static boolean isIdleAvailable() {
        return DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS.hasValue();
    }

    public static boolean isTinnitusMaskingAvailable() {
        return DeviceSetting.TNT_ENABLE_STATE.hasValue();
    }

    public static boolean hasUnsavedIdleChanges() {
        return PropertyProvider.getInstance().getPskeyParams().isActive();
    }

    public static boolean hasUnsavedTntChanges() {
        return TntController.getInstance().isActive();
    }

    /**
     * Asks whether to switch a mode on, for a volume moved while the mode is off. Confirming runs
     * the returned queue: it switches the mode on and, once the headset has taken that, writes the
     * volume the callback gives at that moment. The callback hears when the dialog closes. Without
     * an activity nothing is shown and null is returned.
     */
    public static TaskQueue show(DialogCallback callback) {
        final Activity activity = JaldeVanApplication.getInstance().getMainActivity();
        if (activity == null) {
            return null;
        }
        final DeviceSetting mode = callback.getModeSetting();
        final DeviceSetting volume = callback.getVolumeSetting();
        final TaskQueue queue = new TaskQueue();
        queue.enqueue(new TaskQueue.QueuedTask(mode.getCommandId(),
                () -> PropertyProvider.applyValue(mode, 1)));
        queue.enqueue(new TaskQueue.QueuedTask(volume.getCommandId(),
                () -> PropertyProvider.applyValue(volume, callback.getVolume())));

        final boolean[] confirmed = {false};
        new AlertDialogBuilder(activity)
                .setMessage(activity.getString(R.string.volume_mode_off_message))
                .setStartButtonText(activity.getString(R.string.ok))
                .setEndButtonText(activity.getString(R.string.cancel))
                .setStartClickListener(view -> {
                    confirmed[0] = true;
                    queue.run();
                })
                .setOnDismissListener(dialog -> callback.onDismissed(confirmed[0]))
                .show();
        return queue;
    }

    /**
     * The mode and volume settings a volume panel asks about, and what it hears back.
     */
    public interface DialogCallback {
        void onDismissed(boolean confirmed);

        DeviceSetting getModeSetting();

        DeviceSetting getVolumeSetting();

        int getVolume();
    }
}

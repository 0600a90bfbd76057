/*
 * Builds the device settings screen from row presenters, each tied to one DeviceSetting and one
 * view. onViewCreated makes the view model and two write throttles, then binds each group's rows
 * to their setting values and to the group list that shows or hides them. It locks the balance and
 * tone pivot rows by hearing state and audio mode, and ends by calling observeSettings. User
 * changes leave through PropertyProvider.applyValue, with slider moves passed through a
 * ThrottledAction first. onDestroyView cancels the throttles and disposes the view model;
 * performReset offers a restart when the codec changed.
 */
package app.devicesettings;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.jaldevan.application.R;
import com.jaldevan.application.screen.settings.view.BaseSeekBarItemView;
import com.jaldevan.application.screen.settings.view.SettingsBalanceItemView;
import com.jaldevan.application.screen.settings.view.SettingsEditTextItemView;
import com.jaldevan.application.screen.settings.view.SettingsSpinnerItemView;
import com.jaldevan.application.screen.settings.view.SettingsSwitchItemView;
import com.jaldevan.application.screen.settings.view.proxy.SettingButtonFunctionsSectionView;

import app.audio.mode.AudioMode;
import app.device.ConfigManager;
import app.feature.FeatureFlag;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.reset.ResetSettingsFragment;
import app.voice.language.VoiceUpdateListener;
import throttle.ThrottledAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Device settings. Each row shows one setting of SettingsViewModel's groups while the device holds
 * a value for it and the group counts it; a change made in a row is written to the device. Reset
 * writes the device's defaults.
 */
public class DeviceSettingsFragment extends ResetSettingsFragment {

    /**
     * Made anew in each onViewCreated and disposed in onDestroyView, so it lives as long as the
     * view, not the fragment.
     */
    private SettingsViewModel viewModel;
    /**
     * Used only by the prompt volume slider, with its own interval flag.
     */
    private ThrottledAction promptVolumeThrottle;
    /**
     * Shared by the tone volume and media balance sliders.
     */
    private ThrottledAction sliderThrottle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_settings_device;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new SettingsViewModel();
        // Both intervals come from feature flags, and onDestroyView cancels both throttles.
        promptVolumeThrottle = new ThrottledAction(FeatureFlag.VOICE_PROMPT_VOLUME_APPLY_MIN_INTERVAL.getValue());
        sliderThrottle = new ThrottledAction(FeatureFlag.SLIDER_APPLY_MIN_INTERVAL.getValue());
        // Value lists by position: the position is the value the device stores.
        List<String> defaultStates = strings(R.string.on, R.string.off, R.string.last_state);
        // Off sits at position 0 and on at 1, so switching a row on writes 1. In defaultStates, On
        // writes 0, Off writes 1 and Last state writes 2.
        List<String> offOn = strings(R.string.off, R.string.on);
        List<String> levels = strings(R.string.low, R.string.mid, R.string.high);

        // The emergency number row belongs to the default group, so it shows only while that group
        // lists EMERGENCY_NUMBER.
        observeGroup(viewModel.getDefaultSettingsLive(),
                new ChoiceRow(DeviceSetting.PERSONAL_HEARING_DEFAULT_STATE, view.findViewById(R.id.settings_device_personal_hearing_default_view), defaultStates),
                new ChoiceRow(DeviceSetting.LISTEN_THROUGH_DEFAULT_STATE, view.findViewById(R.id.settings_device_listen_through_default_view), defaultStates),
                new ChoiceRow(DeviceSetting.EASY_LISTEN_DEFAULT_STATE, view.findViewById(R.id.settings_device_easy_listen_default_view), defaultStates),
                new ChoiceRow(DeviceSetting.SONIC_VIBRANCE_DEFAULT_STATE, view.findViewById(R.id.settings_device_sonic_vibrance_default_view), defaultStates),
                new EmergencyNumberRow(view.findViewById(R.id.settings_device_emergency_number_view)));
        // The language row gets its options from the view model; prompt volume has its own
        // throttle, tone volume the shared one.
        observeGroup(viewModel.getVoiceSettingsLive(),
                new VoiceLanguageRow(view.findViewById(R.id.settings_device_voice_language_view)),
                new SliderRow(DeviceSetting.PROMPT_VOLUME, view.findViewById(R.id.settings_device_prompt_volume_view), promptVolumeThrottle),
                new SliderRow(DeviceSetting.TONE_VOLUME, view.findViewById(R.id.settings_device_tone_volume_view), sliderThrottle));
        // Vibrate is in no group, so only the validity of its stored value decides whether it
        // shows.
        observeSwitch(DeviceSetting.VIBRATE, view.findViewById(R.id.settings_device_vibrate_view));
        // Kept in a local so the hearing observer below can lock it.
        SliderRow balanceRow = new SliderRow(DeviceSetting.BALANCE_MEDIA, view.findViewById(R.id.settings_device_balance_media_view), sliderThrottle);
        // Active ear stores left as 0 and right as 1.
        observeGroup(viewModel.getEarSettingsLive(),
                new ChoiceRow(DeviceSetting.ACTIVE_EAR, view.findViewById(R.id.settings_device_active_ear_view), strings(R.string.left, R.string.right)),
                new ChoiceRow(DeviceSetting.CORRECTION_MUSIC, view.findViewById(R.id.settings_device_correction_music_view), offOn),
                new ChoiceRow(DeviceSetting.CORRECTION_CALL, view.findViewById(R.id.settings_device_correction_call_view), offOn),
                balanceRow);
        // Same order as the modes array below, and as AudioControlService's tone settings: IDLE
        // pairs with PH, MEDIA with LT, CALL with EL.
        ChoiceRow[] pivots = {
                new ChoiceRow(DeviceSetting.PH_TONE_CONTROL_PIVOT, view.findViewById(R.id.settings_device_ph_tone_pivot_view), levels),
                new ChoiceRow(DeviceSetting.LT_TONE_CONTROL_PIVOT, view.findViewById(R.id.settings_device_lt_tone_pivot_view), levels),
                new ChoiceRow(DeviceSetting.EL_TONE_CONTROL_PIVOT, view.findViewById(R.id.settings_device_el_tone_pivot_view), levels)};
        // The codec names come from the connected device type, and the chosen position is the
        // codec value written.
        observeGroup(viewModel.getToneSettingsLive(),
                new ChoiceRow(DeviceSetting.AUDIO_CODEC, view.findViewById(R.id.settings_device_audio_codec_view),
                        ConfigManager.getDeviceType().getCodecNames(getResources())),
                pivots[0], pivots[1], pivots[2]);

        // These keep the ear and tone groups in step with cross routing and the audio mode; a row
        // that does not apply now stays locked.
        LifecycleOwner owner = getViewLifecycleOwner();
        // The balance row stays locked while the hearing observer reports false.
        viewModel.observeHearing(owner, enabled -> balanceRow.view.setLocked(!enabled));
        // Must stay in the same order as pivots, because index i pairs a mode with its pivot row.
        AudioMode[] modes = {AudioMode.IDLE, AudioMode.MEDIA, AudioMode.CALL};
        for (int i = 0; i < modes.length; i++) {
            // Copied to a final local because the lambda cannot capture the changing loop index.
            final ChoiceRow pivot = pivots[i];
            // Each pivot row is unlocked only while its own mode is the active one.
            viewModel.observeMode(owner, modes[i], active -> pivot.view.setLocked(!active));
        }

        SettingButtonFunctionsSectionView functionsView = view.findViewById(R.id.settings_device_button_functions_view);
        List<DeviceSetting> controlMasks = ConfigManager.getControlMasks();
        // Hidden when the device type has no control masks; setItems still runs, with the empty
        // list.
        functionsView.setVisibility(controlMasks.isEmpty() ? View.GONE : View.VISIBLE);
        functionsView.setItems(controlMasks, DeviceSettingsFragment::onButtonFunctionChanged, null);
        // The view model keeps the function rows in step with their settings.
        viewModel.bindSettingEntries(controlMasks, functionsView);

        // showResetDialog is inherited from ResetSettingsFragment.
        view.findViewById(R.id.settings_device_reset_button).setOnClickListener(v -> showResetDialog());
        // Seeds every row with the stored values and follows later changes.
        viewModel.observeSettings();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the throttles before the view model goes, so a throttled write can still be
        // dropped.
        promptVolumeThrottle.cancel();
        sliderThrottle.cancel();
        viewModel.dispose();
    }

    @Override
    protected void performReset() {
        // The device needs a restart when the audio codec goes back to its default.
        boolean codecChanged = viewModel.applySettingsToDevice();
        // host can be null while the fragment is detached; the reset has been written either way.
        if (codecChanged && host != null) {
            host.showRestartDialog();
        }
    }

    /**
     * Resolves the ids in order, so index i holds ids[i]'s text, which matches the value the
     * device stores.
     */
    private List<String> strings(int... ids) {
        List<String> list = new ArrayList<>(ids.length);
        for (int id : ids) {
            list.add(getString(id));
        }
        return list;
    }

    /**
     * Binds each row to its setting's value, and shows it only while the group lists its setting.
     */
    private void observeGroup(LiveData<List<DeviceSetting>> group, SettingRowPresenter<?>... groupRows) {
        // Observers are tied to the view's lifecycle, so they stop at onDestroyView and a new view
        // does not collect duplicates.
        LifecycleOwner owner = getViewLifecycleOwner();
        for (SettingRowPresenter<?> row : groupRows) {
            // Each row follows its own setting's value whatever its group holds; visibility is
            // handled by the group observer below.
            viewModel.getSettingState(row.getSetting()).observe(owner, row::bind);
        }
        // enabled is the list of settings the group counts now; a row whose setting is missing
        // from it gets false.
        group.observe(owner, enabled -> {
            for (SettingRowPresenter<?> row : groupRows) {
                row.setEnabled(enabled.contains(row.getSetting()));
            }
        });
    }

    private void observeSwitch(DeviceSetting setting, SettingsSwitchItemView view) {
        viewModel.getSettingState(setting).observe(getViewLifecycleOwner(), value -> {
            // A null or invalid value hides the switch, and the checked state is updated only for
            // valid values.
            boolean valid = value != null && DeviceSetting.isValidValue(value);
            view.setVisibility(valid ? View.VISIBLE : View.GONE);
            if (valid) {
                view.setChecked(DeviceSetting.isOnValue(value));
            }
        });
        // toInt turns the checked state into the stored int for that setting.
        view.setOnCheckedChangeListener((button, checked) -> PropertyProvider.applyValue(setting, DeviceSetting.toInt(checked)));
    }

    /**
     * The function rows show a stored 1 at position 0 (ButtonFunctionItemView.setValue), so the
     * position is turned back into the stored value the same way.
     */
    private static void onButtonFunctionChanged(DeviceSetting setting, int position) {
        // Position 0 writes 1 and any other position writes 0, so position 1 writes 0.
        PropertyProvider.applyValue(setting, position == 0 ? 1 : 0);
    }

    /**
     * A spinner row; the chosen position is the value written.
     */
    private static class ChoiceRow extends SettingRowPresenter<SettingsSpinnerItemView> {
        /**
         * Null for VoiceLanguageRow, which overrides getOptions.
         */
        private final List<?> options;

        ChoiceRow(DeviceSetting setting, SettingsSpinnerItemView view, List<?> options) {
            super(setting, view);
            this.options = options;
        }

        @Override
        protected void onFirstBind() {
            // Options are read here, not in the constructor, so the voice row gets the view
            // model's list at the time of binding.
            view.setOptions(getOptions());
            view.setItemSelectListener(this::onItemSelected);
        }

        protected List<?> getOptions() {
            return options;
        }

        /**
         * Receives both positions so a subclass can undo the choice; here only the new position is
         * used.
         */
        protected void onItemSelected(int oldPosition, int position) {
            PropertyProvider.applyValue(setting, position);
        }
    }

    /**
     * The voice prompt languages the device offers; its value is a position in them, and a choice
     * may need a voice update, which can be cancelled.
     */
    private class VoiceLanguageRow extends ChoiceRow {

        VoiceLanguageRow(SettingsSpinnerItemView view) {
            // No fixed options: getOptions is overridden.
            super(DeviceSetting.VOICE_LANGUAGE, view, null);
        }

        @Override
        protected List<?> getOptions() {
            return viewModel.getPresetItems();
        }

        @Override
        protected void onItemSelected(int oldPosition, int position) {
            // The new position goes to the view model rather than straight to the setting.
            viewModel.setPreset(position, new VoiceUpdateListener() {
                @Override
                public void onResult(boolean success) {
                }

                @Override
                public void onCancel() {
                    // On cancel the spinner goes back to the position held before the choice, so
                    // it does not show a language the device did not take.
                    view.setValue(oldPosition);
                }
            });
        }
    }

    /**
     * A seek bar row; moves are written at most once per the throttle's interval.
     */
    private static class SliderRow extends SettingRowPresenter<BaseSeekBarItemView<?>> {
        /**
         * Each slider row shares whatever throttle it is given.
         */
        private final ThrottledAction throttle;

        SliderRow(DeviceSetting setting, BaseSeekBarItemView<?> view, ThrottledAction throttle) {
            super(setting, view);
            this.throttle = throttle;
        }

        @Override
        protected void onFirstBind() {
            // Every move is submitted with its own value, and the throttle decides when a write
            // runs.
            view.setValueChangeListener(value -> throttle.submit(() -> PropertyProvider.applyValue(setting, value)));
        }
    }

    /**
     * The number is typed as text and kept by PropertyProvider, not written as a position.
     */
    private static class EmergencyNumberRow extends SettingRowPresenter<SettingsEditTextItemView> {

        EmergencyNumberRow(SettingsEditTextItemView view) {
            super(DeviceSetting.EMERGENCY_NUMBER, view);
        }

        @Override
        protected void onFirstBind() {
            // Each text update goes to updateEmergencyNumber.
            view.setValueUpdateListener(text -> PropertyProvider.getInstance().updateEmergencyNumber(text));
        }

        /**
         * The setting's value only tells whether a number is set; the number itself is shown.
         */
        @Override
        protected void applyValue(Integer value) {
            // The int is ignored; each update of the setting refreshes the field with the number
            // PropertyProvider holds.
            view.setValue(PropertyProvider.getInstance().getEmergencyNumber());
        }
    }
}

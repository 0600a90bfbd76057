/*
 * Backs the device settings screen. Each DeviceSetting gets a SettingState LiveData holding its
 * value, and states are grouped into EnabledSettingsLiveData lists that republish which settings
 * are active whenever a member's value, the hearing routing or the audio mode changes. Field
 * initializers build the groups and fill settingStates, so the constructor can attach the
 * voice-language mapper. observeSettings then loads stored values and subscribes each state to the
 * settings registry, while observeHearing, observeMode and bindSettingEntries add further
 * listeners on demand; dispose detaches them. applySettingsToDevice separately writes effective
 * and default values back through the registry.
 */
package app.devicesettings;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.jaldevan.application.JaldeVanApplication;

import app.voice.language.LanguageList;
import app.voice.language.LanguageOption;
import app.voice.language.VoiceLanguageManager;
import app.voice.language.VoiceUpdateListener;

import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.property.StateCallback;
import app.property.StateListenerBase;
import app.property.StateRegistry;

import app.device.ConfigManager;
import app.device.DeviceType;

import app.state.RoutingMode;

import app.state2.ValueListener;

import callstate.AnalyticsTracker;

import app.audio.AudioModeListener;
import app.audio.AudioModeManager;

import app.audio.mode.AudioMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsViewModel extends ViewModel {
    private final VoiceLanguageManager presetRepository;
    /**
     * This map is declared before every group field because createGroup and createSettingGroup put
     * into it while field initializers run in textual order; a later declaration would leave it
     * null at that point.
     */
    private final Map<DeviceSetting, SettingState> settingStates = new HashMap<>();
    /**
     * In plain groups, each member's state is active whenever it holds a value that is neither
     * null nor -1.
     */
    private final EnabledSettingsLiveData defaultSettings = createGroup(
        DeviceSetting.PERSONAL_HEARING_DEFAULT_STATE,
        DeviceSetting.LISTEN_THROUGH_DEFAULT_STATE,
        DeviceSetting.EASY_LISTEN_DEFAULT_STATE,
        DeviceSetting.SONIC_VIBRANCE_DEFAULT_STATE,
        DeviceSetting.EMERGENCY_NUMBER
    );
    /**
     * The VOICE_LANGUAGE state created here receives a value mapper in the constructor, so its
     * stored position is translated before it counts as active.
     */
    private final EnabledSettingsLiveData basicSettings = createGroup(
        DeviceSetting.VOICE_LANGUAGE,
        DeviceSetting.PROMPT_VOLUME,
        DeviceSetting.TONE_VOLUME,
        DeviceSetting.VIBRATE
    );
    /**
     * This is non-null only between observeHearing and releaseResources, and its presence is what
     * makes observeHearing register just once.
     */
    private ValueListener crosListener;
    private AudioModeListener audioModeListener;
    private MutableLiveData<Boolean> hearingEnabled;
    /**
     * Holds one LiveData per observed audio mode. observeMode creates it lazily, so it is null
     * until the first call.
     */
    private Map<AudioMode, MutableLiveData<Boolean>> modeEnabled;
    /**
     * Keyed by DeviceSetting.ordinal(). It is null until bindSettingEntries runs and becomes null
     * again after releaseResources.
     */
    private SparseArray<StateListenerBase> settingEntries;
    /**
     * BALANCE_MEDIA is active only when cross routing is bypassed or unknown and the device type
     * is not PROXY_II. That is why observeHearing and onHearingChanged recompute this group when
     * routing changes.
     */
    private final EnabledSettingsLiveData earSettings = createSettingGroup(
        new SettingDefinition(DeviceSetting.ACTIVE_EAR),
        new SettingDefinition(DeviceSetting.CORRECTION_MUSIC),
        new SettingDefinition(DeviceSetting.CORRECTION_CALL),
        new SettingDefinition(DeviceSetting.BALANCE_MEDIA) {
            @Override
            protected SettingsViewModel.SettingState createState(SettingsViewModel.EnabledSettingsLiveData group) {
                return new SettingsViewModel.SettingState(group) {
                    @Override
                    public boolean isActive() {
                        return super.isActive() && RoutingMode.isCrossBypassedOrUnknown()
                                && ConfigManager.getDeviceType() != DeviceType.PROXY_II;
                    }
                };
            }
        }
    );
    /**
     * Each tone pivot counts as active only in its own audio mode: PH in IDLE, LT in MEDIA, EL in
     * CALL. For example, with mode MEDIA, AUDIO_CODEC 3, PH 5, LT 4 and EL -1, the published list
     * is [AUDIO_CODEC, LT_TONE_CONTROL_PIVOT].
     */
    private final EnabledSettingsLiveData toneSettings = createSettingGroup(
        new SettingDefinition(DeviceSetting.AUDIO_CODEC),
        new SettingDefinition(DeviceSetting.PH_TONE_CONTROL_PIVOT) {
            @Override
            protected SettingsViewModel.SettingState createState(SettingsViewModel.EnabledSettingsLiveData group) {
                return new SettingsViewModel.SettingState(group) {
                    @Override
                    public boolean isActive() {
                        return super.isActive() && AudioModeManager.getInstance().getMode() == AudioMode.IDLE;
                    }
                };
            }
        },
        new SettingDefinition(DeviceSetting.LT_TONE_CONTROL_PIVOT) {
            @Override
            protected SettingsViewModel.SettingState createState(SettingsViewModel.EnabledSettingsLiveData group) {
                return new SettingsViewModel.SettingState(group) {
                    @Override
                    public boolean isActive() {
                        return super.isActive() && AudioModeManager.getInstance().getMode() == AudioMode.MEDIA;
                    }
                };
            }
        },
        new SettingDefinition(DeviceSetting.EL_TONE_CONTROL_PIVOT) {
            @Override
            protected SettingsViewModel.SettingState createState(SettingsViewModel.EnabledSettingsLiveData group) {
                return new SettingsViewModel.SettingState(group) {
                    @Override
                    public boolean isActive() {
                        return super.isActive() && AudioModeManager.getInstance().getMode() == AudioMode.CALL;
                    }
                };
            }
        }
    );

    /**
     * Field initializers have already run at this point, so the VOICE_LANGUAGE state exists. The
     * mapper is set before refreshPresets, so every value applied afterwards is translated through
     * getPresetValue.
     */
    public SettingsViewModel() {
        presetRepository = new VoiceLanguageManager();
        this.settingStates.get(DeviceSetting.VOICE_LANGUAGE).setValueMapper(this::getPresetValue);
        refreshPresets();
        AnalyticsTracker.trackSettingsOpened();
        AnalyticsTracker.trackSessionStarted();
        AnalyticsTracker.trackDefaultsLoaded();
        AnalyticsTracker.trackAudioModeReady();
    }

    /**
     * Ignores the delivered list and re-applies the stored value, so the mapper resolves it
     * against the freshly loaded languages. Before loading, getPresetValue gave -1 and the setting
     * stayed out of the voice group.
     */
    private void refreshVoiceLanguage(LanguageList list) {
        final SettingState state = this.settingStates.get(DeviceSetting.VOICE_LANGUAGE);
        state.applyValue(DeviceSetting.VOICE_LANGUAGE.getStoredValue());
    }

    /**
     * Public entry is observeSettings. Each state is subscribed to the same registry that
     * releaseResources later unsubscribes from.
     */
    private void registerSettingStates() {
        StateRegistry stateRegistry = JaldeVanApplication.getSettingsManager();

        for (Map.Entry<DeviceSetting, SettingState> entry : this.settingStates.entrySet()) {
            DeviceSetting setting = entry.getKey();
            SettingState state = entry.getValue();

            // Applies the stored value before subscribing, so observers start from the current
            // value instead of waiting for the first change. applyValue also runs any mapper and
            // recomputes the group.
            state.applyValue(setting.getStoredValue());
            stateRegistry.addListener(setting, state);
        }
    }

    /**
     * Removes the registry, CROS and audio-mode listeners. The on-demand listener fields are set
     * back to null so their null checks behave as before registration.
     */
    private void releaseResources() {
        StateRegistry stateRegistry = JaldeVanApplication.getSettingsManager();

        for (Map.Entry<DeviceSetting, SettingState> entry : this.settingStates.entrySet()) {
            stateRegistry.removeListener(entry.getKey(), entry.getValue());
        }

        if (settingEntries != null) {
            for (int i = 0; i < settingEntries.size(); i++) {
                int key = settingEntries.keyAt(i);
                StateListenerBase listener = settingEntries.get(key);
                stateRegistry.removeListener(listener.getState(), listener);
            }
            settingEntries = null;
        }

        if (crosListener != null) {
            stateRegistry.removeListener(DeviceSetting.CROS, crosListener);
            crosListener = null;
        }

        if (audioModeListener != null) {
            AudioModeManager.getInstance().removeListener(audioModeListener);
            audioModeListener = null;
        }
    }

    /**
     * Registers at most one audio-mode listener per instance; a call while one is set does
     * nothing.
     */
    private void registerAudioModeListener() {
        if (audioModeListener == null) {
            audioModeListener = this::onAudioModeChanged;
            AudioModeManager.getInstance().addListener(audioModeListener);
        }

    }

    /**
     * The settings array is handed to the group before it is filled, and the group keeps that same
     * array, so the entries written in the loop are what recompute later reads. Each definition
     * decides which SettingState subclass is stored.
     */
    private SettingsViewModel.EnabledSettingsLiveData createSettingGroup(SettingDefinition... definitions) {
        DeviceSetting[] settings = new DeviceSetting[definitions.length];
        SettingsViewModel.EnabledSettingsLiveData group = new SettingsViewModel.EnabledSettingsLiveData(settings);

        for (int i = 0; i < definitions.length; i++) {
            SettingDefinition definition = definitions[i];

            settings[i] = definition.setting;
            settingStates.put(definition.setting, definition.createState(group));
        }

        return group;
    }

    /**
     * Every member gets a plain SettingState tied to this group. A setting put into the map twice
     * keeps only the later state.
     */
    private SettingsViewModel.EnabledSettingsLiveData createGroup(DeviceSetting... settings) {
        SettingsViewModel.EnabledSettingsLiveData group = new SettingsViewModel.EnabledSettingsLiveData(settings);

        for (DeviceSetting setting : settings) {
            settingStates.put(setting, new SettingsViewModel.SettingState(group));
        }

        return group;
    }

    /**
     * Receives each CROS value, publishes whether routing is bypassed or unknown, and recomputes
     * the ear group, whose BALANCE_MEDIA entry depends on routing.
     */
    private void onHearingChanged(int val) {
        hearingEnabled.setValue(RoutingMode.isBypassedOrUnknown(val));
        earSettings.recompute();
    }

    /**
     * Each observed mode's LiveData becomes true only for the new mode. For example, a switch to
     * CALL sets CALL true and any observed IDLE or MEDIA entry false. The tone group is then
     * recomputed because its pivots depend on the mode.
     */
    private void onAudioModeChanged(AudioMode prev, AudioMode mode) {
        for (Map.Entry<AudioMode, MutableLiveData<Boolean>> entry : modeEnabled.entrySet()) {
            entry.getValue().setValue(mode == entry.getKey());
        }

        toneSettings.recompute();
    }

    /**
     * Each listener forwards changes for its own setting to callback. Entries are keyed by ordinal
     * so that getSettingEntry and releaseResources can find them.
     */
    public void bindSettingEntries(List<DeviceSetting> settings, StateCallback callback) {
        StateRegistry stateRegistry = JaldeVanApplication.getSettingsManager();

        settingEntries = new SparseArray<>(settings.size());
        for (DeviceSetting setting : settings) {
            StateListenerBase listener = new StateListenerBase(setting) {
                @Override
                public void onStateChanged(DeviceSetting setting, int value) {
                    callback.onStateChanged(setting, value);
                }
            };

            stateRegistry.addListener(setting, listener);
            settingEntries.put(setting.ordinal(), listener);
        }
    }

    // Returns true when a stored codec exists and differs from the effective one.
    public boolean applySettingsToDevice() {
        // Values are read first and written through updateStateNow afterwards. The codec
        // comparison below must happen before AUDIO_CODEC is written back with its effective
        // value; otherwise stored and effective would already match.
        StateRegistry settingsManager = JaldeVanApplication.getSettingsManager();

        // When BALANCE_MEDIA has a stored value, it is replaced by half the device type's max
        // payload size; for example, 254 gives 127. When it is unset, maxPayload stays -1, and
        // that -1 is what the snapshot reports as channelSetSplit.
        int maxPayload = DeviceSetting.BALANCE_MEDIA.getStoredValue();
        if (maxPayload != -1) {
            maxPayload = ConfigManager.getDeviceType().getMaxPayloadSize() / 2;
            settingsManager.updateStateNow(DeviceSetting.BALANCE_MEDIA, maxPayload);
        }

        int eqType = DeviceSetting.CORRECTION_MUSIC.getEffectiveValue();
        int eqTypeSplit = DeviceSetting.CORRECTION_CALL.getEffectiveValue();
        int easyListening = DeviceSetting.SONIC_VIBRANCE_DEFAULT_STATE.getEffectiveValue();
        int audioCodec = DeviceSetting.AUDIO_CODEC.getEffectiveValue();

        boolean audioCodecChanged = false;

        int val = DeviceSetting.AUDIO_CODEC.getStoredValue();
        if (val != -1 && val != audioCodec) {
            audioCodecChanged = true;
        }

        int personalHearing = DeviceSetting.PERSONAL_HEARING_DEFAULT_STATE.getEffectiveValue();
        int listenThrough = DeviceSetting.LISTEN_THROUGH_DEFAULT_STATE.getEffectiveValue();
        int easyListen = DeviceSetting.EASY_LISTEN_DEFAULT_STATE.getEffectiveValue();
        int crossSet = DeviceSetting.BALANCE_AMBIENT.getStoredValue();
        int channelSetSplit = maxPayload;
        int active = DeviceSetting.ACTIVE_EAR.getStoredValue();
        // The literal 0 and 1 in the snapshot match the AUTO_CONNECT and VIBRATE values written
        // below.
        AnalyticsTracker.trackSettingsSnapshot(crossSet, channelSetSplit, personalHearing,
                listenThrough, easyListen, easyListening, 0, 1, eqType, eqTypeSplit,
                active, audioCodec);

        // The default language position is written below even when no languages are loaded; only
        // its analytics event depends on hasLanguages.
        int language = presetRepository.getDefaultPosition();
        if (presetRepository.hasLanguages()) {
            AnalyticsTracker.trackVoiceLanguage(language);
        }

        settingsManager.updateStateNow(DeviceSetting.PERSONAL_HEARING_DEFAULT_STATE, personalHearing);
        settingsManager.updateStateNow(DeviceSetting.LISTEN_THROUGH_DEFAULT_STATE, listenThrough);
        settingsManager.updateStateNow(DeviceSetting.EASY_LISTEN_DEFAULT_STATE, easyListen);
        settingsManager.updateStateNow(DeviceSetting.SONIC_VIBRANCE_DEFAULT_STATE, easyListening);
        settingsManager.updateStateNow(DeviceSetting.AUTO_CONNECT, 0);
        settingsManager.updateStateNow(DeviceSetting.VIBRATE, 1);
        settingsManager.updateStateNow(DeviceSetting.CORRECTION_MUSIC, eqType);
        settingsManager.updateStateNow(DeviceSetting.CORRECTION_CALL, eqTypeSplit);
        settingsManager.updateStateNow(DeviceSetting.VOICE_LANGUAGE, language);
        settingsManager.updateStateNow(DeviceSetting.AUDIO_CODEC, audioCodec);

        // PROMPT_VOLUME and TONE_VOLUME are pushed only when they already hold a value. A stored
        // prompt volume of 0 also sends an extra command first.
        val = DeviceSetting.PROMPT_VOLUME.getStoredValue();
        if (val != -1) {
            if (val == 0) {
                AnalyticsTracker.sendCommand(522, 1);
            }

            PropertyProvider.applyValue(DeviceSetting.PROMPT_VOLUME, 12);
        }

        if (DeviceSetting.TONE_VOLUME.hasValue()) {
            PropertyProvider.applyValue(DeviceSetting.TONE_VOLUME, 8);
        }

        DeviceSetting.PH_TONE_CONTROL_PIVOT.applyIfSet();
        DeviceSetting.LT_TONE_CONTROL_PIVOT.applyIfSet();
        DeviceSetting.EL_TONE_CONTROL_PIVOT.applyIfSet();

        if (DeviceSetting.EMERGENCY_NUMBER.hasValue()) {
            PropertyProvider.getInstance().updateEmergencyNumber(null);
        }

        // Each control-mask setting is reset to its default value, and the same values are
        // reported keyed by ordinal. With an empty list, nothing is written or tracked.
        List<DeviceSetting> controlMasks = ConfigManager.getControlMasks();
        if (controlMasks.size() > 0) {
            SparseIntArray defaults = new SparseIntArray(controlMasks.size());

            for (DeviceSetting setting : controlMasks) {
                val = setting.getDefaultValue();
                defaults.put(setting.ordinal(), val);
                settingsManager.updateStateNow(setting, val);
            }

            AnalyticsTracker.trackToneDefaults(defaults);
        }

        return audioCodecChanged;
    }

    /**
     * The owner must call this to stop listening. It clears the language repository, then removes
     * the registered listeners.
     */
    public void dispose() {
        presetRepository.clear();

        releaseResources();
    }

    /**
     * Registers only while crosListener is null, so later calls with another owner or observer are
     * ignored. The initial value comes from RoutingMode before any CROS change arrives, and the
     * ear group is recomputed so BALANCE_MEDIA reflects it.
     */
    public void observeHearing(LifecycleOwner owner, Observer<Boolean> observerFactory) {
        if (crosListener == null) {
            hearingEnabled = new MutableLiveData<>();

            crosListener = this::onHearingChanged;
            PropertyProvider.getInstance().addListener(DeviceSetting.CROS, crosListener);

            hearingEnabled.observe(owner, observerFactory);
            hearingEnabled.setValue(RoutingMode.isCrossBypassedOrUnknown());
            earSettings.recompute();
        }
    }

    /**
     * Each mode gets one LiveData; a second call for a mode already present returns early without
     * adding the new observer. The initial value is true only if the manager is currently in that
     * mode.
     */
    public void observeMode(LifecycleOwner owner, AudioMode mode, Observer<Boolean> observerFactory) {
        registerAudioModeListener();
        if (modeEnabled == null) modeEnabled = new HashMap<>(4, 0.75F);
        else if (modeEnabled.get(mode) != null) return;

        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        modeEnabled.put(mode, liveData);

        liveData.observe(owner, observerFactory);
        liveData.setValue(AudioModeManager.getInstance().getMode() == mode);

        toneSettings.recompute();
    }

    /**
     * Turns a stored language position into its index in the loaded list. It returns -1 when no
     * languages are loaded, which makes the VOICE_LANGUAGE state inactive.
     */
    private int getPresetValue(int value) {
        return presetRepository.hasLanguages() ? presetRepository.indexOfPosition(value) : -1;
    }

    private void refreshPresets() {
        presetRepository.requestLanguages(this::refreshVoiceLanguage);
    }

    /**
     * Wraps the caller's listener so that a completed selection reloads the language list, and
     * with it the mapped VOICE_LANGUAGE value, before the caller hears the result. Cancellation is
     * passed straight through.
     */
    public void setPreset(int value, VoiceUpdateListener callback) {
        presetRepository.selectLanguage(value, new VoiceUpdateListener() {
            @Override
            public void onResult(boolean updated) {
                SettingsViewModel.this.refreshPresets();
                callback.onResult(updated);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    public MutableLiveData<List<DeviceSetting>> getToneSettingsLive() {
        return toneSettings;
    }

    public MutableLiveData<List<DeviceSetting>> getDefaultSettingsLive() {
        return defaultSettings;
    }

    public MutableLiveData<List<DeviceSetting>> getVoiceSettingsLive() {
        return basicSettings;
    }

    /**
     * Returns null for a setting that belongs to none of the four groups.
     */
    public MutableLiveData<Integer> getSettingState(DeviceSetting setting) {
        return settingStates.get(setting);
    }

    /**
     * Needs bindSettingEntries to have run first; it returns null for a setting that was not
     * bound.
     */
    public ValueListener getSettingEntry(DeviceSetting setting) {
        return settingEntries.get(setting.ordinal());
    }

    public MutableLiveData<List<DeviceSetting>> getEarSettingsLive() {
        return earSettings;
    }

    public List<LanguageOption> getPresetItems() {
        return presetRepository.getOptions();
    }



    /**
     * Loads stored values into every state and subscribes them to the settings registry; dispose
     * removes those subscriptions.
     */
    public void observeSettings() {
        registerSettingStates();
    }

    private interface ValueMapper {
        int map(int val);
    }

    /**
     * Value holder for one setting that is also its registry listener. Every setValue, whether it
     * comes from a registry update or from applyValue, recomputes the owning group, and like any
     * LiveData setValue it must run on the main thread.
     */
    private static class SettingState extends MutableLiveData<Integer> implements ValueListener {
        private final SettingsViewModel.EnabledSettingsLiveData group;
        private ValueMapper valueMapper;

        public SettingState(SettingsViewModel.EnabledSettingsLiveData group) {
            this.group = group;
        }

        @Override
        public void onValueChanged(int val) {
            // When a mapper is set, it rewrites raw values before they are stored, as
            // VOICE_LANGUAGE does with getPresetValue.
            setValue(valueMapper != null ? valueMapper.map(val) : val);
        }

        /**
         * -1 marks an absent value, so null and -1 both count as inactive. Subclasses add further
         * conditions on top.
         */
        public boolean isActive() {
            Integer val = getValue();
            return val != null && val != -1;
        }

        @Override
        public void setValue(Integer value) {
            super.setValue(value);
            this.group.recompute();
        }

        public void applyValue(int val) {
            setValue(valueMapper != null ? valueMapper.map(val) : val);
        }

        public void setValueMapper(ValueMapper valueMapper) {
            this.valueMapper = valueMapper;
        }
    }

    /**
     * Pairs a setting with a factory for its state. Anonymous subclasses override createState to
     * add activity conditions.
     */
    private static class SettingDefinition {
        private final DeviceSetting setting;

        public SettingDefinition(DeviceSetting setting) {
            this.setting = setting;
        }

        protected SettingsViewModel.SettingState createState(SettingsViewModel.EnabledSettingsLiveData group) {
            return new SettingsViewModel.SettingState(group);
        }
    }

    // Publishes the settings of the group whose state currently holds a value.
    private class EnabledSettingsLiveData extends MutableLiveData<List<DeviceSetting>> {
        private final DeviceSetting[] settings;

        public EnabledSettingsLiveData(DeviceSetting[] settings) {
            this.settings = settings;
        }

        /**
         * Builds a fresh list in the group's declared order and publishes it, so observers always
         * get a new list object. A setting with no state in the map is skipped.
         */
        public void recompute() {
            List<DeviceSetting> enabled = new ArrayList<>(settings.length);

            for (DeviceSetting setting : settings) {
                SettingState state = settingStates.get(setting);

                if (state != null && state.isActive()) {
                    enabled.add(setting);
                }
            }

            setValue(enabled);
        }
    }
}

/*
 * Builds an on-screen list of developer settings and binds each row to a stored value, mostly
 * FeatureFlag entries and a few AppPreferences fields. onViewCreated calls buildOptions, which
 * fills the options list section by section through the add*Option helpers, then hands that list
 * to a TestDevOptionsAdapter shown in a RecyclerView. Each add*Option helper attaches an
 * OptionChangeListener: onValueChanged writes an edited value through a LiveValue or
 * NumericSetting and redraws that row, and onRefresh writes the default back instead. The reset
 * button walks all options, calls onRefresh with index -1, then redraws everything once. The two
 * noise threshold rows are linked through optionsByIndex, so editing either one pulls the other
 * along to keep moderate at or below high.
 */
package app.devoptions;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.device.ConfigManager;
import app.device.DeviceType;
import app.feature.FeatureFlag;
import app.fragment.BaseActionBarFragment;
import app.dallalin.HeadsetType;
import app.prefs.AppPreferences;
import app.service.AppServices;
import app.settings.LiveValue;
import app.settings.NumericSetting;
import app.settings.NumericSettingDefaults;
import app.settings.OptionChangeListener;
import app.state2.ActivityHost;
import app.state2.ChannelLabelSource;
import app.state2.InputUtils;
import question.model.ActionQuestion;
import question.model.BooleanQuestion;
import question.model.ChoiceQuestion;
import question.model.LevelQuestion;
import question.model.Question;
import question.model.TextQuestion;

public class DevOptionsFragment extends BaseActionBarFragment {
    /**
     * Backing list shared with the adapter. Its positions are the idx values the callbacks receive
     * and the keys used in optionsByIndex, so inserting or reordering entries shifts every later
     * index. It is rebuilt on each onViewCreated.
     */
    private List<Question> options;
    /**
     * Callbacks read this field when they fire rather than capturing it, so the options can be
     * built before the adapter exists.
     */
    private TestDevOptionsAdapter adapter;
    /**
     * Holds only the two noise threshold questions, keyed by their list position, so each
     * threshold's setValue can reach and update the other's row.
     */
    private final SparseArray<Question> optionsByIndex = new SparseArray<>();
    /**
     * List positions of the moderate and high noise threshold rows, assigned in addDallaLinOptions
     * right after each row is appended.
     */
    private int moderateIndex;
    private int highIndex;

    /**
     * Appends an on/off row. value is shown first and defValue is what a reset writes. toSync
     * receives every change, resets included, so the stored value follows the row.
     */
    private BooleanQuestion addBooleanOption(String label, boolean value, boolean defValue, LiveValue<Boolean> toSync) {
        BooleanQuestion q = new BooleanQuestion();
        q.setLabel(label);
        q.setValue(value);
        q.setCallback(new OptionChangeListener<Boolean>() {

            @Override
            public void onRefresh(Question<Boolean> question, int idx) {
                // Reset path: defValue goes to both the row and the store. idx -1 comes from
                // notifyOptionsChanged, which skips per-row redraws and redraws all rows once at
                // the end.
                question.setValue(defValue);
                toSync.setValue(defValue);
                if (idx != -1) {
                    adapter.refreshItem(idx);
                }
            }

            @Override
            public void onValueChanged(Question<Boolean> question, int idx, Boolean value) {
                // A null value is ignored, leaving both the row and the store as they were.
                if (value != null) {
                    question.setValue(value);
                    toSync.setValue(value);
                    adapter.refreshItem(idx);
                }
            }
        });
        options.add(q);
        return q;
    }

    /**
     * Same pattern as addBooleanOption for a pick-one row: the Integer value and default are given
     * to a ChoiceQuestion built on the item labels, and toSync receives the chosen Integer.
     */
    private ChoiceQuestion addChoiceOption(String label, int value, int defValue, List<String> items, LiveValue<Integer> toSync) {
        ChoiceQuestion q = new ChoiceQuestion(items);
        q.setLabel(label);
        q.setValue(value);
        q.setCallback(new OptionChangeListener<Integer>() {

            @Override
            public void onRefresh(Question<Integer> question, int idx) {
                question.setValue(defValue);
                toSync.setValue(defValue);
                if (idx != -1) {
                    adapter.refreshItem(idx);
                }
            }

            @Override
            public void onValueChanged(Question<Integer> question, int idx, Integer value) {
                if (value != null) {
                    question.setValue(value);
                    toSync.setValue(value);
                    adapter.refreshItem(idx);
                }
            }
        });
        options.add(q);
        return q;
    }

    /**
     * Float flag row. Its level is a fixed constant rather than a parameter as in addIntOption,
     * and writes go straight to flag.setFloatValue.
     */
    private LevelQuestion addFloatOption(CharSequence channel, FeatureFlag flag) {
        NumericSetting<Float> toSync = new NumericSetting<Float>() {
            @Override
            public Number normalize(@NonNull Number value) {
                return NumericSettingDefaults.normalize(this, value);
            }

            @Override
            public int getLevel() {
                return 0x3002;
            }

            @Override
            public void setValue(Float value) {
                flag.setFloatValue(value);
            }

            @Override
            public Number parse(String text) {
                // Malformed text does not leave the value unchanged. It yields 0f, which
                // addNumberOption treats as a valid result and writes to the flag, so typing "abc"
                // stores 0.
                try {
                    return normalize(Float.valueOf(text));
                } catch (NumberFormatException e) {
                    return 0f;
                }
            }
        };

        // The default is cast from getDefaultValue, so this flag's default must be a Float or
        // building the row throws ClassCastException.
        return addNumberOption(String.valueOf(channel), flag.getFloatValue(), (Float)flag.getDefaultValue(), toSync);
    }

    /**
     * Int flag row with a caller-chosen level. normalize and parse are delegated to
     * NumericSettingDefaults, and writes go to flag.setIntValue.
     */
    private LevelQuestion addIntOption(CharSequence channel, FeatureFlag flag, final int level) {
        NumericSetting<Integer> toSync = new NumericSetting<Integer>() {
            @Override
            public Number normalize(@NonNull Number value) {
                return NumericSettingDefaults.normalize(this, value);
            }

            @Override
            public int getLevel() {
                return level;
            }

            @Override
            public void setValue(Integer value) {
                flag.setIntValue(value);
            }

            @Override
            public Number parse(String text) {
                return NumericSettingDefaults.parse(this, text);
            }
        };

        return addNumberOption(String.valueOf(channel), flag.getIntValue(), (Integer)flag.getDefaultValue(), toSync);
    }

    /**
     * Core builder for numeric rows. The row holds text, so value and defValue are shown through
     * String.valueOf, and the level comes from toSync. All clamping lives in toSync.normalize; the
     * helpers and inline settings below differ mainly in that method and in where setValue writes.
     */
    private <T extends Number> LevelQuestion addNumberOption(String label, T value, T defValue, NumericSetting<T> toSync) {
        LevelQuestion q = new LevelQuestion();
        q.setLabel(label);
        q.setValue(String.valueOf(value));
        q.setLevel(toSync.getLevel());

        q.setCallback(new OptionChangeListener<String>() {

            @Override
            public void onRefresh(Question<String> question, int idx) {
                // defValue reaches the store as it is, without normalize, so a reset writes the
                // default even if it lies outside the setting's clamp range.
                toSync.setValue(defValue);
                question.setValue(String.valueOf(defValue));
                if (idx != -1) {
                    adapter.refreshItem(idx);
                }
            }

            @Override
            public void onValueChanged(Question<String> question, int idx, String text) {
                // parse turns the text into a normalized Number, and the row then shows that form,
                // so a clamped entry is visible: typing 600 in the MTU row displays 512. A null
                // result leaves both the row and the store untouched.
                Number normalized = toSync.parse(text);
                if (normalized != null) {
                    question.setValue(String.valueOf(normalized));
                    // Unchecked cast: the Number from parse is handed to setValue as T without
                    // conversion.
                    toSync.setValue((T)normalized);
                    adapter.refreshItem(idx);
                }
            }
        });

        options.add(q);
        return q;
    }

    /**
     * Int flag row whose store is an IntegerValueHolder wrapping the flag. The flag's default must
     * be an Integer for the cast.
     */
    private LevelQuestion addSettingNumberOption(String label, FeatureFlag flag) {
        IntegerValueHolder toSync = new IntegerValueHolder(flag);
        return addNumberOption(label, flag.getIntValue(), (Integer)flag.getDefaultValue(), toSync);
    }

    /**
     * Boolean flag row whose store is a lambda that forwards each value to flag.setBooleanValue.
     */
    private BooleanQuestion addSettingBooleanOption(String label, FeatureFlag flag) {
            return addBooleanOption(label, flag.getBooleanValue(), (Boolean)flag.getDefaultValue(), (value)-> {
                flag.setBooleanValue(value);
            });
    }

    /**
     * Tinnitus section: a header, two scalar rows, then one row per element of the depth and
     * period arrays, with an ActionQuestion entry placed before each group.
     */
    private void addTinnitusMaskingOptions() {
        options.add(new TextQuestion("Tinnitus Masking"));
        addIntOption("TNT minus factor", FeatureFlag.TNT_FACTOR_MINUS, 0x1002);
        addSettingNumberOption("TNT multiplier factor", FeatureFlag.TNT_FACTOR_MULTIPLIER);
        options.add(new ActionQuestion());

        FeatureFlag modulationDepths = FeatureFlag.TNT_MODULATION_DEPTHS;
        int[] modulationDepthsArray = modulationDepths.getIntArrayValue();
        int[] defaultModulationDepthsArray = (int[]) modulationDepths.getDefaultValue();
        // Reads elements 0 to 3, so both the current and the default depth arrays need at least
        // four entries. index is a per-iteration copy that the anonymous class can capture.
        for (int i = 0; i < 4; i++) {
            int index = i;
            addNumberOption(
                "Modulation depth_" + index,
                modulationDepthsArray[i],
                defaultModulationDepthsArray[i],
                new NumericSetting<Integer>() {
                    @Override
                    public Number normalize(@NonNull Number value) {
                        // Upper bound only: 55 becomes 40, while negative values pass through.
                        return Math.min(value.intValue(), 40);
                    }

                    @Override
                    public Number parse(String text) {
                        return NumericSettingDefaults.parse(this, text);
                    }

                    @Override
                    public int getLevel() {
                        return NumericSettingDefaults.getLevel(this);
                    }

                    @Override
                    public void setValue(Integer value) {
                        // Reads the current array at write time and changes a single element, so
                        // the other depths keep any values written since the rows were built.
                        FeatureFlag modulationDepths = FeatureFlag.TNT_MODULATION_DEPTHS;
                        int[] modulationDepthsArray = modulationDepths.getIntArrayValue();
                        modulationDepthsArray[index] = value;
                        modulationDepths.setIntArrayValue(modulationDepthsArray);
                    }
                }
            );
        }
        options.add(new ActionQuestion());

        FeatureFlag modulationPeriods = FeatureFlag.TNT_MODULATION_PERIODS;
        int[] modulationPeriodsArray = modulationPeriods.getIntArrayValue();
        int[] defModulationPeriodsArray = (int[]) modulationPeriods.getDefaultValue();
        for (int i = 0; i < 4; i++) {
            int index = i;
            addNumberOption(
                "Modulation period_" + index,
                modulationPeriodsArray[i],
                defModulationPeriodsArray[i],
                new NumericSetting<Integer>() {

                    @Override
                    public Number normalize(@NonNull Number value) {
                        // Upper bound only: 1500 becomes 1000, and there is no lower bound.
                        return Math.min(value.intValue(), 1000);
                    }

                    @Override
                    public Number parse(String text) {
                        return NumericSettingDefaults.parse(this, text);
                    }

                    @Override
                    public int getLevel() {
                        return NumericSettingDefaults.getLevel(this);
                    }

                    @Override
                    public void setValue(Integer value) {
                        // Same read-modify-write as the depths: only element index changes, taken
                        // from the array as it is now.
                        FeatureFlag modulationPeriods = FeatureFlag.TNT_MODULATION_PERIODS;
                        int[] modulationPeriodsArray = modulationPeriods.getIntArrayValue();
                        modulationPeriodsArray[index] = value;
                        modulationPeriods.setIntArrayValue(modulationPeriodsArray);
                    }
                }
            );
        }
    }

    /**
     * Appends six rows for one correction-factor array flag, labelled K(...) with channel labels.
     * The labels, the current array and the default array each need at least six entries.
     */
    private void addEqualizerBandOptions(FeatureFlag flag, int level) {
        CharSequence[] labels = ChannelLabelSource.getInstance().getLabels();
        int[] arrayValue = flag.getIntArrayValue();
        int[] defValues = (int[]) flag.getDefaultValue();

        for (int j = 0; j < 6; j++) {
            int index = j;
            NumericSetting<Integer> setting = new NumericSetting<Integer>() {
                @Override
                public Number normalize(@NonNull Number value) {
                    return NumericSettingDefaults.normalize(this, value);
                }

                @Override
                public int getLevel() {
                    return level;
                }

                @Override
                public void setValue(Integer value) {
                    // Fetches the array again instead of using the one read when the rows were
                    // built, so writes to the other bands are kept.
                    int[] arrayValue = flag.getIntArrayValue();
                    arrayValue[index] = value;
                    flag.setIntArrayValue(arrayValue);
                }

                @Override
                public Number parse(String text) {
                    return NumericSettingDefaults.parse(this, text);
                }
            };

            addNumberOption("K(" + labels[j] + ")", arrayValue[j], defValues[j], setting);
        }
    }

    /**
     * General section. Most rows bind a FeatureFlag directly. The two show-* rows also update the
     * action bar. First launch and terms accepted live in AppPreferences with hard-coded defaults
     * of false and true, which is what reset all writes to them.
     */
    private void addGeneralOptions() {
        options.add(new TextQuestion("General"));

        FeatureFlag showControlValues = FeatureFlag.SHOW_CONTROL_VALUES;
        addBooleanOption("Show value texts", showControlValues.getBooleanValue(), (Boolean)showControlValues.getDefaultValue(), this::applyShowControlValues);

        FeatureFlag showSyncButton = FeatureFlag.SHOW_SYNC_BUTTON;
        addBooleanOption("Show sync button in the action bar", showSyncButton.getBooleanValue(), (Boolean)showSyncButton.getDefaultValue(), this::applyShowSyncButton);

        addSettingBooleanOption("Connection show only Earwave devices", FeatureFlag.BLUETOOTH_BE_HEAR_ONLY);
        addSettingBooleanOption("Connection show only headset devices", FeatureFlag.BLUETOOTH_HEADSET_ONLY);
        addSettingBooleanOption("Recalculation: flag always true", FeatureFlag.RECALCULATION_FLAG_ALWAYS_TRUE);
        addSettingBooleanOption("Recalculation: code version always differs", FeatureFlag.RECALCULATION_CODE_VERSION_ALWAYS_DIFFER);

        addBooleanOption("Is first launch", AppPreferences.getInstance().isFirstLaunch(), false, DevOptionsFragment::applyFirstLaunch);
        addSettingBooleanOption("Force show locale selection dialog on start", FeatureFlag.LOCALE_SELECT_DIALOG_FORCE_SHOW);
        addBooleanOption("Are terms of use accepted", AppPreferences.getInstance().isTermsAccepted(), true, DevOptionsFragment::applyTermsAccepted);
        addSettingBooleanOption("Show detailed about info", FeatureFlag.ABOUT_SHOW_DETAILED_INFO);
        addSettingNumberOption("Splash screen time (millis)", FeatureFlag.SPLASH_SCREEN_TIME);

        FeatureFlag restoreDelay = FeatureFlag.DASHBOARD_BALANCE_HEARING_RESTORE_DELAY;
        // Lower bound only: 0 or -20 becomes 1.
        NumericSetting<Integer> restoreDelaySetting = new NumericSetting<Integer>() {

            @Override
            public Number normalize(@NonNull Number value) {
                return Math.max(value.intValue(), 1);
            }

            @Override
            public int getLevel() {
                return NumericSettingDefaults.getLevel(this);
            }

            @Override
            public void setValue(Integer value) {
                FeatureFlag.DASHBOARD_BALANCE_HEARING_RESTORE_DELAY.setIntValue(value);
            }

            @Override
            public Number parse(String text) {
                return NumericSettingDefaults.parse(this, text);
            }
        };
        addNumberOption("Balance hearing mode restore delay (millis)", restoreDelay.getIntValue(), (Integer)restoreDelay.getDefaultValue(), restoreDelaySetting);

        FeatureFlag batteryLvlInterval = FeatureFlag.BATTERY_STATUS_REQUEST_INTERVAL;
        // Shown in seconds, stored in milliseconds. toSeconds truncates, so a stored 1500 shows as
        // 1. Entering 45 stores 45000 and then restarts the action bar polling through
        // refreshMainScreen.
        addNumberOption(
            "Battery lvl request interval (sec)",
            (int) TimeUnit.MILLISECONDS.toSeconds(batteryLvlInterval.getIntValue()),
            (int) TimeUnit.MILLISECONDS.toSeconds((int)batteryLvlInterval.getDefaultValue()),
            new NumericSetting<Integer>() {
                @Override
                public void setValue(Integer value) {
                    FeatureFlag.BATTERY_STATUS_REQUEST_INTERVAL.setIntValue((int) TimeUnit.SECONDS.toMillis(value));
                    refreshMainScreen();
                }

                @Override
                public int getLevel() {
                    return NumericSettingDefaults.getLevel(this);
                }

                @Override
                public Number normalize(@NonNull Number value) {
                    return Math.max(value.intValue(), 1);
                }

                @Override
                public Number parse(String text) {
                    return NumericSettingDefaults.parse(this, text);
                }
            }
        );

        FeatureFlag signalLvlInterval = FeatureFlag.SIGNAL_STATUS_REQUEST_INTERVAL;
        // Same seconds-to-millis handling and restart of the polling as the battery interval
        // above.
        addNumberOption(
            "Signal lvl request interval (sec)",
            (int) TimeUnit.MILLISECONDS.toSeconds(signalLvlInterval.getIntValue()),
            (int) TimeUnit.MILLISECONDS.toSeconds((int)signalLvlInterval.getDefaultValue()),
            new NumericSetting<Integer>() {
                @Override
                public void setValue(Integer value) {
                    FeatureFlag.SIGNAL_STATUS_REQUEST_INTERVAL.setIntValue((int) TimeUnit.SECONDS.toMillis(value));
                    refreshMainScreen();
                }

                @Override
                public int getLevel() {
                    return NumericSettingDefaults.getLevel(this);
                }

                @Override
                public Number normalize(@NonNull Number value) {
                    return Math.max(value.intValue(), 1);
                }

                @Override
                public Number parse(String text) {
                    return NumericSettingDefaults.parse(this, text);
                }
            }
        );

        addSettingNumberOption("Voice Prompt Volume: min apply interval (millis)", FeatureFlag.VOICE_PROMPT_VOLUME_APPLY_MIN_INTERVAL);
        addSettingNumberOption("Tone Volume: min apply interval (millis)", FeatureFlag.SLIDER_APPLY_MIN_INTERVAL);

        addSettingNumberOption("T-coil Ambient Balance steps count", FeatureFlag.T_COIL_AMBIENT_BALANCE_STEPS_COUNT);

        // Labels for the disconnect choice. The flag's current and default int values are passed
        // as the choice value alongside these three labels.
        List<String> toneVolumeModes = new ArrayList<>(3);
        toneVolumeModes.add("Never");
        toneVolumeModes.add("Android 12+");
        toneVolumeModes.add("Always");
        FeatureFlag disconnectWhenInactive = FeatureFlag.DISCONNECT_ON_STOP;
        addChoiceOption("Disconnect BLE on background", disconnectWhenInactive.getIntValue(), (Integer)disconnectWhenInactive.getDefaultValue(), toneVolumeModes, disconnectWhenInactive::setIntValue);

        addSettingNumberOption("Disconnect BLE on background delay (secs)", FeatureFlag.DISCONNECT_ON_STOP_DELAY);
    }

    /**
     * Hearing test and BSP section. It ends with the two linked noise threshold rows, whose list
     * positions are recorded for the cross-updates.
     */
    private void addDallaLinOptions() {
        options.add(new TextQuestion("Hearing Test, BSP"));
        addFloatOption("GAIN_FACTOR_K", FeatureFlag.GAIN_FACTOR_K);
        addFloatOption("CX_MIN", FeatureFlag.CX_MIN);
        addSettingNumberOption("FREQUENCY_FACTOR", FeatureFlag.HEARING_TEST_FREQUENCY_FACTOR);

        FeatureFlag volumeApplyInterval = FeatureFlag.HEARING_TEST_VOLUME_APPLY_MIN_INTERVAL;
        NumericSetting<Integer> volumeApplyIntervalSetting = new NumericSetting<Integer>() {

            @Override
            public Number normalize(@NonNull Number value) {
                return Math.max(value.intValue(), 1);
            }

            @Override
            public int getLevel() {
                return NumericSettingDefaults.getLevel(this);
            }

            @Override
            public void setValue(Integer value) {
                FeatureFlag.HEARING_TEST_VOLUME_APPLY_MIN_INTERVAL.setIntValue(value);
            }

            @Override
            public Number parse(String text) {
                return NumericSettingDefaults.parse(this, text);
            }
        };
        addNumberOption("Volume min apply interval (millis)", volumeApplyInterval.getIntValue(), (Integer)volumeApplyInterval.getDefaultValue(), volumeApplyIntervalSetting);

        FeatureFlag bspApplyInterval = FeatureFlag.BSP_PARAMS_APPLY_MIN_INTERVAL;
        NumericSetting<Integer> bspApplyIntervalSetting = new NumericSetting<Integer>() {

            @Override
            public Number normalize(@NonNull Number value) {
                return Math.max(value.intValue(), 1);
            }

            @Override
            public int getLevel() {
                return NumericSettingDefaults.getLevel(this);
            }

            @Override
            public void setValue(Integer value) {
                FeatureFlag.BSP_PARAMS_APPLY_MIN_INTERVAL.setIntValue(value);
            }

            @Override
            public Number parse(String text) {
                return NumericSettingDefaults.parse(this, text);
            }
        };
        addNumberOption("BSP: min apply interval (millis)", bspApplyInterval.getIntValue(), (Integer)bspApplyInterval.getDefaultValue(), bspApplyIntervalSetting);
        addSettingNumberOption("Hearing test start delay after speaker to earphones switch (ms)", FeatureFlag.HEARING_TEST_FROM_SPEAKER_START_DELAY);

        NumericSetting<Integer> sliderSetting = new NumericSetting<Integer>() {

            @Override
            public Number normalize(@NonNull Number value) {
                // Clamps to 0..95: 120 becomes 95 and -5 becomes 0.
                return Math.max(Math.min(value.intValue(), 95), 0);
            }

            @Override
            public int getLevel() {
                return NumericSettingDefaults.getLevel(this);
            }

            @Override
            public void setValue(Integer value) {
                FeatureFlag.HEARING_TEST_VOLUME_SLIDER_VALUE_DEFAULT.setIntValue(value);
            }

            @Override
            public Number parse(String text) {
                return NumericSettingDefaults.parse(this, text);
            }
        };
        FeatureFlag volumeSliderValue = FeatureFlag.HEARING_TEST_VOLUME_SLIDER_VALUE_DEFAULT;
        addNumberOption(
            "Volume slider default value", volumeSliderValue.getIntValue(), (Integer)volumeSliderValue.getDefaultValue(), sliderSetting
        );

        FeatureFlag noiseLvlInterval = FeatureFlag.HEARING_TEST_BG_NOISE_REQUEST_INTERVAL;
        // Same seconds-to-millis conversion as the battery interval, but writing here does not
        // call refreshMainScreen.
        addNumberOption(
            "Hearing test noise request interval (sec)",
            (int) TimeUnit.MILLISECONDS.toSeconds(noiseLvlInterval.getIntValue()),
            (int) TimeUnit.MILLISECONDS.toSeconds((int) noiseLvlInterval.getDefaultValue()),
            new NumericSetting<Integer>() {
                @Override
                public void setValue(Integer value) {
                    FeatureFlag.HEARING_TEST_BG_NOISE_REQUEST_INTERVAL.setIntValue((int) TimeUnit.SECONDS.toMillis(value));
                }

                @Override
                public int getLevel() {
                    return NumericSettingDefaults.getLevel(this);
                }

                @Override
                public Number normalize(@NonNull Number value) {
                    return Math.max(value.intValue(), 1);
                }

                @Override
                public Number parse(String text) {
                    return NumericSettingDefaults.parse(this, text);
                }
            }
        );

        FeatureFlag lvlValue = FeatureFlag.AMBIENT_NOISE_MODERATE_LVL_THRESHOLD;
        LevelQuestion moderate = addNumberOption(
            "Noise moderate lvl threshold",
            lvlValue.getIntValue(), (Integer)lvlValue.getDefaultValue(),
            new NumericSetting<Integer>() {
                @Override
                public void setValue(Integer value) {
                    FeatureFlag.AMBIENT_NOISE_MODERATE_LVL_THRESHOLD.setIntValue(value);
                    // Keeps the high threshold from falling below the moderate one
                    FeatureFlag highLvlValue = FeatureFlag.AMBIENT_NOISE_HIGH_LVL_THRESHOLD;
                    // Example: high is 70 and moderate is set to 80, so high is raised to 80 and
                    // its row text and view are updated as well. highIndex is assigned only after
                    // this row is added, but setValue runs only on later edits or resets, when
                    // both indexes are already set.
                    if (highLvlValue.getIntValue() < value) {
                        highLvlValue.setIntValue(value);
                        optionsByIndex.get(highIndex).setValue(String.valueOf(value));
                        adapter.refreshItem(highIndex);
                    }
                }

                @Override
                public int getLevel() {
                    return 0x1002;
                }

                @Override
                public Number normalize(@NonNull Number value) {
                    return NumericSettingDefaults.normalize(this, value);
                }

                @Override
                public Number parse(String text) {
                    return NumericSettingDefaults.parse(this, text);
                }
            }
        );
        // addNumberOption has just appended the row, so it is the last element of the list.
        moderateIndex = options.size() - 1;
        optionsByIndex.put(moderateIndex, moderate);

        FeatureFlag lvlHighValue = FeatureFlag.AMBIENT_NOISE_HIGH_LVL_THRESHOLD;
        LevelQuestion high = addNumberOption(
            "Noise high lvl threshold",
            lvlHighValue.getIntValue(), (Integer)lvlHighValue.getDefaultValue(),
            new NumericSetting<Integer>() {
                @Override
                public void setValue(Integer value) {
                    FeatureFlag.AMBIENT_NOISE_HIGH_LVL_THRESHOLD.setIntValue(value);
                    // Keeps the moderate threshold from rising above the high one
                    FeatureFlag moderateLvlValue = FeatureFlag.AMBIENT_NOISE_MODERATE_LVL_THRESHOLD;
                    // Example: moderate is 60 and high is set to 50, so moderate drops to 50. On
                    // reset all, moderate is reset first in list order and may raise high; high's
                    // reset may then lower moderate. When the default moderate is not above the
                    // default high, both end at their defaults.
                    if (moderateLvlValue.getIntValue() > value) {
                        moderateLvlValue.setIntValue(value);
                        optionsByIndex.get(moderateIndex).setValue(String.valueOf(value));
                        adapter.refreshItem(moderateIndex);
                    }
                }

                @Override
                public int getLevel() {
                    return 0x1002;
                }

                @Override
                public Number normalize(@NonNull Number value) {
                    return NumericSettingDefaults.normalize(this, value);
                }

                @Override
                public Number parse(String text) {
                    return NumericSettingDefaults.parse(this, text);
                }
            }
        );
        highIndex = options.size() - 1;
        optionsByIndex.put(highIndex, high);
    }

    /**
     * Update section. The battery threshold, MTU size and window size are clamped, and the last
     * two are also pushed to the BLE service each time they are written.
     */
    private void addUpdateOptions() {
        options.add(new TextQuestion("Update"));
        addSettingBooleanOption("Update dev param", FeatureFlag.UPDATE_DEV_PARAM);
        addSettingBooleanOption("Update unlock screen", FeatureFlag.UPDATE_UNLOCK_SCREEN);
        addSettingBooleanOption("Update uses local dummy voice prompt file", FeatureFlag.UPDATE_DUMMY_FILE);
        addSettingNumberOption("Update auto-check min delay (hours)", FeatureFlag.UPDATE_CHECK_INTERVAL_HOURS);

        FeatureFlag batteryLvlThreshold = FeatureFlag.UPDATE_BATTERY_LVL_THRESHOLD;
        NumericSetting<Integer> updateBatteryLvlSetting = new NumericSetting<Integer>() {

            @Override
            public Number normalize(@NonNull Number value) {
                // Clamps to 0..100: 150 becomes 100 and -3 becomes 0.
                return Math.min(100, Math.max(0, value.intValue()));
            }

            @Override
            public int getLevel() {
                return NumericSettingDefaults.getLevel(this);
            }

            @Override
            public void setValue(Integer value) {
                FeatureFlag.UPDATE_BATTERY_LVL_THRESHOLD.setIntValue(value);
            }

            @Override
            public Number parse(String text) {
                return NumericSettingDefaults.parse(this, text);
            }
        };
        addNumberOption(
            "Update battery lvl threshold (%)", batteryLvlThreshold.getIntValue(), (Integer)batteryLvlThreshold.getDefaultValue(), updateBatteryLvlSetting
        );

        FeatureFlag mtuSize = FeatureFlag.UPDATE_MTU_SIZE;
        NumericSetting<Integer> mtuSetting = new NumericSetting<Integer>() {

            @Override
            public Number normalize(@NonNull Number value) {
                // Clamps to 23..512, matching the row label: 10 becomes 23 and 600 becomes 512.
                return Math.min(512, Math.max(23, value.intValue()));
            }

            @Override
            public int getLevel() {
                return NumericSettingDefaults.getLevel(this);
            }

            @Override
            public void setValue(Integer value) {
                FeatureFlag.UPDATE_MTU_SIZE.setIntValue(value);
                // The new size goes to the BLE service right away as well as to the flag, and the
                // same happens on reset with the default.
                AppServices.getInstance().getBleService().setMtuSize(value);
            }

            @Override
            public Number parse(String text) {
                return NumericSettingDefaults.parse(this, text);
            }
        };
        addNumberOption("Update MTU size [23, 512]", mtuSize.getIntValue(), (Integer)mtuSize.getDefaultValue(), mtuSetting);

        FeatureFlag initialWindowSize = FeatureFlag.UPDATE_INIT_WINDOW_SIZE;
        NumericSetting<Integer> initWindowSizeSetting = new NumericSetting<Integer>() {

            @Override
            public Number normalize(@NonNull Number value) {
                // Clamps to 1..32: 0 becomes 1 and 64 becomes 32.
                return Math.min(32, Math.max(1, value.intValue()));
            }

            @Override
            public int getLevel() {
                return NumericSettingDefaults.getLevel(this);
            }

            @Override
            public void setValue(Integer value) {
                FeatureFlag.UPDATE_INIT_WINDOW_SIZE.setIntValue(value);
                AppServices.getInstance().getBleService().setInitWindowSize(value);
            }

            @Override
            public Number parse(String text) {
                return NumericSettingDefaults.parse(this, text);
            }
        };
        addNumberOption("Update initial window size [1, 32]", initialWindowSize.getIntValue(), (Integer)initialWindowSize.getDefaultValue(), initWindowSizeSetting);
    }

    /**
     * Test signal section: two full-scale rows, then six band rows for each correction array. A
     * SMARTO device gets one header and band group per HeadsetType; any other device type gets a
     * single group from getCorrectionFactors(null), after an ActionQuestion entry.
     */
    private void addTestSignalOptions() {
        options.add(new TextQuestion("Embedded Test Signals\nvalue = sliderValue - FS + K(f)"));
        final int level = 0x1002;
        addIntOption("FS (ListenThrough)", FeatureFlag.HT_FULL_SCALE_LISTEN_THROUGH, level);
        addIntOption("FS (EasyListen)", FeatureFlag.HT_FULL_SCALE_EASY_LISTEN, level);

        if (ConfigManager.getDeviceType() == DeviceType.SMARTO) {
            for (HeadsetType headsetType : HeadsetType.values()) {
                options.add(new TextQuestion(headsetType.name()));
                addEqualizerBandOptions(ConfigManager.getDeviceType().getCorrectionFactors(headsetType), level);
            }
        } else {
            options.add(new ActionQuestion());
            addEqualizerBandOptions(ConfigManager.getDeviceType().getCorrectionFactors(null), level);
        }
    }

    /**
     * Makes a fresh list on every call, so a repeated onViewCreated does not duplicate rows. The
     * section order fixes every list position, including moderateIndex and highIndex. 65 is only
     * the initial capacity, not a limit.
     */
    private void buildOptions() {
        options = new ArrayList<>(65);
        addGeneralOptions();
        addUpdateOptions();
        addTinnitusMaskingOptions();
        addDallaLinOptions();
        addTestSignalOptions();
        Log.d("DEV", "devOptions size: " + options.size());
    }

    /**
     * host is copied to a local so the null check and the call use the same reference. With no
     * host, only the flag changes.
     */
    private void applyShowControlValues(Boolean value) {
        FeatureFlag.SHOW_CONTROL_VALUES.setBooleanValue(value);
        ActivityHost h = host;
        if (h != null) {
            h.getJaldeVanActionBar().setShowDevTextValues(value);
        }
    }

    private void applyShowSyncButton(Boolean value) {
        FeatureFlag.SHOW_SYNC_BUTTON.setBooleanValue(value);
        ActivityHost h = host;
        if (h != null) {
            h.getJaldeVanActionBar().setShowDevSyncButton(value);
        }
    }

    /**
     * Static because it touches only AppPreferences. It is passed as a method reference where a
     * LiveValue is expected.
     */
    private static void applyFirstLaunch(Boolean value) {
        AppPreferences.getInstance().setFirstLaunch(value);
    }

    private static void applyTermsAccepted(Boolean value) {
        AppPreferences.getInstance().setTermsAccepted(value);
    }

    /**
     * The button only triggers a reset of every row to its default. The clicked view is not used.
     */
    private void onResetAllClicked(View view) {
        notifyOptionsChanged();
    }

    /**
     * Called only from the battery and signal interval settings, after they store a new interval.
     */
    private void refreshMainScreen() {
        ActivityHost h = host;
        if (h != null) {
            // Polls scheduled with the old interval are dropped, and new ones start now.
            h.getJaldeVanActionBar().stopRequests();
            h.getJaldeVanActionBar().requestInfo();
        }
    }

    /**
     * Raw types are used because the list mixes questions of different value types. Entries
     * without a callback, such as headers, are skipped. Passing -1 suppresses the per-row redraws,
     * and refreshAll redraws once after every store has been written.
     */
    private void notifyOptionsChanged() {
        for (Question q : options) {
            OptionChangeListener l = q.getCallback();
            if (l != null) {
                l.onRefresh(q, -1);
            }
        }
        adapter.refreshAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dev_options;
    }

    /**
     * buildOptions must run before the adapter is created, because the adapter is given the list
     * that it fills. rootView and host come from the base fragment.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buildOptions();
        RecyclerView rv = rootView.findViewById(R.id.dev_options_recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TestDevOptionsAdapter(getActivity(), options);
        rv.setAdapter(adapter);
        this.rootView.findViewById(R.id.dev_options_reset_all_button).setOnClickListener(this::onResetAllClicked);
    }

    /**
     * adapter is assigned in onViewCreated, which comes before this call in the fragment's view
     * lifecycle. Here it gets a null activity, and then the soft keyboard is hidden for this
     * context.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.setActivity(null);
        InputUtils.hideKeyboardFromContext(getContext());
    }
}

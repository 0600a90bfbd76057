/*
 * Application settings screen. Five spinners take their initial position from feature flags and
 * the language manager, and write each new choice straight back. Most spinners map index to flag
 * through DeviceSetting helpers, but notifications uses index 1 for on, and auto-check is inverted
 * with index 0 for on. A packet listener is registered on GaiaProvider in onViewCreated and
 * removed in onDestroyView; it rechecks which rows the current device type allows. performReset
 * overrides the superclass reset hook, restores four flags to their defaults and pushes them back
 * into the spinners.
 */
package app.settings.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import app.device.ConfigManager;
import app.device.DeviceType;
import app.feature.FeatureFlag;
import app.gaia.GaiaProvider;
import app.gaia.packet.GaiaPacket2;
import app.gatt.EmptyPacketListener;
import app.language.InterfaceLanguage;
import app.language.LanguageManager;
import app.navigation.Screen;
import app.property.DeviceSetting;
import app.reset.ResetSettingsFragment;
import app.state2.ChannelLabelSource;

import com.jaldevan.application.R;
import com.jaldevan.application.screen.settings.view.SettingsSpinnerItemView;

import java.util.Arrays;
import java.util.List;

public class SettingsFragment extends ResetSettingsFragment {

    private SettingsSpinnerItemView languageView;
    private SettingsSpinnerItemView dallaLinModeView;
    private SettingsSpinnerItemView notificationsModeView;
    private SettingsSpinnerItemView autoCheckModeView;
    private SettingsSpinnerItemView networkModeView;

    /**
     * Only command id 771 triggers a visibility refresh; other packets are ignored.
     */
    private final EmptyPacketListener messageListener = new EmptyPacketListener() {
        @Override
        public void onPacketReceived(Message rawMessage, GaiaPacket2 gaiaPacket, int commandId) {
            switch (commandId) {
                case 771:
                    refreshVisibility();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_settings_application;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        languageView = view.findViewById(R.id.setting_application_interface_language_view);
        dallaLinModeView = view.findViewById(R.id.setting_application_advanced_hearing_test_mode_view);
        notificationsModeView = view.findViewById(R.id.setting_application_notifications_mode_view);
        autoCheckModeView = view.findViewById(R.id.setting_application_update_auto_check_mode_view);
        networkModeView = view.findViewById(R.id.setting_application_update_network_mode_view);

        // rootView comes from the superclass; the reset button only opens the superclass reset
        // dialog.
        rootView.findViewById(R.id.settings_application_reset_button).setOnClickListener(this::onResetClicked);

        setupLanguageSpinner();
        setupDallaLinSpinner();
        setupNotificationsSpinner();
        setupAutoCheckSpinner();
        setupNetworkSpinner();
        // Visibility is set once before the listener is registered, and again on each later
        // command 771.
        refreshVisibility();

        GaiaProvider.getInstance().addListener(messageListener);
    }

    @Override
    protected void performReset() {
        final FeatureFlag dallaLinMode = FeatureFlag.HEARING_TEST_ADVANCED;
        final FeatureFlag notificationsMode = FeatureFlag.DSP_SHOW_NOTIFICATION_ALERTS;
        final FeatureFlag autoUpdateMode = FeatureFlag.UPDATE_AUTO_CHECK;
        final FeatureFlag networkMode = FeatureFlag.UPDATE_DOWNLOAD_ANY_NETWORK;

        // Flags are reset before they are read, so the views show the defaults the reset produced.
        dallaLinMode.reset();
        notificationsMode.reset();
        autoUpdateMode.reset();
        networkMode.reset();

        dallaLinModeView.setValue(DeviceSetting.toInt(dallaLinMode.isEnabled()));
        notificationsModeView.setValue( notificationsMode.isEnabled() ? 1 : 0);
        networkModeView.setValue(DeviceSetting.toInt(networkMode.isEnabled()));
        // The auto-check index is inverted, so disabled maps to 1, matching setupAutoCheckSpinner.
        boolean disabled = !autoUpdateMode.isEnabled();
        autoCheckModeView.setValue(disabled ? 1 : 0);
        // An update check starts only when the default leaves auto-check on.
        scheduleUpdateCheck(!disabled);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the add in onViewCreated. Without it, the provider keeps the anonymous
        // listener, and through it this fragment, after the views are destroyed.
        GaiaProvider.getInstance().removeListener(messageListener);
    }

    private void setupLanguageSpinner() {
        // Options come from InterfaceLanguage.values(), so a spinner index equals the enum
        // ordinal; setValue and onLanguageSelected both rely on that.
        List<InterfaceLanguage> languages = Arrays.asList(InterfaceLanguage.values());
        languageView.setOptions(languages);
        languageView.setValue(LanguageManager.getLanguage(rootView.getContext()).ordinal());
        languageView.setItemSelectListener((oldIndex, newIndex) -> onLanguageSelected(languages, oldIndex, newIndex));
    }

    private void setupDallaLinSpinner() {
        dallaLinModeView.setValue(DeviceSetting.toInt(FeatureFlag.HEARING_TEST_ADVANCED.isEnabled()));
        dallaLinModeView.setItemSelectListener(SettingsFragment::onDallaLinSelected);
    }

    private void setupNotificationsSpinner() {
        notificationsModeView.setValue( FeatureFlag.DSP_SHOW_NOTIFICATION_ALERTS.isEnabled() ? 1 : 0);
        notificationsModeView.setItemSelectListener(SettingsFragment::onNotificationsSelected);
    }

    // index 0 means automatic checking is on
    private void setupAutoCheckSpinner() {
        autoCheckModeView.setValue(!FeatureFlag.UPDATE_AUTO_CHECK.isEnabled() ? 1 : 0);
        autoCheckModeView.setItemSelectListener(this::onAutoCheckSelected);
    }

    private void setupNetworkSpinner() {
        networkModeView.setValue(DeviceSetting.toInt(FeatureFlag.UPDATE_DOWNLOAD_ANY_NETWORK.isEnabled()));
        networkModeView.setItemSelectListener(SettingsFragment::onNetworkSelected);
    }

    private static void onNetworkSelected(int oldIndex, int newIndex) {
        // Written with DeviceSetting.isOnValue and read with DeviceSetting.toInt in setup; both
        // must agree on which index means on.
        FeatureFlag.UPDATE_DOWNLOAD_ANY_NETWORK.setEnabled(DeviceSetting.isOnValue(newIndex));
    }

    private static void onDallaLinSelected(int oldIndex, int newIndex) {
        FeatureFlag.HEARING_TEST_ADVANCED.setEnabled(DeviceSetting.isOnValue(newIndex));
    }

    private static void onNotificationsSelected(int oldIndex, int newIndex) {
        // Index 1 means on, the same mapping that setupNotificationsSpinner and performReset
        // write.
        FeatureFlag.DSP_SHOW_NOTIFICATION_ALERTS.setEnabled(newIndex == 1);
    }

    private void onLanguageSelected(List<InterfaceLanguage> languages, int oldIndex, int newIndex) {
        final InterfaceLanguage language = languages.get(newIndex);
        // The result arrives through the callback. It carries oldIndex so that a refused change
        // can roll the spinner back.
        LanguageManager.setLanguage(rootView.getContext(), language, changed -> onLanguageChangeResult(oldIndex, changed));
    }

    private void onLanguageChangeResult(int oldIndex, boolean changed) {
        if (changed) {
            final Activity activity = getActivity();
            if (activity != null) {
                Bundle bundle = new Bundle();
                // Replacing the extras lets the recreated activity reopen the application settings
                // screen by its ordinal.
                bundle.putInt("screen_ordinal", Screen.APPLICATION_SETTINGS.ordinal());
                activity.getIntent().replaceExtras(bundle);
                activity.recreate();
            }
            // Channel labels are reloaded even when the activity is already gone.
            ChannelLabelSource.getInstance().reload();
        } else {
            // A rejected change puts the spinner back on the language still in effect.
            languageView.setValue(oldIndex);
        }
    }

    private void onAutoCheckSelected(int oldIndex, int newIndex) {
        // Index 0 enables automatic checks; choosing it also calls checkUpdatesIfDue right away.
        boolean enabled = newIndex == 0;
        FeatureFlag.UPDATE_AUTO_CHECK.setEnabled(enabled);
        scheduleUpdateCheck(enabled);
    }

    private void scheduleUpdateCheck(boolean enabled) {
        if (enabled) {
            host.getUpdateController().checkUpdatesIfDue();
        }
    }

    private void refreshVisibility() {
        final DeviceType deviceType = ConfigManager.getDeviceType();

        // Rows are only hidden, never shown again here, so a row hidden for the device type stays
        // gone for this view's lifetime.
        if (!deviceType.supportsVolumeControl()) {
            dallaLinModeView.setVisibility(View.GONE);
        }
        if (!deviceType.supportsLegacyPairing()) {
            notificationsModeView.setVisibility(View.GONE);
        }
    }

    private void onResetClicked(View view) {
        showResetDialog();
    }

}

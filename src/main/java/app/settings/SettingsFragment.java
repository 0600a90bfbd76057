/*
 * Settings screen with connection, application, device and update buttons. The device and update
 * buttons start enabled according to AnalyticsTracker's connection flag. After that, they follow
 * connect and disconnect events from GaiaProvider. The update button's dot shows whether the
 * update controller's state is active and tracks its state changes. Both listeners are added in
 * onViewCreated and removed in onDestroyView, so they live only as long as the view. Clicks open
 * the matching screen, except connection, which navigates to the default destination.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.screen.main.view.CategoryDotButton;

import app.common.UpdateCallback;
import app.common.UpdateResult;
import app.fragment.BaseActionBarFragment;
import app.gaia.GaiaProvider;
import app.gatt.EmptyPacketListener;
import app.navigation.Screen;
import app.protocol.UpdateState;

import callstate.AnalyticsTracker;

public class SettingsFragment extends BaseActionBarFragment implements UpdateCallback {

    private CategoryDotButton updateButton;
    private View deviceButton;
    /**
     * Kept in a field so the same instance added in onViewCreated can be removed in onDestroyView.
     * It uses the button fields, so it must not fire before they are assigned.
     */
    private final EmptyPacketListener enableListener = new EmptyPacketListener() {

        @Override
        public void onDisconnected() {
            deviceButton.setEnabled(false);
            updateButton.setEnabled(false);
        }

        @Override
        public void onConnected() {
            deviceButton.setEnabled(true);
            updateButton.setEnabled(true);
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.main_settings_connection_button).setOnClickListener(this::onConnectionClick);
        view.findViewById(R.id.main_settings_application_button).setOnClickListener(this::onApplicationClick);
        deviceButton = view.findViewById(R.id.main_settings_device_button);
        deviceButton.setOnClickListener(this::onDeviceClick);
        updateButton = view.findViewById(R.id.main_settings_update_button);
        updateButton.setOnClickListener(this::onUpdateClick);
        // The initial enabled state is taken once here; after that only enableListener changes it.
        final boolean connected = AnalyticsTracker.isConnected();
        deviceButton.setEnabled(connected);
        updateButton.setEnabled(connected);
        // The dot is set from the current state before subscribing, so it is correct even if no
        // state change ever arrives.
        updateButton.setDotVisible(host.getUpdateController().getUpdateState().isActive());
        host.getUpdateController().addStateListener(this);
        GaiaProvider.getInstance().addListener(enableListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops callbacks from touching buttons of a destroyed view.
        host.getUpdateController().removeStateListener(this);
        GaiaProvider.getInstance().removeListener(enableListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_main_settings;
    }

    private void onConnectionClick(View v) {
        host.getNavigator().navigateToDefault();
    }

    private void onApplicationClick(View v) {
        performAction(Screen.APPLICATION_SETTINGS);
    }

    private void onDeviceClick(View v) {
        performAction(Screen.DEVICE_SETTINGS);
    }

    private void onUpdateClick(View v) {
        performAction(Screen.HEADSET_UPDATE);
    }

    @Override
    public void onStateChanged(UpdateState oldState, UpdateState newState) {
        updateButton.setDotVisible(newState.isActive());
    }

    @Override
    public void onResultReceived(UpdateResult result) {

    }
}

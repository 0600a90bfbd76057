/*
 * A two-layout action bar, main and details, switched by setMode, that shows the connected
 * device's status. Battery and signal levels are polled through AnalyticsTracker, and the answers
 * arrive as packets on the GaiaProvider listener. Each valid answer schedules the next poll on a
 * shared RequestScheduler, which is paused when the app goes to the background and resumed on
 * return if a device is connected. Ear, CROS, speaker-mode and streaming-call icons follow
 * PropertyProvider listeners that the observe methods add at most once each. Callers must call
 * registerConnectionListener to receive packets, and must call release to undo every registration,
 * including the ToggleListener added at construction.
 */
package com.jaldevan.application.actionbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import callstate.AnalyticsTracker;
import app.feature.FeatureFlag;
import app.gatt.EmptyPacketListener;
import app.dialog2.AlertDialogBuilder;
import app.gaia.GaiaProvider;
import app.hearing2.Ear;
import app.dsp.TntStateMonitor;
import app.gaia.packet.GaiaPacket2;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.state.RoutingMode;
import scheduler.RequestScheduler;
import app.state2.ToggleListener;
import app.state2.ValueListener;
import app.common.OtaUpdateReporter;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.actionbar.view.AmbientNoiseStatusView;
import com.jaldevan.application.actionbar.view.BatteryStatusView;
import com.jaldevan.application.actionbar.view.SignalStatusView;
import com.jaldevan.application.tool.Utils;
import com.jaldevan.application.tool.view.MaterialHighlightButton;

@SuppressLint("ClickableViewAccessibility")
public class JaldeVanActionBar extends FrameLayout implements ToggleListener {


    /**
     * Only two values are acted on: 1 shows the details layout and its action button, and any
     * other value shows the main layout.
     */
    private int mode = MODE_MAIN;
    private View mainView;
    private View statusContainerView;
    private View indicatorsView;
    private BatteryStatusView batteryView;
    private SignalStatusView signalView;
    private ImageView currentEarIcon;
    private ValueListener activeEarListener;
    private ImageView speakerModeIcon;
    private ValueListener speakerModeListener;
    private ImageView streamingCallIcon;
    private ImageView tntIcon;
    private ValueListener streamingCallListener;
    private MaterialHighlightButton mainActionButton;
    private View detailsView;
    private View detailsBackButton;
    private TextView titleView;
    private MaterialHighlightButton detailsActionButton;
    private View detailsSpaceView;
    private AmbientNoiseStatusView detailsAmbientNoiseView;
    private ValueListener crosListener;
    /**
     * At most one ear-switch dialog at a time; the field is cleared when the dialog is dismissed
     * and on disconnect.
     */
    private androidx.appcompat.app.AlertDialog dialog;
    private TntStateMonitor tntStatusListener;
    private View devSyncButton;
    private View updateNotificationView;
    private View dallaLinNotificationView;
    /**
     * Shared by both poll loops, so stopRequests, pause and resume act on battery and signal
     * polling together.
     */
    private final RequestScheduler requestScheduler = new RequestScheduler();
    /**
     * Method references to static methods, so these runnables capture no view state.
     */
    private final Runnable batteryRequest = JaldeVanActionBar::requestBatteryLevel;
    private final Runnable signalRequest = JaldeVanActionBar::requestSignalLevel;

    public JaldeVanActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Only status packets are used: the payload is parsed to a float, normalized to a display
     * level, and both values go to the view. The next poll is scheduled only here, so a missing or
     * non-status answer ends the battery loop until requestInfo runs again.
     */
    private void updateBatteryLevel(GaiaPacket2 packet) {
        if (AnalyticsTracker.isStatusPacket(packet)) {
            batteryView.setVisibility(VISIBLE);
            float value = Utils.parseFloatFromBytes(packet.getPayload());
            float floatValue = Utils.normalizeBatteryVoltage(value);
            batteryView.setLevel(floatValue, value);
            requestScheduler.schedule(batteryRequest, FeatureFlag.BATTERY_STATUS_REQUEST_INTERVAL.getValue());
        }
    }

    private void updateSignalLevel(GaiaPacket2 packet) {
        if (AnalyticsTracker.isStatusPacket(packet)) {
            signalView.setVisibility(VISIBLE);
            // The signal value is the second payload byte; a payload shorter than two bytes throws
            // ArrayIndexOutOfBoundsException.
            byte value = packet.getPayload()[1];
            signalView.setSignalValue(value);
            requestScheduler.schedule(signalRequest, FeatureFlag.SIGNAL_STATUS_REQUEST_INTERVAL.getValue());
        }
    }

    /**
     * Receives events only between registerConnectionListener and unregisterConnectionListener.
     */
    private final EmptyPacketListener connectionListener = new EmptyPacketListener() {
        @Override
        public void onDisconnected() {
            Log.d("ActionBar", "onDisconnected");
            // Polling is cancelled first so no further requests are scheduled for the lost link.
            stopRequests();
            statusContainerView.setVisibility(INVISIBLE);
            batteryView.setVisibility(GONE);
            signalView.setVisibility(GONE);
            currentEarIcon.setVisibility(View.GONE);
            speakerModeIcon.setVisibility(View.GONE);
            tntIcon.setVisibility(GONE);
            // Passing null hides the notification view as well as clearing its click handler.
            setDallaLinNotificationViewClickListener(null);
            removeActiveEarListener();
            removeCrosListener();
            removeSpeakerModeListener();
            removeStreamingCallListener();
            removeTntListener();

            // Closes any open ear-switch dialog and clears the field so a new dialog can open
            // after reconnecting.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }

        @Override
        public void onConnected() {
            Log.d("ActionBar", "onConnected");
            // While an OTA update is running no first poll is sent, and nothing here starts
            // polling later; the status area is still shown.
            if (!OtaUpdateReporter.isUpdateRunning()) {
                requestInfo();

            }
            statusContainerView.setVisibility(VISIBLE);
        }

        @Override
        public void onPacketReceived(Message message, GaiaPacket2 packet, int commandId) {
            // Command 769 carries the signal level, 770 the battery level and 2163 the TNT state.
            // Other commands are ignored.
            switch (commandId) {
                case 769: {
                    updateSignalLevel(packet);
                    break;
                }
                case 770: {
                    updateBatteryLevel(packet);
                    break;
                }
                // A TNT status packet only creates the monitor; from then on the icon follows the
                // monitor's callbacks.
                case 2163:
                    if (AnalyticsTracker.isStatusPacket(packet)) {
                        showTntIndicator();
                    }
                    break;
            }
        }
    };


    private void initViews() {
        inflate(getContext(), R.layout.action_bar_view, this);
        bindMainViews();
        bindDetailsViews();
        setShowDevTextValues(FeatureFlag.SHOW_CONTROL_VALUES.isEnabled());
        // A device may already be connected when this view is built, so the status area is shown
        // and polling started here as well as in onConnected.
        if (JaldeVanApplication.getConnectionManager().isConnected()) {
            statusContainerView.setVisibility(VISIBLE);
            requestInfo();
        } else {
            statusContainerView.setVisibility(INVISIBLE);
        }
        // Registered for foreground and background events so polling can pause and resume; release
        // removes this registration.
        JaldeVanApplication.getInstance().addListener(this);
    }

    private void bindDetailsViews() {
        detailsView = findViewById(R.id.action_bar_details);
        detailsBackButton = detailsView.findViewById(R.id.action_bar_back_button);
        titleView = detailsView.findViewById(R.id.action_bar_title);
        detailsActionButton = detailsView.findViewById(R.id.action_bar_details_action_button);
        detailsSpaceView = detailsView.findViewById(R.id.action_bar_details_space);
        detailsAmbientNoiseView = detailsView.findViewById(R.id.action_bar_status_ambient_noise_view);
    }

    private void bindMainViews() {
        mainView = findViewById(R.id.action_bar_main);
        statusContainerView = mainView.findViewById(R.id.action_bar_status_container_view);

        indicatorsView = statusContainerView.findViewById(R.id.action_bar_indicators_container_view);
        batteryView = statusContainerView.findViewById(R.id.action_bar_status_battery_view);
        signalView = statusContainerView.findViewById(R.id.action_bar_status_signal_view);
        updateNotificationView = statusContainerView.findViewById(R.id.action_bar_status_notification_update);
        dallaLinNotificationView = statusContainerView.findViewById(R.id.action_bar_notification_hearing_test);

        currentEarIcon = indicatorsView.findViewById(R.id.action_bar_status_current_ear);

        speakerModeIcon = indicatorsView.findViewById(R.id.action_bar_status_speaker_mode);
        speakerModeIcon.setColorFilter(Color.WHITE);

        streamingCallIcon = indicatorsView.findViewById(R.id.action_bar_status_streaming_call);
        streamingCallIcon.setColorFilter(Color.WHITE);

        tntIcon = indicatorsView.findViewById(R.id.action_bar_status_tnt);

        mainActionButton = mainView.findViewById(R.id.action_bar_main_action_button);
        devSyncButton = mainView.findViewById(R.id.action_bar_dev_sync_button);
    }

    /**
     * Offers to switch to the ear opposite the stored active ear. Nothing is shown if there is no
     * opposite (null) or a dialog is already open; Yes applies the new ear index, and any
     * dismissal clears the field.
     */
    private void showEarSwitchDialog(View sender) {
        Ear ear = Ear.oppositeOf(DeviceSetting.ACTIVE_EAR.getStoredValue());
        if (ear != null && dialog == null) {
            dialog = new AlertDialogBuilder(getContext())
                    .setMessage(ear.getChangeDialogMessage(getContext().getResources()))
                    .setEndButtonText(getContext().getString(R.string.no))
                    .setStartButtonText(getContext().getString(R.string.yes))
                    .setStartClickListener(v -> onEarSwitchConfirmed(ear, v))
                    .setOnDismissListener(this::onDialogDismissed)
                    .show();
        }
    }

    private static void requestBatteryLevel() {
        Log.d("ActionBar", "requestBatteryLevel");
        AnalyticsTracker.pollBatteryLevel();
    }

    private static void requestSignalLevel() {
        Log.d("ActionBar", "requestSignalLevel");
        AnalyticsTracker.pollSignalLevel();
    }

    private void onCrosChanged(int crosValue) {
        // A value of -1 removes the CROS listener; any other value is mapped through RoutingMode
        // to a side and shown as a non-clickable ear icon.
        if (crosValue == -1) {
            removeCrosListener();
        } else {
            updateCurrentEar(RoutingMode.fromValue(crosValue).getSide(), false);
        }
    }

    private void onActiveEarChanged(int earValue) {
        updateCurrentEar(Ear.fromIndex(earValue), true);
    }

    private void updateCurrentEar(Ear ear, boolean isClickable) {
        // Hidden for null or BOTH, so only a single ear is ever shown.
        if (ear != null && ear != Ear.BOTH) {
            currentEarIcon.setVisibility(View.VISIBLE);
            currentEarIcon.setImageResource(ear.getStatusIconRes());
            // The clickable case removes the touch blocker so a click opens the switch dialog. The
            // other case installs a listener that consumes every touch and drops the click
            // handler, so taps do nothing.
            if (isClickable) {
                currentEarIcon.setOnTouchListener(null);
                currentEarIcon.setOnClickListener(this::showEarSwitchDialog);
            } else {
                currentEarIcon.setOnTouchListener(JaldeVanActionBar::onEarIconTouch);
                currentEarIcon.setOnClickListener(null);
            }
        } else {
            currentEarIcon.setVisibility(View.GONE);
        }
    }

    private void updateSpeakerMode(int speakerMode) {
        // Only 0 and 1 show the icon; DeviceSetting.isOnValue picks the speaker or the earphone
        // drawable, and any other value hides it.
        if (speakerMode != 0 && speakerMode != 1) {
            speakerModeIcon.setVisibility(View.GONE);
        } else {
            speakerModeIcon.setVisibility(View.VISIBLE);
            speakerModeIcon.setImageResource(DeviceSetting.isOnValue(speakerMode)
                    ? R.drawable.ic_proxy_speaker
                    : R.drawable.ic_proxy_earphones);
        }
    }

    private static void onEarSwitchConfirmed(Ear ear, View sender) {
        DeviceSetting.ACTIVE_EAR.apply(ear.getIndex());
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        dialog = null;
    }

    private static boolean onEarIconTouch(View earIcon, MotionEvent event) {
        return true;
    }


    /**
     * Does nothing when the mode is unchanged; 1 shows details and hides main, and any other value
     * does the reverse.
     */
    public void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            if (this.mode == 1) {
                detailsView.setVisibility(VISIBLE);
                mainView.setVisibility(GONE);
            } else {
                mainView.setVisibility(VISIBLE);
                detailsView.setVisibility(GONE);
            }
        }
    }


    /**
     * The connection listener is removed before polls are cancelled, so a late packet cannot
     * schedule a new poll after the cancel.
     */
    public void release() {
        unregisterConnectionListener();
        stopRequests();
        removeActiveEarListener();
        removeCrosListener();
        removeSpeakerModeListener();
        removeStreamingCallListener();
        removeTntListener();
        JaldeVanApplication.getInstance().removeListener(this);
    }

    /**
     * Adds the listener only once, then applies the stored value at once so the icon is correct
     * without waiting for a change.
     */
    public void observeActiveEar() {
        if (activeEarListener == null) {
            activeEarListener = JaldeVanActionBar.this::onActiveEarChanged;
            PropertyProvider.getInstance().addListener(DeviceSetting.ACTIVE_EAR, activeEarListener);
        }
        onActiveEarChanged(DeviceSetting.ACTIVE_EAR.getStoredValue());
    }


    public void observeCros() {
        if (crosListener == null) {
            crosListener = this::onCrosChanged;
            PropertyProvider.getInstance().addListener(DeviceSetting.CROS, crosListener);
        }
        // Unlike onCrosChanged, a stored -1 here leaves the icon untouched and keeps the listener.
        int dev_cros = DeviceSetting.CROS.getStoredValue();
        if (dev_cros != -1) {
            updateCurrentEar(RoutingMode.fromValue(dev_cros).getSide(), false);
        }
    }

    public void observeSpeakerMode() {
        if (speakerModeListener == null) {
            speakerModeListener = this::updateSpeakerMode;
            PropertyProvider.getInstance().addListener(DeviceSetting.SPEAKER_MODE, speakerModeListener);
        }
        updateSpeakerMode(DeviceSetting.SPEAKER_MODE.getStoredValue());
    }

    public void observeStreamingCall() {
        if (streamingCallListener == null) {
            streamingCallListener = this::updateStreamingCall;
            PropertyProvider.getInstance().addListener(DeviceSetting.STREAMING_CALL, streamingCallListener);
        }
        updateStreamingCall(DeviceSetting.STREAMING_CALL.getStoredValue());
    }

    /**
     * Creates the monitor only once; onDeactivated clears the field and hides the icon, so a later
     * TNT packet creates a fresh monitor.
     */
    public void showTntIndicator() {
        if (tntStatusListener == null) {
            tntStatusListener = new TntStateMonitor() {
                @Override
                public void onDeactivated() {
                    tntStatusListener = null;
                    tntIcon.setVisibility(GONE);
                }

                @Override
                public void onActiveChanged(boolean calling) {
                    tntIcon.setVisibility(calling ? VISIBLE : GONE);
                }
            };
        }
    }

    public void removeActiveEarListener() {
        if (activeEarListener != null) {
            PropertyProvider.getInstance().removeListener(DeviceSetting.ACTIVE_EAR, activeEarListener);
            activeEarListener = null;
        }
    }

    public void removeCrosListener() {
        if (crosListener != null) {
            PropertyProvider.getInstance().removeListener(DeviceSetting.CROS, crosListener);
            crosListener = null;
        }
    }

    public void removeSpeakerModeListener() {
        if (speakerModeListener != null) {
            PropertyProvider.getInstance().removeListener(DeviceSetting.SPEAKER_MODE, speakerModeListener);
            speakerModeListener = null;
        }
    }

    public void removeStreamingCallListener() {
        if (streamingCallListener != null) {
            PropertyProvider.getInstance().removeListener(DeviceSetting.STREAMING_CALL, streamingCallListener);
            streamingCallListener = null;
        }
    }


    public void removeTntListener() {
        if (tntStatusListener != null) {
            tntStatusListener.unregister();
            tntStatusListener = null;
        }
    }

    /**
     * Sends both polls immediately; each valid answer then schedules the next one, which keeps
     * polling going.
     */
    public void requestInfo() {
        Log.d("ActionBar", "request Info");
        batteryRequest.run();
        signalRequest.run();
    }

    /**
     * Resumes polling only while connected, whereas onAppBackground pauses it unconditionally.
     */
    @Override
    public void onAppForeground() {
        if (JaldeVanApplication.getConnectionManager().isConnected()) {
            requestScheduler.resume();
        }
    }

    public void setDallaLinNotificationViewClickListener(@Nullable View.OnClickListener clickListener) {
        dallaLinNotificationView.setVisibility(clickListener == null ? GONE : VISIBLE);
        dallaLinNotificationView.setOnClickListener(clickListener);
    }

    public void setShowDevTextValues(boolean show) {
        signalView.setDevValuesTextShown(show);
        batteryView.setDevValuesTextShown(show);
        detailsAmbientNoiseView.setDevValuesTextShown(show);
    }

    /**
     * Passing null hides the update notification; a listener shows it and makes it clickable.
     */
    public void setUpdateNotificationViewClickListener(@Nullable View.OnClickListener clickListener) {
        updateNotificationView.setVisibility(clickListener == null ? GONE : VISIBLE);
        updateNotificationView.setOnClickListener(clickListener);
    }

    private void updateStreamingCall(int streamingCallValue) {
        streamingCallIcon.setVisibility(DeviceSetting.isOnValue(streamingCallValue)
                ? View.VISIBLE
                : View.GONE);
    }

    /**
     * Cancels both poll loops; they restart only through requestInfo, which runs on connect or
     * construction.
     */
    public void stopRequests() {
        requestScheduler.cancelAll();
    }

    public void registerConnectionListener() {
        GaiaProvider.getInstance().addListener(connectionListener);
    }

    public void unregisterConnectionListener() {
        GaiaProvider.getInstance().removeListener(connectionListener);
    }

    @Override
    public void onAppBackground() {
        requestScheduler.pause();
    }

    /**
     * Returns the button of whichever layout mode is active: details for 1, main otherwise.
     */
    public MaterialHighlightButton getActionButton() {
        if (mode == 1) return detailsActionButton;
        return mainActionButton;
    }

    public AmbientNoiseStatusView getDetailsAmbientNoiseView() {
        return detailsAmbientNoiseView;
    }

    public View getDetailsSpaceView() {
        return detailsSpaceView;
    }

    public View getIndicatorsView() {
        return indicatorsView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // consume all touches so that views below the action bar don't get them
        return true;
    }

    public void setDetailsBackButtonClickListener(@Nullable View.OnClickListener clickListener) {
        detailsBackButton.setOnClickListener(clickListener);
    }


    public void setShowDevSyncButton(boolean show) {
        devSyncButton.setVisibility(show ? VISIBLE : GONE);
    }


    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Details mode has no constant and appears as the literal 1 in setMode and getActionButton.
     */
    private static final int MODE_MAIN = 0;
}

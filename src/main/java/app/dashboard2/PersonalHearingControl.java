/*
 * Balance panel that turns personal hearing off before a value change is sent while it is on. In
 * that case writeValue builds a two-step TaskQueue, with command 2104 running enableHearing and
 * then the model's command sending the value, and passes the queue to the subclass dialog.
 * enableHearing writes status 0 and arms a status listener. An on status unlocks the slider and
 * ends the wait; an off status starts a packet listener. Each 2114 packet schedules a restore that
 * locks the slider and writes status 1.
 */
package app.dashboard2;

import android.os.Message;
import android.view.View;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;

import app.feature.FeatureFlag;
import app.gaia.GaiaProvider;
import app.gaia.packet.GaiaPacket2;
import app.gatt.EmptyPacketListener;
import app.gatt.PacketListener;
import app.gatt.TaskQueue;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.settings.toggle.BooleanToggle;
import app.state2.ScrollStateListener;
import app.timer.RestoreTimer;

/**
 * Provides design-specific implementations of Personal Hearing panels and maintains common logic.
 */
public abstract class PersonalHearingControl extends CrosBalanceControl {

    private TaskQueue enableQueue;
    /**
     * Its delay comes from a feature flag; it is scheduled by 2114 packets and cancelled by each
     * value write and by clear.
     */
    private final RestoreTimer restoreTimer = new RestoreTimer(FeatureFlag.DASHBOARD_BALANCE_HEARING_RESTORE_DELAY.getValue());
    /**
     * Watches the personal hearing enable status; it starts disabled and enableHearing turns it
     * on.
     */
    private BooleanToggle stateListener;
    private PacketListener listener;

    private void enableHearing () {
        stateListener.setEnabled (true);
        setHearingEnabled (true);
        setListening (false);

        PropertyProvider.applyValue (DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS, 0);
    }

    private void applyVolume(boolean fromUserInput, int value) {
        restoreTimer.cancel();
        // If the first argument is true the slider's current value is sent, otherwise value is
        // converted from a slider position; writeValue passes its smooth flag as that argument.
        int sendingValue = fromUserInput ? getCurrentValue() : toModelValue(value);

        PropertyProvider.applyValue(getModel(), sendingValue);
    }

    private void setListening (boolean listening) {
        if (listening) {
            // Keeps a second packet listener from being registered.
            if (listener == null) {
                listener = new EmptyPacketListener() {
                    private  void applyHearingState() {
                        slider.setLocked (true);
                        PropertyProvider.applyValue(DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS, 1);
                    }

                    @Override
                    public void onPacketReceived(Message message, GaiaPacket2 packet, int commandId) {
                        if (commandId == 2114) {
                            restoreTimer.schedule(this::applyHearingState);
                        }
                    }
                };

                GaiaProvider.getInstance().addListener(listener);
            }
        } else if (listener != null) {
            GaiaProvider.getInstance().removeListener (listener);
            listener = null;
        }
    }

    @Override
    protected void bindSlider () {
        super.bindSlider();

        stateListener = new BooleanToggle() {
            @Override
            public void onValueChanged(int newState) {
                if (isEnabled()) {
                    // An on status ends the wait and unlocks the slider; an off status starts
                    // listening for command 2114.
                    if (DeviceSetting.isOnValue(newState)) {
                        setEnabled (false); // no need to listen further

                        // the hearing is enabled, we can stop audio listening and setup UI
                        setListening (false);
                        slider.setLocked (false);
                        setHearingEnabled(false);
                    } else {
                        setListening (true);
                    }
                }
            }
        };
        // Disabled until the first queued step runs enableHearing, so status changes reported
        // before then are ignored.
        stateListener.setEnabled (false);

        PropertyProvider.getInstance().addListener(DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS,
                stateListener);
    }

    @Override
    public void resetToMiddle() {
        // do nothing
    }

    @Override
    protected void writeValue(int value, boolean smooth) {
        if (DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS.isEnabled()) {
            // While a queue is in flight, further writes are dropped until its completion callback
            // clears the field.
            if (enableQueue == null) {
                enableQueue = new TaskQueue();
                enableQueue.enqueue(new TaskQueue.QueuedTask(2104,
                        this::enableHearing));

                DeviceSetting model = getModel();
                enableQueue.enqueue(new TaskQueue.QueuedTask(model.getCommandId(),
                        () -> applyVolume(smooth, value)));
                enableQueue.setCompletionCallback(this::onEnableQueueFinished);

                // TaskQueue is passed to showDialog as a Runnable.
                showDialog(enableQueue);
            }
        } else {
            restoreTimer.cancel();
            int sendingValue = toModelValue(value);

            PropertyProvider.applyValue(getModel(), sendingValue);
        }
    }

    private void onEnableQueueFinished (boolean completed) {
        this.enableQueue = null;
    }

    @Override
    protected int getDescriptionStringId() {
        return R.string.balance_description;
    }

    @Override
    public void clear() {
        super.clear();

        if (stateListener != null) {
            PropertyProvider.getInstance().removeListener(DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS,
                    stateListener);
        }

        if (listener != null) {
            JaldeVanApplication.getConnectionManager().removeListener(listener);
        }

        DeviceSetting enableStatus = DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS;

        // If the status is off while a restore or a queued change is still pending, status 1 is
        // written before teardown.
        if (!enableStatus.isEnabled() && (restoreTimer.isPending() || enableQueue != null)) {
            PropertyProvider.applyValue(enableStatus, 1);
        }

        // Cancelled last, so no restore can fire after clear.
        restoreTimer.cancel();
    }

    public PersonalHearingControl(View rootView, ScrollStateListener stateListener) {
        super(rootView, stateListener);
    }

    public abstract void showDialog (Runnable finalizeTask);

    public abstract void setHearingEnabled(boolean enabled);
}

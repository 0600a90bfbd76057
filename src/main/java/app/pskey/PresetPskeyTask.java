/*
 * Reads preset data for the device's hearing modes, and uses the first response to detect whether
 * the device supports the command. start queries HEARING_0, and that answer is recorded in
 * ConfigManager. It then picks one of three paths: query every mode of the device type, retry
 * HEARING_0 as a disabled command, or finish with empty params.
 */
package app.pskey;

import android.os.Message;
import android.util.Log;

import app.device.ConfigManager;
import app.gaia.GaiaProvider;
import app.gatt.EmptyPacketListener;
import app.hearing3.HearingMode;
import app.gaia.packet.GaiaPacket2;
import app.ear.EarState;
import callstate.AnalyticsTracker;

import java.util.LinkedList;
import java.util.List;

public class PresetPskeyTask extends PskeyTask {

    /**
     * True only until the first 2066 response arrives.
     */
    private boolean checkSnkLayer = true;

    public PresetPskeyTask(OnFinishedListener listener) {
        super(listener);
    }

    @Override
    public void start() {
        Log.d("PSKEY", "retrievePskeyParams");
        callback = new EmptyPacketListener() {
            @Override
            public void onPacketReceived(Message msg, GaiaPacket2 packet, int cmdId) {
                // COMMAND_RETRIEVE_PRESET
                if (cmdId == 2066) {
                    final boolean success = AnalyticsTracker.isSuccess(packet);
                    Log.d("PSKEY", "COMMAND_RETRIEVE_PRESET: success = " + success + ", isCheckSnkLayer = " + checkSnkLayer);
                    // the first response tells whether the device supports the preset command
                    if (checkSnkLayer) {
                        checkSnkLayer = false;
                        ConfigManager.setSnkSupported(success);
                        if (success) {
                            params = new PskeyParams(4);
                            // current is still the HEARING_0 command sent by start, so this
                            // payload is stored under HEARING_0 before the device's own mode list
                            // is queued.
                            storeResponse(packet.getPayload());
                            List<HearingMode> hearingModeList = ConfigManager.getDeviceType().getHearingModes();
                            pending = new LinkedList<>();
                            for (HearingMode param : hearingModeList) {
                                pending.add(new PskeyCommand(param));
                            }
                            runNextCommand();
                        } else {
                            EarState status = packet.getStatus();
                            Log.d("PSKEY", "COMMAND_RETRIEVE_PRESET: status = " + status);
                            if (status == EarState.INVALID_PARAMETER) {
                                // No queue exists on this path. If the disabled query succeeds,
                                // its data is stored and runNextCommand finishes with one entry;
                                // if it fails, finish reports params that are still empty.
                                params = new PskeyParams(1);
                                sendCommand(new PskeyCommand(HearingMode.HEARING_0, false));
                            } else {
                                // The listener gets an empty PskeyParams, for which isEmpty is
                                // true, rather than null.
                                params = new PskeyParams();
                                finish();
                            }
                        }
                    } else {
                        if (success) {
                            storeResponse(packet.getPayload());
                            runNextCommand();
                        } else {
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onDisconnected() {
                reset();
            }
        };
        GaiaProvider.getInstance().addListener(callback);
        sendCommand(new PskeyCommand(HearingMode.HEARING_0));
    }
}

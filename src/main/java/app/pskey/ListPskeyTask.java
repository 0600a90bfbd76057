/*
 * Reads preset data for HEARING_0 and then for each mode in a supplied list, one command at a
 * time. start registers a packet listener, queues the commands and sends the first. Each
 * successful 2066 response stores its payload under the current mode and sends the next command.
 * An empty queue or any failed response ends the task through finish.
 */
package app.pskey;

import android.os.Message;
import android.util.Log;

import app.gaia.GaiaProvider;
import app.gatt.EmptyPacketListener;
import app.hearing3.HearingMode;
import app.gaia.packet.GaiaPacket2;
import callstate.AnalyticsTracker;

import java.util.LinkedList;
import java.util.List;

public class ListPskeyTask extends PskeyTask {

    protected List<HearingMode> hearingList;

    public ListPskeyTask(OnFinishedListener listener, List<HearingMode> hearingList) {
        super(listener);
        this.hearingList = hearingList;
    }

    @Override
    public void start() {
        Log.d("PSKEY", "retrievePskeyParams");
        // Capacity counts HEARING_0 plus one entry per listed mode; hearingList must be non-null.
        params = new PskeyParams(hearingList.size() + 1);

        callback = new EmptyPacketListener() {
            @Override
            public void onPacketReceived(Message msg, GaiaPacket2 packet, int cmdId) {
                // COMMAND_RETRIEVE_PRESET
                if (cmdId == 2066) {
                    final boolean success = AnalyticsTracker.isSuccess(packet);
                    if (success) {
                        storeResponse(packet.getPayload());
                        runNextCommand();
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onDisconnected() {
                // A disconnect drops all state without calling the listener, because reset clears
                // it.
                reset();
            }
        };
        GaiaProvider.getInstance().addListener(callback);
        pending = new LinkedList<>();
        pending.add(new PskeyCommand(HearingMode.HEARING_0));
        for (HearingMode param : hearingList) {
            pending.add(new PskeyCommand(param));
        }
        runNextCommand();
    }
}

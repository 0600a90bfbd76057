/*
 * Base for tasks that walk a queue of PskeyCommand objects and collect one short array per mode.
 * Subclasses register callback, fill pending and call runNextCommand. Each response is stored
 * under current, and a null or empty queue leads to finish. finish hands params to the listener,
 * then reset clears all state and unregisters callback.
 */
package app.pskey;

import android.util.Log;

import com.jaldevan.application.tool.Utils;

import app.gaia.GaiaProvider;
import app.gatt.PacketListener;
import callstate.AnalyticsTracker;

import java.util.Queue;

public abstract class PskeyTask {

    protected PskeyParams params;
    protected Queue<PskeyCommand> pending;
    protected PacketListener callback;
    protected PskeyCommand current;

    private OnFinishedListener listener;

    public PskeyTask(OnFinishedListener listener) {
        this.listener = listener;
    }

    public abstract void start();

    public void reset() {
        Log.d("PSKEY", "clear");
        if (callback != null) {
            GaiaProvider.getInstance().removeListener(callback);
            callback = null;
        }
        pending = null;
        current = null;
        params = null;
        // With the listener cleared, a later finish or a reset after a disconnect reports nothing.
        listener = null;
    }

    /**
     * The listener receives the params object before reset nulls the field.
     */
    protected final void finish() {
        if (listener != null) {
            listener.onFinished(params);
        }
        reset();
    }

    protected void sendCommand(PskeyCommand command) {
        current = command;
        if (command.isEnabled()) {
            AnalyticsTracker.trackParamEnabled(command.getParam(), 0);
        } else {
            AnalyticsTracker.trackParamDisabled(command.getParam(), 0);
        }
    }

    protected void runNextCommand() {
        PskeyCommand next = pending == null ? null : pending.poll();
        if (next != null) {
            sendCommand(next);
        } else {
            finish();
        }
    }

    protected void storeResponse(byte[] bytes) {
        // A response that arrives while no command is current is dropped.
        if (current != null) {
            short[] data = toShortArray(bytes);
            params.putParam(current.getParam(), data);
        }
    }

    // skips the first byte and combines the following byte pairs into shorts
    protected static short[] toShortArray(byte[] bytes) {
        // Integer division truncates: an empty array gives 0 shorts, 4 bytes give one short from
        // bytes 1 and 2 with byte 3 ignored, and 5 bytes give two shorts.
        short[] values = new short[(bytes.length - 1) / 2];
        for (int i = 0; i < values.length; i++) {
            final int offset = 2 * i + 1;
            values[i] = (short) Utils.combineBytes(bytes[offset], bytes[offset + 1]);
        }
        return values;
    }

    public interface OnFinishedListener {
        void onFinished(PskeyParams params);
    }
}

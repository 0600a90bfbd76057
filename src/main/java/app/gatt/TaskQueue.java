/*
 * Runs queued Gaia commands one at a time. run registers the listener and starts the head task's
 * action. A packet whose id matches the head task either advances the queue (on SUCCESS) or ends
 * it as failed. A disconnect also ends it as failed. finishQueue unregisters, reports the outcome
 * once to the completion callback, and nulls the queue, after which packets are ignored.
 */
package app.gatt;

import android.os.Message;
import android.util.Log;

import app.device.ConfigManager;
import app.gaia.GaiaProvider;
import app.property.PropertyProvider;
import app.state2.PrioritizedTask;
import app.state2.BooleanCallback;

import callstate.AnalyticsTracker;

import app.bytes.ByteFormatter;

import app.gaia.packet.GaiaPacket2;

import app.ear.EarState;

import java.util.LinkedList;
import java.util.Queue;

public class TaskQueue extends PrioritizedTask {

    private Queue<QueuedTask> taskQueue = new LinkedList<>();

    private final EmptyPacketListener queueListener = new EmptyPacketListener() {
        @Override
        public void onDisconnected() {
            Log.d("QUEUE_SAVE_TASK", "onDisconnected");
            setOnSuccess(null);
            finishQueue(false);
        }

        @Override
        public void onPacketReceived(Message packetProto, GaiaPacket2 def, int id) {
            if (taskQueue == null) {
                return;
            }
            // Only a packet for the head task counts, and packets with other ids are ignored.
            QueuedTask task = taskQueue.peek();
            Log.d("QUEUE_SAVE_TASK", "onPacketReceived: " + id + " =? " + task.taskId);
            if (id == task.taskId) {
                EarState status = def.getStatus();
                if (status == EarState.SUCCESS) {
                    taskQueue.poll();
                    // onSuccess is cleared after it runs, so it fires for at most one successful
                    // task after being set.
                    if (onSuccess != null) {
                        onSuccess.run();
                        setOnSuccess(null);
                    }
                    task = taskQueue.peek();
                    if (task != null) {
                        Log.d("QUEUE_SAVE_TASK", "perform nextTask: " + id);
                        task.action.run();
                    } else {
                        Log.d("QUEUE_SAVE_TASK", "nextTask is NULL notifyFinish");
                        finishQueue(true);
                    }
                } else {
                    // On INSUFFICIENT_RESOURCES, when the protocol variant is set and analytics
                    // knows the id, a fallback queue, if createFallbackQueue provides one, is
                    // handed to PropertyProvider as the resume task. The current queue still
                    // finishes as failed.
                    if (status == EarState.INSUFFICIENT_RESOURCES && ConfigManager.isProtocolVariantSet()) {
                        if (AnalyticsTracker.lookup(id) != null) {
                            TaskQueue fallback = createFallbackQueue();
                            if (fallback != null) {
                                Log.d("QUEUE_SAVE_TASK", "INSUFFICIENT_RESOURCES (" + ByteFormatter.format(id) + ") " + TaskQueue.this.getClass().getSimpleName() + ": " + fallback.taskQueue.size());
                                PropertyProvider.getInstance().setResumeTask(fallback);
                            }
                        }
                    }

                    setOnSuccess(null);
                    Log.d("QUEUE_SAVE_TASK", "task failed. Notify finish");
                    finishQueue(false);
                }
            }
        }
    };
    private String sessionId;
    private Runnable onSuccess;
    private BooleanCallback completionCallback;

    public TaskQueue() {
    }

    /**
     * Copies the pending tasks and onSuccess but not the completion callback. sessionId is taken
     * from analytics at copy time, while the default constructor leaves it null.
     */
    public TaskQueue(TaskQueue task) {
        taskQueue.addAll(task.taskQueue);
        onSuccess = task.onSuccess;
        sessionId = AnalyticsTracker.getSessionId();
    }

    protected TaskQueue createFallbackQueue() {
        // Returning null means no fallback is offered.
        return null;
    }

    private void finishQueue(boolean success) {
        // Unregistering before notifying keeps the callback from seeing further packets. The null
        // queue makes the listener ignore anything that still arrives.
        GaiaProvider.getInstance().removeListener(queueListener);
        notifyFinished(success);
        taskQueue = null;
    }

    protected void notifyFinished(boolean completed) {
        if (completionCallback != null) {
            completionCallback.onToggle(completed);
            completionCallback = null;
        }
    }

    public void enqueue(QueuedTask task) {
        taskQueue.add(task);
    }

    @Override
    public void run() {
        GaiaProvider.getInstance().addListener(queueListener);
        // At least one task must be enqueued first, because peek on an empty queue returns null.
        QueuedTask nextTask = taskQueue.peek();
        nextTask.action.run();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setCompletionCallback(BooleanCallback completionCallback) {
        this.completionCallback = completionCallback;
    }

    protected void setOnSuccess(Runnable onSuccess) {
        this.onSuccess = onSuccess;
    }

    public static class QueuedTask {
        final int taskId;
        final Runnable action;

        public QueuedTask(int taskId, Runnable action) {
            this.taskId = taskId;
            this.action = action;
        }
    }
}

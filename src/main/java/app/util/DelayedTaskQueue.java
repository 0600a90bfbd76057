package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A watchdog on the main thread: it holds one timeout task at a time, and each post replaces the
 * task still pending. A TaskHandle, when one is restored into the queue, is told when each
 * countdown starts and ends.
 */
public class DelayedTaskQueue {

    /**
     * Follows the countdown of the queue it is restored into.
     */
    public abstract static class TaskHandle {
        private long remainingTime;

        /**
         * The time left on a countdown already running when this handle joins the queue.
         */
        public void setRemainingTime(long remainingTime) {
            this.remainingTime = remainingTime;
        }

        public abstract void onTimeOutStart(long millisInFuture);

        public abstract void onTimeOutFinish(long millisInFuture);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;
    private long deadline;
    private TaskHandle session;

    public void post(final Runnable task, long delayMillis) {
        clear();
        deadline = SystemClock.uptimeMillis() + delayMillis;
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (session != null) {
                    session.onTimeOutFinish(0);
                }
                task.run();
            }
        };
        handler.postAtTime(pending, deadline);
        if (session != null) {
            session.onTimeOutStart(delayMillis);
        }
    }

    /**
     * The time until the pending task runs, or 0 when none is pending.
     */
    public long getRemainingTime() {
        if (pending == null) {
            return 0;
        }
        return Math.max(0, deadline - SystemClock.uptimeMillis());
    }

    /**
     * From now on the handle follows this queue's countdowns, starting with the time it was given.
     */
    public void restore(TaskHandle session) {
        this.session = session;
        if (session.remainingTime > 0) {
            session.onTimeOutStart(session.remainingTime);
        }
    }

    /**
     * Cancels the pending task, if any.
     */
    public void clear() {
        if (pending != null) {
            long remaining = getRemainingTime();
            handler.removeCallbacks(pending);
            pending = null;
            if (session != null) {
                session.onTimeOutFinish(remaining);
            }
        }
    }
}

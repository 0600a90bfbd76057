package throttle;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs submitted actions at most once per interval: an action submitted sooner waits on the main
 * thread until the interval is over, and only the latest one waiting runs.
 */
public class ThrottledAction {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long minInterval;
    private long lastRun = Long.MIN_VALUE / 2;
    private Runnable waiting;

    private final Runnable runWaiting = new Runnable() {
        @Override
        public void run() {
            Runnable action = waiting;
            waiting = null;
            if (action != null) {
                lastRun = SystemClock.uptimeMillis();
                action.run();
            }
        }
    };

    public ThrottledAction(long minIntervalMillis) {
        this.minInterval = minIntervalMillis;
    }

    public void submit(Runnable action) {
        handler.removeCallbacks(runWaiting);
        waiting = action;
        long next = lastRun + minInterval;
        if (SystemClock.uptimeMillis() >= next) {
            runWaiting.run();
        } else {
            handler.postAtTime(runWaiting, next);
        }
    }

    /**
     * Drops the action still waiting, if any.
     */
    public void cancel() {
        handler.removeCallbacks(runWaiting);
        waiting = null;
    }
}

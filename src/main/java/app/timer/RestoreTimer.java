package app.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs one task on the main thread after a delay; scheduling again replaces the pending task.
 */
public class RestoreTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long delayMillis;
    private Runnable pending;

    public RestoreTimer() {
        this(0);
    }

    /**
     * @param delayMillis the delay of {@link #schedule(Runnable)}
     */
    public RestoreTimer(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void schedule(Runnable task) {
        schedule(task, delayMillis);
    }

    public void schedule(final Runnable task, long delayMillis) {
        cancel();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                task.run();
            }
        };
        handler.postDelayed(pending, delayMillis);
    }

    public boolean isPending() {
        return pending != null;
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}

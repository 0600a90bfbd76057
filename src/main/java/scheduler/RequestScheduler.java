/*
 * The map is keyed by the caller's Runnable and holds the Pending wrapper that actually goes to
 * the Handler. pause removes the posts but keeps the entries, and resume posts from the map again.
 * LinkedHashMap keeps the scheduling order for those reposts.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs requests on the main thread after their delay, one pending run per request. While paused,
 * pending requests are kept, and resume posts each again with its delay.
 */
public class RequestScheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Runnable, Pending> pending = new LinkedHashMap<>();
    private boolean paused;

    private final class Pending implements Runnable {
        final Runnable request;
        final int delayMillis;

        Pending(Runnable request, int delayMillis) {
            this.request = request;
            this.delayMillis = delayMillis;
        }

        @Override
        public void run() {
            // The entry is removed before the request runs, so a request that schedules itself
            // from run keeps its new entry.
            pending.remove(request);
            request.run();
        }
    }

    public void schedule(Runnable request, int delayMillis) {
        // Scheduling the same request again replaces it and restarts its delay: schedule(r, 500)
        // followed 300 ms later by schedule(r, 500) runs r once, at about 800 ms.
        Pending old = pending.remove(request);
        if (old != null) {
            handler.removeCallbacks(old);
        }
        Pending task = new Pending(request, delayMillis);
        pending.put(request, task);
        if (!paused) {
            handler.postDelayed(task, delayMillis);
        }
    }

    public void pause() {
        paused = true;
        for (Pending task : pending.values()) {
            handler.removeCallbacks(task);
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            for (Pending task : pending.values()) {
                // Each request waits its full delay again: a 1000 ms request paused after 900 ms
                // runs 1000 ms after resume.
                handler.postDelayed(task, task.delayMillis);
            }
        }
    }

    public void cancelAll() {
        for (Pending task : pending.values()) {
            handler.removeCallbacks(task);
        }
        // The paused flag is left as it is.
        pending.clear();
    }
}

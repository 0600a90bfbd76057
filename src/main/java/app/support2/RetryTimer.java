package app.support2;

/**
 * Waits for a number of events, each known by its index, and runs the action once all of them
 * have arrived. An event arriving twice counts once; after cancel nothing runs.
 */
class RetryTimer {

    private final boolean[] arrived;
    private Runnable action;

    RetryTimer(int events, Runnable action) {
        this.arrived = new boolean[events];
        this.action = action;
    }

    void advance(int event) {
        arrived[event] = true;
        for (boolean done : arrived) {
            if (!done) return;
        }
        Runnable run = action;
        action = null;
        if (run != null) run.run();
    }

    void cancel() {
        action = null;
    }
}

/*
 * A DallaLinFlow whose step skipping happens once. The first canSkipStep call marks the flow
 * started, tells the listener the test starts with startEar and returns true; every later call
 * returns false. The retest flag is only stored and read back by isLeftFirst, and runOrDefer hands
 * tasks back unchanged.
 */
package app.brararen;

import app.hearing2.Ear;

public class PreparationTask extends DallaLinFlow {

    private boolean started;
    private boolean requested;

    public PreparationTask(final Ear startEar) {
        super(startEar);
    }

    @Override
    public void onRetestChanged(final boolean isRetest) {
        requested = isRetest;
    }

    @Override
    protected boolean canSkipStep() {
        if (started) {
            return false;

        } else {
            // first call only: notify that the test starts
            started = true;
            if (listener != null) {
                listener.onTestStart(startEar);
            }
            return true;
        }
    }

    @Override
    public boolean isSkippable() {
        return started;
    }

    @Override
    public boolean isLeftFirst() {
        return requested;
    }

    @Override
    protected Runnable runOrDefer(final Runnable task) {
        return task;
    }
}

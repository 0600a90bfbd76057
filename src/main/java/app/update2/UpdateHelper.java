/*
 * getSession returns null for any updater it is given.
 */
package app.update2;

import app.util.DelayedTaskQueue;

public final class UpdateHelper {

    public static DelayedTaskQueue.TaskHandle getSession(UpdateListener updater) {
        return null;
    }
}

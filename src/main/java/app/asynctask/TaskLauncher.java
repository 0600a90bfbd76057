/*
 * Static launch method takes a task callback and returns null.
 */
package app.asynctask;

public final class TaskLauncher<Param, Result> {

    public static Object launch(TaskCallback taskCallback) {
        return null;
    }

}

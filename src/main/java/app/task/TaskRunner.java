package app.task;

/**
 * Runs a task synchronously and hands its result back to the caller.
 */
public interface TaskRunner
{
    <T> T runTask(Task<T> task);

    interface Task<T>
    {
        /** Runs the task and returns its result */
        T execute();
    }
}

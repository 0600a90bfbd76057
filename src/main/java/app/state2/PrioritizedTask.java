package app.state2;

/**
 * A task with a priority; a queue that holds one task keeps the one with the higher priority.
 */
public abstract class PrioritizedTask implements Runnable
{
    private final int priority;

    public PrioritizedTask()
    {
        this(0);
    }

    public PrioritizedTask(int priority)
    {
        this.priority = priority;
    }

    public int getPriority()
    {
        return priority;
    }

    @Override
    public abstract void run();
}

package app.state2;

/**
 * A Runnable that carries the value it works on until it runs.
 */
public abstract class DelayedRunnable<T> implements Runnable
{
    private final T data;

    public DelayedRunnable(T data)
    {
        this.data = data;
    }

    public T getData()
    {
        return data;
    }
}

/*
 * Runs compute() on a worker thread and hands its result to a Callback2 on the main thread. The
 * main-looper Handler queues delivery, and the callback field decides whether delivery still
 * happens: interrupt() clears it, and a delivery clears it too, so a result reaches the callback
 * at most once.
 */
package app.async;

import android.os.Handler;
import android.os.Looper;

public abstract class CallbackThread<T> extends Thread
{
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback2<T> callback;


    /**
     * The callback is checked again here because interrupt() may have cleared it after run()
     * posted this task.
     */
    private void deliver(Object state)
    {
        if (callback != null)
        {
            notifyResult((T) state);
            callback = null;
        }
    }

    public CallbackThread(Callback2<T> callback)
    {
        this.callback = callback;
    }

    @Override
    public void interrupt()
    {
        super.interrupt();
        callback = null;
    }

    @Override
    public void run()
    {
        T state = compute();

        // Skips posting when the thread was interrupted before compute() returned.
        if (this.callback != null)
        {
            // Deliver the result on the main thread
            handler.post(() -> deliver(state));
        }
    }
    /**
     * Subclasses may override this to change how a result is delivered. It runs on the main
     * thread, and only while callback is non-null.
     */
    protected void notifyResult(T state)
    {
        callback.onResult(state);
    }

    protected abstract T compute();
}

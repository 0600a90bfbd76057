package app.state2;

/**
 * Keeps the name being edited and hands it to the callback only when it is committed.
 */
public class NameCommitter
{
    private final ValueCallback<String> callback;
    private String pendingName;

    public NameCommitter(ValueCallback<String> callback)
    {
        this.callback = callback;
    }

    public void update(String name)
    {
        pendingName = name;
    }

    /**
     * Saves the pending name, if any, once.
     */
    public void commit()
    {
        if (pendingName != null)
        {
            String name = pendingName;
            pendingName = null;
            callback.onSelected(name);
        }
    }
}

package app.state2;

/**
 * The kind of network the device is connected to, if any.
 */
public enum NetworkType
{
    NONE,
    WIFI,
    MOBILE;

    public boolean isConnected()
    {
        return this != NONE;
    }
}

package app.gaia.manager;

/**
 * What GaiaManager posts to its event handler; the message's what is the ordinal.
 */
public enum GaiaEventType {
    PACKET,
    SEND,
    CONNECTED,
    DISCONNECTED,
    ERROR;

    /**
     * Returns null for a code that is no event type.
     */
    public static GaiaEventType fromValue(int what) {
        return what >= 0 && what < values().length ? values()[what] : null;
    }
}

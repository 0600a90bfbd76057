package app.gaia.transport;

/**
 * GAIA notification events the app registers for; the value is the event id on the wire.
 */
public enum GaiaRequest {
    DEVICE_STATE_CHANGED(0x05),
    USER_ACTION(0x0B);

    private final int value;

    GaiaRequest(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for an event the app does not know.
     */
    public static GaiaRequest fromCode(byte code) {
        for (GaiaRequest request : values()) {
            if (request.value == code) return request;
        }
        return null;
    }
}

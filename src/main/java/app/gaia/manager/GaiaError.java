package app.gaia.manager;

/**
 * A failure of the classic GAIA link: a code, the cause's message and an extra value.
 */
public class GaiaError {

    public static final int CONNECTION_FAILED = 1;
    public static final int CONNECTION_LOST = 2;
    public static final int SEND_FAILED = 3;

    private final int code;
    private final String message;
    private final int extra;

    public GaiaError(int code, String message, int extra) {
        this.code = code;
        this.message = message;
        this.extra = extra;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "GaiaError{" + code + ", " + message + ", " + extra + '}';
    }
}

package app.ear;

/**
 * Status of a GAIA response, carried in byte 0 of its payload.
 */
public enum EarState {
    SUCCESS(0),
    NOT_SUPPORTED(1),
    INSUFFICIENT_RESOURCES(3),
    INVALID_PARAMETER(5),
    INCORRECT_STATE(6);

    private final int code;

    EarState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns null for a code that is not listed here.
     */
    public static EarState fromCode(int code) {
        for (EarState state : values()) {
            if (state.code == code) return state;
        }
        return null;
    }
}

package errors;

/**
 * Errors that end a firmware install, each with the message it is reported with.
 */
public enum UpdateError {

    ERROR_UNKNOWN("Unknown error");

    private final String message;

    UpdateError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

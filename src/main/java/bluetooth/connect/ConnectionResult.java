/*
 * Holds the outcome of a profile call: a success flag and an error message, which
 * GaiaProfileConnector leaves null on success.
 */
package bluetooth.connect;

public class ConnectionResult {
  private final boolean success;
  private final String errorMessage;

  public ConnectionResult(boolean success, String errorMessage) {
    this.success = success;
    this.errorMessage = errorMessage;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public boolean isSuccess() {
    return success;
  }

  @Override
  public String toString() {
    // A null message prints as null inside the quotes.
    return "ResultStatus{"
        + "isSuccess="
        + success
        + ", errorMessage='"
        + errorMessage
        + '\''
        + '}';
  }
}

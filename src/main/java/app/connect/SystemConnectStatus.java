/*
 * Immutable result of connecting the SCO and A2DP profiles, each with a flag and optional error
 * text. The connection counts as usable when either flag is true, and describeError merges
 * whichever texts exist, SCO first.
 */
package app.connect;

public class SystemConnectStatus {

    private final boolean scoResult;
    private final boolean a2dpResult;
    private final String scoError;
    private final String a2dpError;

    public SystemConnectStatus(boolean scoConnected, String scoError, boolean a2dpConnected, String a2dpError) {
        this.scoResult = scoConnected;
        this.scoError = scoError;
        this.a2dpResult = a2dpConnected;
        this.a2dpError = a2dpError;
    }

    /**
     * Reads only the error strings, not the flags, so it returns null whenever no text was
     * supplied, even if both profiles failed.
     */
    public String describeError() {
        if (scoError != null) {
            if (a2dpError != null) {
                return "SCO: " + scoError + "\nA2DP: " + a2dpError;
            } else {
                return "SCO: " + scoError;
            }
        }
        if (a2dpError != null) {
            return "A2DP: " + a2dpError;
        }
        return null;
    }

    public boolean isAnyConnected() {
        return scoResult || a2dpResult;
    }

    @Override
    public String toString() {
        return "SystemConnectStatus{" +
                "scoResult=" + scoResult +
                ", a2dpResult=" + a2dpResult +
                ", scoError='" + scoError + '\'' +
                ", a2dpError='" + a2dpError + '\'' +
                '}';
    }
}

/*
 * Collects the outcome of one Gaia connection attempt: a transport on success, or an SPP error, a
 * Gaia error or free text on failure. isConnected depends only on the transport, while
 * buildMessage merges the recorded errors into one message for ConnectStatusHolder.
 */
package app.connect;

import app.gaia.manager.GaiaError;
import app.gaia.transport.GaiaTransport;

public class GaiaConnectStatus {

    private GaiaTransport transport;
    private GaiaError sppError;
    private GaiaError gaiaError;
    private String error;

    /**
     * Produces the code, then ": message" when a message exists, then the extra value in hex only
     * when it is positive; code 5, message "timeout" and extra 26 give "5: timeout (0x1a)".
     */
    private static String formatError(GaiaError gaiaError) {
        int code = gaiaError.getCode();
        String message = gaiaError.getMessage();
        int extra = gaiaError.getExtra();

        StringBuilder sb = new StringBuilder();
        sb.append(code);
        if (message != null) {
            if (sb.length() > 0) sb.append(": ");
            sb.append(message);
        }
        if (extra > 0) {
            sb.append(" (0x");
            sb.append(Integer.toHexString(extra));
            sb.append(")");
        }

        return sb.toString();
    }

    public String buildMessage() {
        // Free text takes precedence over both GaiaError values; otherwise SPP comes before Gaia
        // on separate lines, and null means nothing was recorded.
        if (error != null) {
            return error;
        }
        if (sppError != null) {
            if (gaiaError != null) {
                return "SPP: " + formatError(sppError) + "\nGaia: " + formatError(gaiaError);
            } else {
                return "SPP: " + formatError(sppError);
            }
        }
        if (gaiaError != null) {
            return "Gaia: " + formatError(gaiaError);
        }
        return null;
    }

    public boolean isConnected() {
        return transport != null;
    }

    public void setTransport(GaiaTransport transport) {
        this.transport = transport;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setGaiaError(GaiaError error) {
        gaiaError = error;
    }

    public void setSppError(GaiaError error) {
        sppError = error;
    }

    @Override
    public String toString() {
        return "GaiaConnectStatus{" +
                "connectedTransport=" + transport +
                ", sppError=" + sppError +
                ", gaiaError=" + gaiaError +
                ", error='" + error + '\'' +
                '}';
    }
}

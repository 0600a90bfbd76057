/*
 * Tracks one connection run through three stages: pairing, system audio profiles and Gaia. Each
 * stage has its own attempt counter and latest result, and all three share one error string that
 * any stage can overwrite. A caller starts an attempt with a nextXAttempt method, which clears
 * that stage's result and the error, then reports the outcome with a setter. The canRetry and
 * isPairPassedWithoutSystem checks read the counters and the pairing result to decide what to try
 * next.
 */
package app.connect;

public class ConnectStatusHolder {

    /**
     * Null until setPairResult is called, and canRetryGaia treats null the same as success.
     */
    private Boolean pairResult;
    private SystemConnectStatus systemResult;
    private GaiaConnectStatus gaiaResult;

    private String error;

    private int pairAttempts;
    private int systemAttempts;
    private int gaiaAttempts;

    /**
     * Pre-increment makes the first call return 1; clearing error here also discards a failure
     * recorded by an earlier stage.
     */
    public int nextGaiaAttempt() {
        gaiaResult = null;
        error = null;
        return ++gaiaAttempts;
    }

    public int nextPairAttempt() {
        pairResult = null;
        error = null;
        return ++pairAttempts;
    }

    public int nextSystemAttempt() {
        systemResult = null;
        error = null;
        return ++systemAttempts;
    }

    /**
     * The status must be non-null, and only a disconnected status writes the error. buildMessage
     * can return null, so hasNoError may still report true after a failure.
     */
    public void setGaiaStatus(GaiaConnectStatus gaiaStatus) {
        gaiaResult = gaiaStatus;
        if (!gaiaResult.isConnected()) {
            setError(gaiaResult.buildMessage());
        }
    }

    public void setSystemStatus(SystemConnectStatus systemStatus) {
        systemResult = systemStatus;
        if (!systemResult.isAnyConnected()) {
            setError(systemResult.describeError());
        }
    }

    public String getError() {
        return error;
    }

    public int getGaiaAttempts() {
        return gaiaAttempts;
    }

    public int getPairAttempts() {
        return pairAttempts;
    }

    public int getSystemAttempts() {
        return systemAttempts;
    }

    public boolean canRetryGaia() {
        // proceed to connect Gaia unless pairing failed
        return (pairResult == null || pairResult) && gaiaAttempts < 3;
    }

    public boolean canRetryPair() {
        return pairAttempts < 2;
    }

    public boolean isPairPassedWithoutSystem() {
        return pairResult != null && pairResult && systemAttempts == 0;
    }

    public boolean hasNoError() {
        return error == null;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setPairResult(boolean result) {
        pairResult = result;
    }

    @Override
    public String toString() {
        return "ConnectStatusHolder{" +
                "\npairResult=" + pairResult + " attempt=" + pairAttempts + "" +
                "\nsystemResult=" + systemResult + " attempt=" + systemAttempts + "" +
                "\ngaiaResult=" + gaiaResult + " attempt=" + gaiaAttempts + "" +
                "\nerror='" + error + '\'' +
                '}';
    }
}

/*
 * Update command that holds the delays an updater uses for its timeout handlers, plus a
 * protocol-side config object.
 */
package app.update2;

import app.command.DeviceCommand;
import app.feature.FeatureFlag;

public class UpdateParams extends DeviceCommand {
    private final long startTimeout;
    private final long transferRetryDelay;
    private final long installTimeout;
    private final long reconnectDelay;
    /**
     * Fully qualified because app.protocol.UpdateState is a different type from this package's
     * UpdateState enum.
     */
    private final app.protocol.UpdateState config;

    /**
     * The four delays are posted to the same queue as TimeUnit.SECONDS.toMillis values, so they
     * are in milliseconds.
     */
    public UpdateParams(long startTimeout, long transferRetryDelay, long installTimeout, long reconnectDelay, app.protocol.UpdateState config) {
        // The MTU and initial window sizes are read from feature flags each time an instance is
        // built.
        super(FeatureFlag.UPDATE_MTU_SIZE.getValue(), FeatureFlag.UPDATE_INIT_WINDOW_SIZE.getValue(), true);
        this.startTimeout = startTimeout;
        this.transferRetryDelay = transferRetryDelay;
        this.installTimeout = installTimeout;
        this.reconnectDelay = reconnectDelay;
        this.config = config;
    }

    public long getTransferRetryDelay() {
        return transferRetryDelay;
    }

    public long getInstallTimeout() {
        return installTimeout;
    }

    public app.protocol.UpdateState getConfig() {
        return config;
    }

    public long getReconnectDelay() {
        return reconnectDelay;
    }

    public long getStartTimeout() {
        return startTimeout;
    }
}

package app.command;

/**
 * Link settings sent to the BLE device controller before a transfer: the MTU to ask for, the
 * initial window of the transfer and whether the reliable write protocol (RWCP) may be used.
 */
public class DeviceCommand {

    private final int mtuSize;
    private final int initWindowSize;
    private final boolean rwcpEnabled;

    public DeviceCommand(int mtuSize, int initWindowSize, boolean rwcpEnabled) {
        this.mtuSize = mtuSize;
        this.initWindowSize = initWindowSize;
        this.rwcpEnabled = rwcpEnabled;
    }

    public int getMtuSize() {
        return mtuSize;
    }

    public int getInitWindowSize() {
        return initWindowSize;
    }

    public boolean isRwcpEnabled() {
        return rwcpEnabled;
    }

    @Override
    public String toString() {
        return "mtu=" + mtuSize + ", window=" + initWindowSize + ", rwcp=" + rwcpEnabled;
    }
}

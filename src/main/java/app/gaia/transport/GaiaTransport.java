package app.gaia.transport;

/**
 * How a GAIA link reaches the device: over BLE, or over an RFCOMM socket with the serial port
 * profile or the GAIA service record.
 */
public enum GaiaTransport {
    UNKNOWN,
    BLE,
    BT_SPP,
    BT_GAIA
}

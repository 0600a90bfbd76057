package app.update;

import app.property.DeviceSetting;

/**
 * A new value for one device setting, as decoded from a device response.
 */
public class StateUpdate {

    private final DeviceSetting setting;
    private final int value;

    public StateUpdate(DeviceSetting setting, int value) {
        this.setting = setting;
        this.value = value;
    }

    public DeviceSetting getSetting() {
        return setting;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return setting + "=" + value;
    }
}

package app.moduleinfo;

/**
 * Mutable holder for device version and identity strings. Every field stays null until its setter
 * is called. Callers read softwareVersion as the hardware version (device type, About, support and
 * update reports), bootloaderVersion as the firmware version (update check, About's software row)
 * and hardwareVersion as the product id.
 */
public class DeviceInfo {

    private String softwareVersion;
    private String hardwareVersion;
    private String bootloaderVersion;
    private String model;
    private String serialNumber;

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getBootloaderVersion() {
        return bootloaderVersion;
    }

    public String getModel() {
        return model;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setBootloaderVersion(String bootloaderVersion) {
        this.bootloaderVersion = bootloaderVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

}

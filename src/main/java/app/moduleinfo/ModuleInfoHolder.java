/*
 * Mutable holder for a release number and a module serial number. Both stay null until their
 * setters run, and either can be overwritten at any time.
 */
package app.moduleinfo;

public class ModuleInfoHolder {

    private String releaseNumber;
    private String moduleSerialNumber;

    public String getModuleSerialNumber() {
        return this.moduleSerialNumber;
    }

    public String getReleaseNumber() {
        return this.releaseNumber;
    }

    public void setModuleSerialNumber(String moduleSerialNumber) {
        this.moduleSerialNumber = moduleSerialNumber;
    }

    public void setReleaseNumber(String releaseNumber) {
        this.releaseNumber = releaseNumber;
    }

    @Override
    public String toString() {
        // String concatenation prints an unset field as the text null inside the quotes, for
        // example releaseNumber='null'.
        return "ModuleInfoHolder{" +
                "releaseNumber='" + this.releaseNumber + '\'' +
                ", moduleSerialNumber='" + this.moduleSerialNumber + '\'' +
                '}';
    }

}

/*
 * Mutable holder of an update's outcome, filled through setters. Success means only that no error
 * code is set, so any error code, 0 included, marks a failure. OtaUpdateReporter sends the update
 * point only in that failure case.
 */
package app.common;

public class UpdateResult {

    private Integer errorCode;
    private String localPath;
    private boolean clearLocalFile;
    private String fileName;
    private String updatePoint;
    private String errorMessage;

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUpdatePoint() {
        return updatePoint;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isClearLocalFile() {
        return clearLocalFile;
    }

    /**
     * Derived rather than stored, so it cannot disagree with errorCode.
     */
    public boolean isSuccess() {
        return errorCode == null;
    }

    public void setClearLocalFile(boolean clearLocalFile) {
        this.clearLocalFile = clearLocalFile;
    }

    /**
     * Setting null after an error code turns the result back into a success.
     */
    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUpdatePoint(String updatePoint) {
        this.updatePoint = updatePoint;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        // Leaves out localPath and errorMessage, so logs of this string do not show them.
        return "UpdateResult{" +
                "errorCode=" + errorCode +
                ", isClearLocalFile=" + clearLocalFile +
                ", fileName='" + fileName + '\'' +
                ", updatePoint=" + updatePoint +
                '}';
    }
}

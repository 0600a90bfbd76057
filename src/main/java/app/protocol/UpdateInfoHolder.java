/*
 * Immutable record of one offered update: where to fetch it, the local file name to use, and the
 * release notes shown to the user.
 */
package app.protocol;

public class UpdateInfoHolder implements DownloadRequest {

    private final String url;
    /**
     * From a server reply this is the URL's last path segment; in dummy mode it equals url.
     */
    private final String fileName;
    private final String releaseNotes;

    public UpdateInfoHolder(String url, String fileName, String notes) {
        this.url = url;
        this.fileName = fileName;
        this.releaseNotes = notes;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String getFileName() {
        return this.fileName;
    }

    @Override
    public String getReleaseNotes() {
        return this.releaseNotes;
    }

    @Override
    public String toString() {
        return "UpdateInfoHolder{" +
                "url='" + url + '\'' +
                ", fileName='" + fileName + '\'' +
                ", releaseNotes='" + releaseNotes + '\'' +
                '}';
    }
}

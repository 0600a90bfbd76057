package app.protocol;

/**
 * What a download task fetches: the file's name and the release notes that go with it.
 */
public interface DownloadRequest {

    String getFileName();

    String getReleaseNotes();
}

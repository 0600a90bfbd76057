/*
 * Callback for a download task's percentage progress and its final file, which is null on failure.
 */
package download;

import app.protocol.DownloadRequest;

import java.io.File;

public interface DownloadListener {
    void onDownloadComplete(File file, DownloadRequest request);
    void onProgress(int value);
}

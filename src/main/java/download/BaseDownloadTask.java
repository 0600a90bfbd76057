/*
 * Shared base for background download tasks: subclasses produce a File, or null on failure, from
 * String parameters in doInBackground. This class relays their progress and result to the listener
 * on the main thread, together with the original request.
 */
package download;

import android.os.AsyncTask;
import android.util.Log;

import app.common.OtaUpdateReporter;
import app.protocol.DownloadRequest;

import java.io.File;
import java.lang.ref.WeakReference;

public abstract class BaseDownloadTask extends AsyncTask<String, Integer, File> {
    protected final WeakReference<DownloadListener> listener;
    protected final DownloadRequest request;

    public BaseDownloadTask(DownloadListener listener, DownloadRequest request) {
        // Held weakly so a running task does not keep the listener alive; once it is collected,
        // progress and completion are silently dropped.
        this.listener = new WeakReference<>(listener);
        this.request = request;
    }

    @Override
    protected void onPostExecute(File file) {
        Log.d(OtaUpdateReporter.TAG, "onPostExecute? "+((file==null?"fail":file.exists())));
        DownloadListener l = listener.get();
        if (l != null) {
            l.onDownloadComplete(file, request);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        DownloadListener l = listener.get();
        if (l != null) {
            l.onProgress(progress[0]);
        }
    }
}

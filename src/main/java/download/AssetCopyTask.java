/*
 * Copies a bundled asset into an app-private file on a background thread, then reports progress in
 * steps and hands the resulting File to the listener through the base task.
 */
package download;

import android.content.Context;

import com.jaldevan.application.JaldeVanApplication;

import app.protocol.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopyTask  extends BaseDownloadTask {
    public AssetCopyTask(DownloadListener listener, DownloadRequest request) {
        super(listener, request);
    }

    @Override
    protected File doInBackground(String... params) {
        publishProgress(0);

        // Both parameters are required: the asset name first, the target file name second.
        String assetName = params[0];
        String targetFile = params[1];

        try (InputStream in = JaldeVanApplication.getInstance().getAssets().open(assetName);
             FileOutputStream out = JaldeVanApplication.getInstance().openFileOutput(targetFile, Context.MODE_PRIVATE)) {

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

        } catch (Exception e) {
            // Any open, read or write failure yields null, which onPostExecute passes on to the
            // listener as the failed result.
            return null;
        }
        // report progress gradually once the copy is done
        for(int i = 1; i <= 100; i++) {
            try {
                Thread.sleep(30);
                publishProgress(i);
            } catch (InterruptedException e) {
                break;
            }

        }
        return new File(JaldeVanApplication.getInstance().getFilesDir(), targetFile);
    }
}

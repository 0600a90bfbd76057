/*
 * Downloads a URL into an app-private file on a background thread. It returns that File, or null
 * if the server answers anything but 200, an exception occurs or the task is cancelled. Before the
 * transfer starts it reports update stage 0 with the file name, and while reading it publishes
 * percentage progress through the base task.
 */
package download;

import android.content.Context;
import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.rest.model.log.UpdateStageDetailsModel;

import app.common.OtaUpdateReporter;
import app.protocol.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloadTask extends BaseDownloadTask {
    public HttpDownloadTask(DownloadListener listener, DownloadRequest request) {
        super(listener, request);
    }
    @Override
    protected void onPreExecute() {
        UpdateStageDetailsModel updateDetails = new UpdateStageDetailsModel();
        updateDetails.setFileName(request.getFileName());
        // Runs on the main thread before doInBackground, so stage 0 is reported even when the
        // download later fails.
        OtaUpdateReporter.sendUpdateStage(0,
                true, updateDetails);
    }

    @Override
    protected File doInBackground(String... params) {
        // Parameters are the URL first and the target file name second.
        String url = params[0];
        String targetFile = params[1];

        FileOutputStream fileOutput = null;
        InputStream inputStream = null ;
        HttpURLConnection httpConn = null;
        try {
            URL downloadUrl = new URL(url);
            httpConn = (HttpURLConnection) downloadUrl.openConnection();
            httpConn.connect();
            
            if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Is -1 when the server sends no length, in which case no progress is published.
                int totalSize = httpConn.getContentLength();
                inputStream = httpConn.getInputStream();
                fileOutput = JaldeVanApplication.getInstance().openFileOutput(targetFile, Context.MODE_PRIVATE);
                byte[] buffer = new byte[4096];
                int current;
                long downloaded = 0;
                while ((current = inputStream.read(buffer)) != -1) {
                    // Checked once per chunk, so a cancel takes effect before the next write and
                    // the task returns null.
                    if (isCancelled()) {
                        inputStream.close();
                        return null;
                    }
                    downloaded += current;
                    if (totalSize > 0) {
                        // For example 2048 bytes of 8192 gives (2048 * 100) / 8192 = 25.
                        int progress = (int) ((downloaded * 100f) / totalSize);
                        publishProgress(progress);
                    }
                    fileOutput.write(buffer, 0, current);
                }
            } else {
                Log.d(OtaUpdateReporter.TAG, "Server returned HTTP "+httpConn.getResponseCode()+" "+
                        httpConn.getResponseMessage());
                return null;
            }

        } catch (Exception e) {
            Log.d(OtaUpdateReporter.TAG, "load fail: "+e);
            return null;
        } finally {
            // Runs on every exit, including the early returns, closing the file and stream and
            // releasing the connection.
            try { if (fileOutput != null) fileOutput.close(); } catch (IOException ignored) {}
            try { if (inputStream != null) inputStream.close(); } catch (IOException ignored) {}
            if (httpConn != null){httpConn.disconnect();}
        }
        // Built from the target name in the app's files directory, where openFileOutput wrote it.
        File outputFile = new File(JaldeVanApplication.getInstance().getFilesDir(), targetFile);
        Log.d(OtaUpdateReporter.TAG, "file exists? "+outputFile.exists());
        return outputFile;
    }
}

/*
 * Holds the update-available row: a notes text and three mutually exclusive controls chosen by
 * update state, namely a download button, a start button and a download progress area. Callers
 * attach click listeners to the two buttons and push progress as a number, which only changes the
 * progress text.
 */
package app.ui.update;

import android.view.View;
import android.widget.TextView;

import com.jaldevan.application.R;

import app.protocol.UpdateState;

public class UpdateAvailableViewHolder extends BaseViewHolder
{
    private final View downloadButton;
    private final View startButton;
    private final View downloadProgress;
    private final TextView progressText;
    private final TextView notesText;

    public UpdateAvailableViewHolder(View itemView)
    {
        super(itemView);
        downloadButton = itemView.findViewById(R.id.update_download_button);
        startButton = itemView.findViewById(R.id.update_start_button);
        downloadProgress = itemView.findViewById(R.id.update_download_progress);
        // The progress text is looked up inside the progress area, so it is shown and hidden along
        // with it.
        progressText = downloadProgress.findViewById(R.id.update_download_progress_text);

        notesText = itemView.findViewById(R.id.update_notes_text);
    }

    public void setDownloadProgress(int progress) {
        // The int fills the downloading pattern string. The text is visible only after
        // setState(DOWNLOADING) has shown the progress area.
        progressText.setText(
                String.format(
                        itemView.getResources().getString(R.string.downloading_progress_pattern),
                        progress));
    }

    public void setState(UpdateState state) {
        switch (state) {
            case AVAILABLE_TO_DOWNLOAD:
                downloadButton.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.GONE);
                break;
            case LOCAL_FILE_AVAILABLE:
                downloadButton.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
                downloadProgress.setVisibility(View.GONE);
                break;
            case DOWNLOADING:
                downloadButton.setVisibility(View.GONE);
                startButton.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.VISIBLE);
                break;
            // Other states leave every control's visibility as it was.
            default:
                break;
        }
    }

    public void setStartClickListener(View.OnClickListener listener) {
        // Replaces any earlier listener on the button; passing null removes it.
        startButton.setOnClickListener(listener);
    }

    public void setDownloadClickListener(View.OnClickListener listener) {
        downloadButton.setOnClickListener(listener);
    }

    public void setNotes(String text) {
        notesText.setText(text);
    }
}

/*
 * Holds the update-install screen and shows one of four layouts per update step: a spinner for
 * validation and install, a circle with a percentage for file transfer, and a check or fail icon
 * at the end. Each step also sets the title from the state's own message, and all steps except
 * FAIL set a details line. Progress arrives as a fraction, and the constructor starts in the
 * validation step.
 */
package app.ui.update;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.CircleProgressView;

import app.update2.UpdateState;

public class UpdateInstallViewHolder extends BaseViewHolder
{
    private final TextView titleText;
    private final TextView detailsText;
    private final ImageView statusImage;

    private final View progressContainer;
    private final CircleProgressView circleProgress;
    private final TextView progressText;
    private final ProgressBar progressBar;

    public UpdateInstallViewHolder(View view)
    {
        super(view);

        titleText = view.findViewById(R.id.update_install_title_text);
        detailsText = view.findViewById(R.id.update_install_details_text);
        statusImage = view.findViewById(R.id.update_install_status_image);

        progressContainer = view.findViewById(R.id.update_circle_progress_container_view);
        // The circle sits inside its container, so hiding the container hides the circle.
        circleProgress = progressContainer.findViewById(R.id.update_circle_progress_view);
        progressText = view.findViewById(R.id.update_progress_text);
        progressBar = view.findViewById(R.id.update_progress_bar_view);

        setStep(UpdateState.VALIDATION);
    }

    /**
     * Expects a fraction: 0.456 goes to the circle unchanged and shows Math.round(45.6) = 46 in
     * the percentage pattern.
     */
    public void setProgress(float progress)
    {
        circleProgress.setProgress(progress);
        progressText.setText(
                String.format(
                        itemView.getResources().getString(R.string.percentage_text_pattern),
                        Math.round(progress*100)));
    }

    public void setStep(UpdateState state)
    {
        // The title is updated before the switch, so every state sets it, including FAIL.
        setTitle(state.getMessage(itemView.getResources()));
        switch (state) {
            case FILE_TRANSFER:
                progressBar.setVisibility(View.GONE);
                progressContainer.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                statusImage.setVisibility(View.GONE);
                // Resets the circle and the text to 0 each time file transfer starts.
                setProgress(0);
                setDetails(itemView.getResources().getString(R.string.headset_update_message));
                detailsText.setGravity(Gravity.START);
                break;
            case COMPLETE:
                progressBar.setVisibility(View.GONE);
                progressContainer.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.drawable.ic_round_check_circle_outline_128dp);
                setDetails(itemView.getResources().getString(R.string.headset_update_latest_version_message));
                // End states center the details text, while working states align it to the start.
                detailsText.setGravity(Gravity.CENTER);
                break;
            case VALIDATION:
            case INSTALL:
                progressBar.setVisibility(View.VISIBLE);
                progressContainer.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
                statusImage.setVisibility(View.GONE);
                setDetails(itemView.getResources().getString(R.string.headset_update_message));
                detailsText.setGravity(Gravity.START);
                break;
            // FAIL does not call setDetails, so the details text keeps whatever the previous step
            // set.
            case FAIL:
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
                progressContainer.setVisibility(View.GONE);
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.drawable.ic_round_fail_circle_outline_128dp);
                detailsText.setGravity(Gravity.CENTER);
                break;
        }
    }

    public void setDetails(String message)
    {
        detailsText.setText(message);
    }

    public void setTitle(String title)
    {
        titleText.setText(title);
    }
}

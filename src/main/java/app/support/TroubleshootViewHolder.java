/*
 * Shows the troubleshoot section's button and progress bar, and switches them between the idle and
 * running states.
 */
package app.support;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldevan.application.R;

public class TroubleshootViewHolder extends SectionViewHolder {
  private final TextView button;
  private final ProgressBar progress;

  public TroubleshootViewHolder(View v) {
    super(v);
    button = v.findViewById(R.id.support_section_troubleshoot_button);
    progress = v.findViewById(R.id.support_section_troubleshoot_progress);
  }

  /**
   * While running, the button is disabled, the spinner shown, and the button faded to 0.4 alpha
   * over 250 ms. False reverses all three, so rebinding with either value fully resets a reused
   * row.
   */
  public void setRunning(boolean running) {
    button.setEnabled(!running);
    progress.setVisibility(running ? View.VISIBLE : View.GONE);
    button.animate().alpha(running ? 0.4f : 1).setDuration(250);
  }

  public void setButtonListener(View.OnClickListener listener) {
    button.setOnClickListener(listener);
  }
}

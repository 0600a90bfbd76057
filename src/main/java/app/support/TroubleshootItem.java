/*
 * Holds the troubleshoot section's click listener and a mutable running flag, false until set.
 * SupportFragment updates the flag, and SupportAdapter passes it to TroubleshootViewHolder on each
 * bind.
 */
package app.support;

import android.view.View;

public class TroubleshootItem extends SupportItem {
  private final View.OnClickListener listener;
  private boolean running;

  public TroubleshootItem(CharSequence title, View.OnClickListener listener) {
    super(title);
    this.listener = listener;
  }

  @Override
  protected int getViewType() {
    return VIEW_TYPE_TROUBLESHOOT;
  }

  public View.OnClickListener getListener() {
    return listener;
  }

  public boolean isRunning() {
    return running;
  }

  public void setRunning(boolean running) {
    this.running = running;
  }
}

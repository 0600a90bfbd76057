/*
 * Holds the dialog's root view and its start and end buttons, which binders and the view callback
 * receive.
 */
package app.dialog2;

import android.view.View;
import android.widget.TextView;

public class DialogViews {
  public final View view;
  public final TextView startButton;
  public final TextView endButton;

  public DialogViews(View view, TextView startButton, TextView endButton) {
    this.view = view;
    this.startButton = startButton;
    this.endButton = endButton;
  }
}

/*
 * Subclasses set up the dialog's text field in onBind. bind keeps the field so getText can read it
 * later, and getText needs bind to run first.
 */
package app.dialog2;

import android.widget.EditText;

public abstract class TextInputBinder {
  private EditText editText;

  protected abstract void onBind(EditText editText, DialogViews views);

  public final void bind(EditText editText, DialogViews views) {
    this.editText = editText;
    onBind(editText, views);
  }

  public String getText() {
    return editText.getText().toString();
  }

}

/*
 * Puts two option buttons in a single-select group. bind disables the dialog's start button,
 * stores the group for getSelectedOption, then passes it to onBind. Call getSelectedOption only
 * after bind.
 */
package app.dialog2;

import com.google.android.material.button.MaterialButton;

import app.dallalin.SingleSelectGroup;

public abstract class ButtonOptionBinder {
  private SingleSelectGroup binder;

  protected abstract void onBind(SingleSelectGroup selector, DialogViews views);

  public final void bind(MaterialButton btnYes, MaterialButton btnNo, DialogViews views) {
    views.startButton.setEnabled(false);
    final SingleSelectGroup selector = new SingleSelectGroup(btnYes, btnNo);
    this.binder = selector;
    onBind(selector, views);
  }

  public Integer getSelectedOption() {
    return binder.getSelectedIndex();
  }

}

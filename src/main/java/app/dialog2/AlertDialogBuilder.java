/*
 * Collects dialog settings through chained setters and, in show, inflates a content view, fills in
 * only the parts that were set, wires the buttons and returns the shown dialog. Each show call
 * inflates a fresh view, so every stub in it is inflated at most once. A button click runs its
 * stored listener and then dismisses, so the click listener runs before any dismiss listener. The
 * input binder, the option binder and the view callback each receive a DialogViews that wraps the
 * root view and both buttons.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jaldevan.application.R;

import app.dialog.DialogBuilder;

import app.state2.ValueCallback;

public class AlertDialogBuilder {

  private final Context context;
  private CharSequence title;
  private CharSequence message;

  private CharSequence startButtonText;
  private View.OnClickListener startClickListener;
  private boolean verticalButtons;
  private CharSequence endButtonText;
  private View.OnClickListener endClickListener;
  /**
   * Applies to both the back-press cancel and a touch outside the dialog; it defaults to true.
   */
  private boolean cancelable = true;
  /**
   * Null selects the built-in layout with button stubs. A custom layout must contain a view for
   * each id that show looks up for the parts that were set.
   */
  private Integer layoutRes;
  private Integer bottomImageRes;
  private Integer topImageRes;
  private DialogInterface.OnDismissListener dismissListener;
  private TextInputBinder editTextBinder;
  private ValueCallback<DialogViews> viewBinder;
  private ButtonOptionBinder optionBinder;

  public AlertDialogBuilder(Context context) {
    this.context = context;
  }

  /**
   * With no listener set, the button only closes the dialog.
   */
  private void handleStartClick(AlertDialog dialog, View view) {
    if (startClickListener != null) {
      startClickListener.onClick(view);
    }
    dialog.dismiss();
  }

  private void handleEndClick(AlertDialog dialog, View view) {
    if (endClickListener != null) {
      endClickListener.onClick(view);
    }
    dialog.dismiss();
  }

  /**
   * OK is the start button and runs listener before closing; Cancel is the end button with no
   * listener, so it only closes. The dismiss listener runs after either choice and after a cancel.
   */
  public static AlertDialog showConfirmDialog(Context context, CharSequence message, View.OnClickListener listener, DialogInterface.OnDismissListener dismissListener) {
    return new AlertDialogBuilder(context)
        .setMessage(message)
        .setEndButtonText(context.getString(R.string.cancel))
        .setStartButtonText(context.getString(R.string.ok))
        .setStartClickListener(listener)
        .setOnDismissListener(dismissListener).show();

  }

  public AlertDialog show() {
    final View view;
    // The default layout holds both button rows as stubs. Only the row that matches
    // verticalButtons is inflated, and the other row is never inflated.
    if (layoutRes == null) {
      view = View.inflate(context, R.layout.alert_dialog_content_view, null);
      final ViewStub actionsStub = view.findViewById(verticalButtons ?
          R.id.alert_dialog_buttons_vertical : R.id.alert_dialog_buttons_horizontal);
      actionsStub.inflate();
    } else {
      view = View.inflate(context, layoutRes, null);
    }
    // The dialog is created before the buttons are wired because the click lambdas capture it in
    // order to dismiss it.
    final AlertDialog dialog = new DialogBuilder(context)
        .setCustomView(view).create();
    if (this.title != null) {
      final TextView tv = view.findViewById(R.id.alert_dialog_title);
      tv.setVisibility(View.VISIBLE);
      tv.setText(this.title);
    }
    if (this.message != null) {
      final TextView tv = view.findViewById(R.id.alert_dialog_message);
      tv.setVisibility(View.VISIBLE);
      tv.setText(this.message);
    }
    // The button is looked up whether or not its text is set, so binders get it even when it stays
    // hidden. findViewById returns null if the layout lacks the id.
    final TextView btnStart = view.findViewById(R.id.alert_dialog_button_start);
    if (this.startButtonText != null) {
      btnStart.setVisibility(View.VISIBLE);
      btnStart.setText(this.startButtonText);
      btnStart.setOnClickListener(v -> handleStartClick(dialog, v));
    }
    final TextView btnEnd = view.findViewById(R.id.alert_dialog_button_end);
    if (this.endButtonText != null) {
      btnEnd.setVisibility(View.VISIBLE);
      btnEnd.setText(this.endButtonText);
      btnEnd.setOnClickListener(v -> handleEndClick(dialog, v));
    }
    if (bottomImageRes != null) {
      final ImageView iv = view.findViewById(R.id.alert_dialog_image_bottom);
      iv.setImageResource(bottomImageRes);
      iv.setVisibility(View.VISIBLE);
    }
    if (topImageRes != null) {
      final ImageView iv = view.findViewById(R.id.alert_dialog_image_top);
      iv.setImageResource(topImageRes);
      iv.setVisibility(View.VISIBLE);
    }
    // The stub is inflated only when a binder is set, and the cast requires the stub's layout to
    // be an EditText.
    if (editTextBinder != null) {
      final ViewStub editTextStub = view.findViewById(R.id.alert_dialog_edit_text);
      final EditText editText = (EditText) editTextStub.inflate();
      editTextBinder.bind(editText, new DialogViews(view, btnStart, btnEnd));
    }
    // The selector stub must contain two buttons with the option ids; their types are inferred as
    // MaterialButton for bind.
    if (optionBinder != null) {
      final ViewStub optionStub = view.findViewById(R.id.alert_dialog_button_option_selector);
      final View selectorView = optionStub.inflate();
      optionBinder.bind(selectorView.findViewById(R.id.button_option_start), selectorView.findViewById(R.id.button_option_end), new DialogViews(view, btnStart, btnEnd));
    }
    if (dismissListener != null) {
      dialog.setOnDismissListener(dismissListener);
    }
    // This runs after every other part is set up, so the callback sees the final title, message,
    // buttons and any inflated input or selector.
    if (viewBinder != null) {
      viewBinder.onSelected(new DialogViews(view, btnStart, btnEnd));
    }
    dialog.setCanceledOnTouchOutside(cancelable);
    dialog.setCancelable(cancelable);
    dialog.show();
    return dialog;
  }

  public AlertDialogBuilder setBottomImageRes(int res) {
    this.bottomImageRes = res;
    return this;
  }

  public AlertDialogBuilder setOptionBinder(ButtonOptionBinder binder) {
    this.optionBinder = binder;
    return this;
  }

  public AlertDialogBuilder setVerticalButtons(boolean verticalButtons) {
    this.verticalButtons = verticalButtons;
    return this;
  }

  public AlertDialogBuilder setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
    return this;
  }

  public AlertDialogBuilder setLayoutRes(Integer layoutRes) {
    this.layoutRes = layoutRes;
    return this;
  }

  public AlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
    this.dismissListener = dismissListener;
    return this;
  }

  public AlertDialogBuilder setEditTextBinder(TextInputBinder editTextBinder) {
    this.editTextBinder = editTextBinder;
    return this;
  }

  public AlertDialogBuilder setEndClickListener(View.OnClickListener endClickListener) {
    this.endClickListener = endClickListener;
    return this;
  }

  public AlertDialogBuilder setEndButtonText(CharSequence endButtonText) {
    this.endButtonText = endButtonText;
    return this;
  }

  public AlertDialogBuilder setViewBinder(ValueCallback<DialogViews> viewBinder) {
    this.viewBinder = viewBinder;
    return this;
  }

  public AlertDialogBuilder setMessage(CharSequence message) {
    this.message = message;
    return this;
  }

  public AlertDialogBuilder setStartClickListener(View.OnClickListener startClickListener) {
    this.startClickListener = startClickListener;
    return this;
  }

  public AlertDialogBuilder setStartButtonText(CharSequence startButtonText) {
    this.startButtonText = startButtonText;
    return this;
  }

  public AlertDialogBuilder setTitle(CharSequence title) {
    this.title = title;
    return this;
  }

  public AlertDialogBuilder setTopImageRes(int res) {
    this.topImageRes = res;
    return this;
  }
}

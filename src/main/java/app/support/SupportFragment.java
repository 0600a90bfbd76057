/*
 * Builds the support screen as a RecyclerView with one troubleshoot section followed by three
 * contact sections. Tapping the troubleshoot button opens a non-cancelable dialog whose form is
 * prefilled from the info last saved in ConfigManager. Send saves the entered e-mail and phone and
 * passes them to the host's support controller. The controller's success flag becomes the
 * troubleshoot item's running state, and row 0 is rebound to show it. The open dialog and a
 * pending keyboard runnable are kept in fields so onDestroyView can dismiss and cancel them.
 */
package app.support;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;
import com.jaldevan.application.rest.model.support.SupportUserInfoModel;

import app.device.ConfigManager;

import app.dialog2.AlertDialogBuilder;
import app.dialog2.DialogManager;
import app.dialog2.DialogViews;

import app.fragment.BaseActionBarFragment;

import app.state2.DelayedRunnable;
import app.state2.InputUtils;
import app.state2.ValueCallback;

import app.widget.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SupportFragment extends BaseActionBarFragment {
  private SupportAdapter adapter;
  private TroubleshootItem troubleshootItem;
  private Runnable showKeyboardRunnable;
  private AlertDialog supportDialog;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_screen_support;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    RecyclerView list = view.findViewById(R.id.support_recycler);
    list.setLayoutManager(new LinearLayoutManager(getContext()));
    list.addItemDecoration(new PaddingItemDecoration(view.getContext(),
      getResources().getDimensionPixelSize(R.dimen.side_padding)));
    // The adapter is kept in a field because setTroubleshooting later notifies it of changes.
    list.setAdapter(adapter = new SupportAdapter(buildItems()));
    list.setItemAnimator(null);
  }

  private List<SupportItem> buildItems() {
    List<SupportItem> items = new ArrayList<>(4);
    // The troubleshoot item is added first, and setTroubleshooting relies on it sitting at
    // position 0. Its running flag starts from the controller, so a run already in progress is
    // shown again whenever the view is rebuilt.
    items.add(troubleshootItem = new TroubleshootItem(getString(R.string.troubleshoot_title), this::onTroubleshootClicked));
    troubleshootItem.setRunning(host.getSupportController().isTroubleshooting());
    items.add(new ContactItem(getString(R.string.us_canada), "(555) 010 0100", getString(R.string.toll_free),"support.usa@company.example"));
    items.add(new ContactItem(getString(R.string.greater_china), "+852 5550 0100", getString(R.string.hong_kong),"+86 155 5500 0100", getString(R.string.mainland_china),"support@company.example"));
    items.add(new ContactItem(getString(R.string.rest_of_the_world),"+972 55 500 0100", "support@company.example"));
    return items;
  }

  /**
   * Receives the controller's success result. True shows the button disabled with a spinner, and
   * false restores it.
   */
  private void setTroubleshooting(boolean troubleshooting) {
    troubleshootItem.setRunning(troubleshooting);
    adapter.notifyItemChanged(0);
  }

  private void onTroubleshootClicked(View view) {
    showSupportDialog();
  }

  private void showSupportDialog() {
    // Repeated taps while the dialog is up return here instead of stacking a second dialog.
    if (DialogManager.isDialogShowing(supportDialog)) return;
    SupportInfoForm binder = new SupportInfoForm();
    supportDialog = new AlertDialogBuilder(rootView.getContext())
      .setLayoutRes(R.layout.alert_dialog_content_support)
      .setCancelable(false)
      .setTopImageRes(R.drawable.ic_warning_72dp)
      .setMessage(getText(R.string.type_your_support_info))
      .setStartButtonText(getString(R.string.send_title))
      .setEndButtonText(getString(R.string.cancel))
      .setViewBinder(binder)
      .setStartClickListener((View view) -> {
        submitSupportInfo(binder, view);
      })
      .setOnDismissListener(this::onDialogDismissed)
      .show();
  }

  /**
   * Returns early when the fragment has no host. The info is saved before sending, so the next
   * dialog opens with the same values whatever the controller reports.
   */
  private void submitSupportInfo(SupportInfoForm binder, View btnSend) {
    if (host == null) return;
    SupportUserInfoModel supportUserInfoModel = new SupportUserInfoModel();
    supportUserInfoModel.setEmail(binder.getEmail());
    supportUserInfoModel.setPhone(binder.getPhone());
    ConfigManager.setSupportUserInfo(supportUserInfoModel);
    host.getSupportController().sendSupportInfo(supportUserInfoModel, success -> setTroubleshooting(success));
  }

  /**
   * Clears the reference so the field never points at a closed dialog and the next tap builds a
   * fresh one.
   */
  private void onDialogDismissed(DialogInterface dialog) {
    supportDialog = null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    DialogManager.dismissIfShowing(supportDialog);
    // Removes a keyboard runnable that has not run yet, so it cannot fire after the view is gone.
    if (showKeyboardRunnable != null) {
      rootView.removeCallbacks(showKeyboardRunnable);
      showKeyboardRunnable = null;
    }
  }

  /**
   * Binds the dialog's form fields when DialogViews arrive and reads them back on Send. getEmail
   * and getPhone need onSelected to have run first, because the fields are assigned only there.
   */
  class SupportInfoForm implements ValueCallback<DialogViews> {
    EditText emailField;
    EditText phoneField;

    // Loose e-mail format check
    final Pattern emailPattern = java.util.regex.Pattern.compile(
      "^\\S+@\\S+\\.\\S+$");

    @Override
    public void onSelected(DialogViews views) {
      emailField = views.view.findViewById(R.id.alert_dialog_email_edit_text);
      phoneField = views.view.findViewById(R.id.alert_dialog_phone_edit_text);
      View startButton = views.startButton;
      emailField.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
          startButton.setEnabled(emailPattern.matcher(s).matches());
        }
      });
      // Use the last configuration entered by the user
      SupportUserInfoModel supportUserInfo = ConfigManager.getSupportUserInfo();
      if (supportUserInfo != null) {
        emailField.setText(supportUserInfo.getEmail());
        phoneField.setText(supportUserInfo.getPhone());
      }
      // Read after the prefill, so the cursor position and the initial Send state reflect the
      // restored e-mail rather than an empty field.
      CharSequence content = emailField.getText();
      // Place cursor at the end
      emailField.setSelection(content.length());
      // Needed because with no saved info setText never runs and the watcher never fires, so Send
      // would otherwise keep its initial enabled state.
      startButton.setEnabled(emailPattern.matcher(content).matches());
      // Show the keyboard for the e-mail field after a short delay
      if (showKeyboardRunnable == null) {
        showKeyboardRunnable = new DelayedRunnable<EditText>(emailField) {
          public void run() {
            // Cleared first so a later onSelected can schedule again. The null check above keeps
            // two runnables from being queued at once.
            showKeyboardRunnable = null;
            InputUtils.showKeyboard(getData());
          }
        };
        rootView.postDelayed(showKeyboardRunnable, 350);
      }
    }

    String getEmail() {
      return emailField.getText().toString();
    }

    String getPhone() {
      return phoneField.getText().toString();
    }
  }
}

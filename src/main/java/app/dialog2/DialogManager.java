/*
 * Shows the app's recurring alert dialogs and tracks each one under an integer type, so a second
 * request while a dialog of that type is open is ignored. Each instance show method builds its
 * dialog with AlertDialogBuilder, stores the returned dialog under its type, and sets a dismiss
 * listener that deletes that entry, which lets the type be shown again. dismissDialog and
 * dismissDialogs close dialogs by type; only the dismiss listener removes the entry. Static
 * helpers build list-choice dialogs and a one-time notice, and none of these is tracked.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;
import com.jaldevan.application.tool.Utils;

import app.device.ConfigManager;
import app.dialog.DialogBuilder;
import app.dsp.TntController;
import app.hearing2.DallaLinUtils;
import app.navigation.SimpleNavigationTarget;
import app.option.OptionListAdapter;
import app.prefs.AppPreferences;
import app.property.PropertyProvider;
import app.state2.ValueCallback;

import callstate.AnalyticsTracker;

import java.util.List;

public class DialogManager {

  /**
   * These are the keys into activeDialogs. Each show method uses its own key, and callers of
   * dismissDialog pass these values.
   */
  private final static int UPDATE_AVAILABLE_DIALOG = 0;
  private final static int TURN_ON_DIALOG = 1;
  private final static int UPDATE_DIALOG = 2;
  private final static int SAVE_SUCCESS_DIALOG = 3;
  private final static int EARPHONE_MODE_DIALOG = 4;
  private final static int HEADSET_ERROR_DIALOG = 5;
  private final static int LOCATION_DENIED_DIALOG = 6;
  private final static int MESSAGE_DIALOG = 7;
  private final static int HEADSET_TYPE_CHOOSE = 8;
  private final static int LOADING_DIALOG = 9;

  // Dialogs currently shown, keyed by dialog type; an entry is removed when its dialog is dismissed
  private final SparseArray<AlertDialog> activeDialogs = new SparseArray<>();

  /**
   * This is the apply action for headset error 2162: it restarts through the controller, then asks
   * the activity to show its restart dialog.
   */
  private static void applyNow(MainActivity mainActivity, View v) {
    TntController.getInstance().onRestart();
    mainActivity.showRestartDialog();
  }

  private void onDismissWithCallback(Runnable callback, DialogInterface dialog) {
    removeDialog(EARPHONE_MODE_DIALOG);
    if (callback != null) {
      callback.run();
    }
  }

  /**
   * Stores a pending navigation pair built from the tracker's pending key and a target on the
   * activity's navigator, then shows the restart dialog. No navigation happens in this method.
   */
  private static void openHeadsetPage(MainActivity activity, View v) {
    activity.setPendingNavigation(new Pair<>(AnalyticsTracker.getPendingKey(), new SimpleNavigationTarget(activity.getNavigator())));
    activity.showRestartDialog();
  }

  /**
   * The raw ValueCallback passes the selected item through unchecked. The dialog closes after the
   * callback, and it also closes when no callback is set.
   */
  private static void onOptionChosen(ValueCallback optionProvider, AlertDialog dialog, Object option) {
    if (optionProvider != null) {
      optionProvider.onSelected(option);
    }
    dialog.dismiss();
  }

  /**
   * Opens the system details screen for this app, identified by a package URI built from the
   * context's package name.
   */
  private static void openAppSettings(Context context, View v) {
    Intent i = new Intent();
    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    i.setData(Uri.fromParts("package", context.getPackageName(), null));
    context.startActivity(i);
  }

  /**
   * The dialog is shown before the item listener is attached, because the listener needs the
   * dialog reference to dismiss it. A selection runs optionProvider with the item, then closes the
   * dialog. The dialog is not recorded in activeDialogs, so each call opens another dialog.
   */
  public static <T> AlertDialog createOptionsDialog(Context context, CharSequence message, OptionListAdapter<T> adapter, ValueCallback<T> optionProvider) {
    View listDialogView = View.inflate(context, R.layout.dialog_list_options_view, null);
    ((TextView) listDialogView.findViewById(R.id.dialog_message)).setText(message);
    RecyclerView optionsRecyclerView = listDialogView.findViewById(R.id.dialog_list_options_recycler);
    optionsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    optionsRecyclerView.setAdapter(adapter);
    AlertDialog dialog = new DialogBuilder(context).setCustomView(listDialogView).show();
    adapter.setOnItemSelectedListener(item -> onOptionChosen(optionProvider, dialog, item));
    return dialog;
  }

  public static void showImprovedUiDialog(MainActivity activity) {
    final AppPreferences prefs = AppPreferences.getInstance();
    // The notice is skipped if the new-UI flag is already set, if the app was not just updated, or
    // if the last version code is 200 or more. For example, an update from version code 150 shows
    // it and an update from 210 does not.
    if (prefs.isNewUi() || !Utils.isAppUpdated() || prefs.getLastVersionCode() >= 200) {
      return;
    }
    // The flag is written before the dialog is shown, so the notice does not appear again even if
    // the dialog is closed without a choice.
    prefs.setNewUi(true);
    new AlertDialogBuilder(activity)
        .setVerticalButtons(true)
        .setTitle(activity.getString(R.string.improved_user_interface))
        .setMessage(activity.getString(R.string.new_version_description))
        .setStartButtonText(activity.getString(R.string.view_tutorial))
        .setEndButtonText(activity.getString(R.string.continue_to_app))
        .setStartClickListener(v -> openTutorialLink(activity, v))
        .show();
  }

  /**
   * Accepts null and does nothing for a dialog that is already closed.
   */
  public static void dismissIfShowing(AlertDialog dialog) {
    if (isDialogShowing(dialog)) {
      dialog.dismiss();
    }
  }

  public static boolean isDialogShowing(AlertDialog dialog) {
    return (dialog != null && dialog.isShowing());
  }

  /**
   * An absent type yields null from the array, and dismissIfShowing ignores null. The entry is not
   * deleted here; the dialog's dismiss listener does that.
   */
  public void dismissDialog(int dialogType) {
    dismissIfShowing(activeDialogs.get(dialogType));
  }

  public void showUpdateDialog(MainActivity activity, View.OnClickListener postponeListener) {
    // Every tracked show method starts with this guard: while an entry exists for the type, the
    // call returns without building a dialog.
    if (hasActiveDialog(UPDATE_DIALOG)) return;
    // The protocol variant chooses only the message text; the buttons are the same either way.
    final boolean isNewProtocol = ConfigManager.isProtocolVariantSet();
    // The dialog cannot be cancelled, so it closes only through a button or from code. Apply
    // finishes the test through launchUpdate, and then the builder dismisses the dialog.
    final AlertDialogBuilder dialog = new AlertDialogBuilder(activity)
        .setVerticalButtons(true)
        .setTopImageRes(R.drawable.ic_power_off_72dp)
        .setStartButtonText(activity.getString(R.string.apply_now))
        .setEndButtonText(activity.getString(R.string.postpone_update))
        .setStartClickListener(v -> launchUpdate(activity, v))
        .setCancelable(false)
        .setOnDismissListener(dialogInterface -> onUpdateDismissed(dialogInterface))
        .setMessage(activity.getString(isNewProtocol ? R.string.headset_restart_auto_message : R.string.assessment_result_save_turn_off_alert_message));
    // Without a postpone listener the end button still closes the dialog.
    if (postponeListener != null) {
      dialog.setEndClickListener(postponeListener);
    }
    putDialog(UPDATE_DIALOG, dialog.show());
  }

  /**
   * The option binder disables OK when it binds the two choices, and nothing here enables it
   * again, so OK stays disabled unless the binder's onBind does so. OK passes the selected index
   * to callback and then the builder dismisses; Cancel only dismisses.
   */
  public void showHeadsetTypeDialog(Context context, ValueCallback<Integer> callback, ButtonOptionBinder optionBinder) {
    if (hasActiveDialog(HEADSET_TYPE_CHOOSE)) return;
    putDialog(HEADSET_TYPE_CHOOSE, new AlertDialogBuilder(context)
        .setCancelable(false)
        .setTopImageRes(R.drawable.ic_headphones_72)
        .setMessage(context.getString(R.string.hearing_test_headset_type_choose_message))
        .setStartButtonText(context.getString(R.string.ok))
        .setEndButtonText(context.getString(R.string.cancel))
        .setOptionBinder(optionBinder)
        .setStartClickListener(v -> onHeadsetTypeChosen(callback, optionBinder, v))
        .setOnDismissListener(dialogInterface -> onHeadsetTypeDismissed(dialogInterface))
        .show());
  }

  /**
   * On dismiss the record is cleared first, then onDismissed runs.
   */
  public void showEarphoneModeDialog(Context context, Runnable onDismissed) {
    if (hasActiveDialog(EARPHONE_MODE_DIALOG)) return;
    final AlertDialogBuilder dialog = new AlertDialogBuilder(context)
        .setTopImageRes(R.drawable.proxy_idle_state_img)
        .setMessage(context.getString(R.string.switch_to_earphone_mode))
        .setEndButtonText(context.getString(R.string.ok))
        .setOnDismissListener(dialogInterface -> onDismissWithCallback(onDismissed, dialogInterface));
    putDialog(EARPHONE_MODE_DIALOG, dialog.show());
  }

  public void showHeadsetErrorDialog(MainActivity activity, int error) {
    // An error with no message resource gets no dialog at all, and this check runs before the
    // duplicate check.
    Integer resId = AnalyticsTracker.getErrorMessageRes(error);
    if (resId == null) return;
    if (hasActiveDialog(HEADSET_ERROR_DIALOG)) return;
    AlertDialogBuilder builder;
    // With a protocol variant set, the dialog is non-cancelable with vertical apply and discard
    // buttons. For error 2162, apply restarts and discard cancels the retry operation. For any
    // other mapped error, apply opens the headset page and discard clears the resume task.
    if (ConfigManager.isProtocolVariantSet()) {
      if (error == 2162) {
        builder = new AlertDialogBuilder(activity)
            .setVerticalButtons(true)
            .setCancelable(false)
            .setTopImageRes(R.drawable.ic_power_off_72dp)
            .setStartButtonText(activity.getString(R.string.apply_now))
            .setEndButtonText(activity.getString(R.string.discard))
            .setStartClickListener(v -> applyNow(activity, v))
            .setEndClickListener(v -> onRestartClicked(v));
      } else {
        builder = new AlertDialogBuilder(activity)
            .setVerticalButtons(true)
            .setCancelable(false)
            .setTopImageRes(R.drawable.ic_power_off_72dp)
            .setStartButtonText(activity.getString(R.string.apply_now))
            .setEndButtonText(activity.getString(R.string.discard))
            .setStartClickListener(v -> openHeadsetPage(activity, v))
            .setEndClickListener(v -> onDiscardClicked(v));
      }
    } else {
      // Without a variant, the dialog has a single OK button that only dismisses, and it stays
      // cancelable because the builder defaults to true.
      builder = new AlertDialogBuilder(activity)
          .setEndButtonText(activity.getString(R.string.ok));
    }
    // All three branches share the message and the dismiss tracking.
    putDialog(HEADSET_ERROR_DIALOG, builder
        .setMessage(activity.getString(resId))
        .setOnDismissListener(dialogInterface -> onHeadsetErrorDismissed(dialogInterface))
        .show());
  }

  /**
   * The dialog uses its own layout with no button text set and cannot be cancelled, so it stays
   * open until code dismisses it, for example with dismissDialog on this type.
   */
  public void showLoadingDialog(Context context, CharSequence title, CharSequence message) {
    if (hasActiveDialog(LOADING_DIALOG)) return;
    putDialog(LOADING_DIALOG, new AlertDialogBuilder(context)
        .setLayoutRes(R.layout.alert_dialog_content_loading)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setOnDismissListener(dialogInterface -> onLoadingDismissed(dialogInterface))
        .show());
  }

  /**
   * OK only closes; Edit opens this app's system settings page and then closes.
   */
  public void showLocationDeniedDialog(Context context) {
    if (hasActiveDialog(LOCATION_DENIED_DIALOG)) return;
    putDialog(LOCATION_DENIED_DIALOG, new AlertDialogBuilder(context)
        .setMessage(context.getString(R.string.location_denied_alert_message))
        .setStartButtonText(context.getString(R.string.ok))
        .setEndButtonText(context.getString(R.string.edit))
        .setEndClickListener(v -> openAppSettings(context, v))
        .setOnDismissListener(dialogInterface -> onLocationDismissed(dialogInterface))
        .show());

  }

  /**
   * The dialog has a single OK button; tapping it or cancelling removes the entry through the
   * dismiss listener.
   */
  public void showSaveSuccessDialog(Context context) {
    if (hasActiveDialog(SAVE_SUCCESS_DIALOG)) return;
    putDialog(SAVE_SUCCESS_DIALOG, new AlertDialogBuilder(context)
        .setVerticalButtons(true)
        .setTopImageRes(R.drawable.ic_check_circle_outline_72dp)
        .setMessage(context.getString(R.string.assessment_result_save_success_alert_message))
        .setOnDismissListener(dialogInterface -> onSaveSuccessDismissed(dialogInterface))
        .setStartButtonText(context.getString(R.string.ok))
        .show());
  }

  public void showTurnOnDialog(Context context) {
    if (hasActiveDialog(TURN_ON_DIALOG)) return;
    putDialog(TURN_ON_DIALOG, new AlertDialogBuilder(context)
        .setVerticalButtons(true)
        .setCancelable(true)
        .setTopImageRes(R.drawable.ic_power_on_72dp)
        .setMessage(context.getString(R.string.assessment_result_save_turn_on_alert_message_2))
        .setOnDismissListener(dialogInterface -> onTurnOnDismissed(dialogInterface))
        .setStartButtonText(context.getString(R.string.ok))
        .show());
  }

  /**
   * The start listener may be null, and then View update only closes the dialog.
   */
  public void showUpdateAvailableDialog(Context context, View.OnClickListener startBtnClickListener) {
    if (hasActiveDialog(UPDATE_AVAILABLE_DIALOG)) return;
    putDialog(UPDATE_AVAILABLE_DIALOG, new AlertDialogBuilder(context)
        .setMessage(context.getString(R.string.headset_update_available_message))
        .setStartButtonText(context.getString(R.string.view_update))
        .setEndButtonText(context.getString(R.string.later))
        .setStartClickListener(startBtnClickListener)
        .setTopImageRes(R.drawable.ic_round_notification_important_72dp)
        .setOnDismissListener(dialogInterface -> onUpdateAvailableDismissed(dialogInterface))
        .show());
  }

  /**
   * iconResId goes straight to the top image, so it must be a valid drawable id.
   */
  public void showMessageDialog(Context context, String message, int iconResId) {
    if (hasActiveDialog(MESSAGE_DIALOG)) return;
    putDialog(MESSAGE_DIALOG, new AlertDialogBuilder(context)
        .setTopImageRes(iconResId)
        .setMessage(message)
        .setEndButtonText(context.getString(R.string.ok))
        .setOnDismissListener(dialogInterface -> onMessageDismissed(dialogInterface))
        .show());

  }

  private static void launchUpdate(MainActivity activity, View v) {
    DallaLinUtils.finishTest(activity);
  }

  private void onUpdateDismissed(DialogInterface dialogInterface) {
    removeDialog(UPDATE_DIALOG);
  }

  /**
   * getSelectedOption reads the group that was created when show bound optionBinder, so this click
   * can only come after that binding.
   */
  private static void onHeadsetTypeChosen(ValueCallback<Integer> callback, ButtonOptionBinder optionBinder, View v) {
    if (callback != null) {
      callback.onSelected(optionBinder.getSelectedOption());
    }
  }

  private void onHeadsetTypeDismissed(DialogInterface dialogInterface) {
    removeDialog(HEADSET_TYPE_CHOOSE);
  }

  /**
   * Discard action for error 2162: cancels the controller's pending retry.
   */
  private static void onRestartClicked(View v) {
    TntController.getInstance().cancelRetryOperation();
  }

  /**
   * Discard action for other mapped errors: clears the stored resume task.
   */
  private static void onDiscardClicked(View v) {
    PropertyProvider.getInstance().setResumeTask(null);
  }

  private void onHeadsetErrorDismissed(DialogInterface dialogInterface) {
    removeDialog(HEADSET_ERROR_DIALOG);
  }

  private void onLoadingDismissed(DialogInterface dialogInterface) {
    removeDialog(LOADING_DIALOG);
  }

  private void onLocationDismissed(DialogInterface dialogInterface) {
    removeDialog(LOCATION_DENIED_DIALOG);
  }

  /**
   * Opens the tutorial offered by the improved-UI notice, passing a fixed identifier string.
   */
  private static void openTutorialLink(MainActivity activity, View v) {
    Utils.openTutorial(activity, "PLj0jCr-xOgXup0VS-pz4Qzqmk9UkNgy_8");
  }

  private void onSaveSuccessDismissed(DialogInterface dialogInterface) {
    removeDialog(SAVE_SUCCESS_DIALOG);
  }

  private void onTurnOnDismissed(DialogInterface dialogInterface) {
    removeDialog(TURN_ON_DIALOG);
  }

  private void onUpdateAvailableDismissed(DialogInterface dialogInterface) {
    removeDialog(UPDATE_AVAILABLE_DIALOG);
  }

  private void onMessageDismissed(DialogInterface dialogInterface) {
    removeDialog(MESSAGE_DIALOG);
  }

  /**
   * Wraps the list in an OptionListAdapter and hands it to createOptionsDialog, so showing and
   * selecting work the same way.
   */
  public static <T> AlertDialog createListDialog(Context context, CharSequence message, List<T> options, ValueCallback<T> optionProvider) {
    OptionListAdapter<T> adapter = new OptionListAdapter<>(options);
    return createOptionsDialog(context, message, adapter, optionProvider);
  }

  private void removeDialog(int dialogType) {
    activeDialogs.delete(dialogType);
  }

  private void putDialog(int dialogType, AlertDialog dialog) {
    activeDialogs.put(dialogType, dialog);
  }

  /**
   * A type counts as active when its key is present, whether or not the dialog is showing; the
   * entry lasts until its dismiss listener deletes it.
   */
  private boolean hasActiveDialog(int dialogType) {
    return activeDialogs.indexOfKey(dialogType) >= 0;
  }

  /**
   * Closes each given type in order, and types with no stored dialog are skipped.
   */
  public void dismissDialogs(int... types) {
    for (int type : types) {
      dismissDialog(type);
    }
  }

}

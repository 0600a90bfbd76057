/*
 * Shows toasts through the application context, but only while the app is in the foreground;
 * otherwise it returns null. The last toast is kept in a static field so the next call can cancel
 * it, and each convenience method asks for that cancel, so a new message replaces the one on
 * screen.
 */
package app.dialog2;

import android.widget.Toast;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;

public class ToastUtils {
  private static Toast currentToast;

  public static Toast showToast(String message, int duration, boolean cancelPrevious) {
    if (!JaldeVanApplication.isInForeground()) return null;
    if (cancelPrevious && currentToast != null) {
      currentToast.cancel();
    }
    currentToast = Toast.makeText(JaldeVanApplication.getInstance(), message, duration);
    currentToast.show();
    return currentToast;
  }

  public static void showUpdateCheckError() {
    showLongToast(JaldeVanApplication.getInstance().getString(R.string.update_check_error));
  }

  public static void showLongToast(String message) {
    showToast(message, Toast.LENGTH_LONG, true);
  }

  public static void showShortToast(String message) {
    showToast(message, Toast.LENGTH_SHORT, true);
  }

  public static void showMessage(String message) {
    showShortToast(message);
  }

}

/*
 * Static helpers for keyboard, focus, touch and display tasks. Each hide-keyboard entry point ends
 * in hideSoftInput, which asks the input method manager to hide the keyboard for the window of a
 * given view. The activity variants use the currently focused view and do nothing when no view has
 * focus. Other helpers convert dp to pixels, read display metrics through the application's window
 * manager, hit-test screen coordinates against a view and report layout direction.
 */
package app.state2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jaldevan.application.JaldeVanApplication;
import com.google.android.material.textfield.TextInputLayout;

public class InputUtils
{
    public static float dpToPx(float dp, Resources resources)
    {
        // For example, 8dp at density 2.0 gives 16px.
        return dp * resources.getDisplayMetrics().density;
    }

    public static DisplayMetrics getDisplayMetrics()
    {
        WindowManager windowManager = (WindowManager) JaldeVanApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static void hideKeyboardFromActivity(Activity activity, boolean clearFocus)
    {
        View focus = activity.getCurrentFocus();
        if (focus != null)
        {
            if (clearFocus) focus.clearFocus();
            hideSoftInput(activity, focus);
        }
    }

    public static void hideKeyboardFromContext(Context context)
    {
        // Non-activity contexts, including null, are ignored.
        if (context instanceof Activity)
        {
            hideKeyboardFromActivity((Activity) context, true);
        }
    }

    public static void hideKeyboardFromLayout(TextInputLayout textInputLayout)
    {
        textInputLayout.clearFocus();
        Context context = textInputLayout.getContext();
        hideSoftInput(context, textInputLayout);
    }

    private static void hideSoftInput(Context context, View srcView)
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case nothing is hidden.
        if (imm != null)
        {
            imm.hideSoftInputFromWindow(srcView.getWindowToken(), 0);
        }
    }

    public static boolean isTouchInsideView(final float x, final float y, View view)
    {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        // The comparisons are strict, so edges count as outside: for a view at x 100 with width
        // 50, both x = 100 and x = 150 return false.
        return (x > viewX && x < (viewX + view.getWidth()) && y > viewY && y < (viewY + view.getHeight()));
    }

    public static void setWindowTouchable(Activity activity, boolean touchable)
    {
        // With touchable false the window stops receiving touches until this is called again with
        // true.
        if (touchable) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        else
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public static void showKeyboard(EditText input)
    {
        input.requestFocus();
        Context context = input.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so the keyboard is shown for this field.
        imm.showSoftInput(input, 0);
    }

    public static void hideKeyboard(Activity activity)
    {
        hideKeyboardFromActivity(activity, true);
    }

    public static boolean isLtr(Resources resources)
    {
        Configuration configuration = resources.getConfiguration();
        int direction = configuration.getLayoutDirection();
        return direction == 0 /* LAYOUT_DIRECTION_LTR */;
    }
}

/*
 * Base activity that applies the app's chosen language and text direction and adds a
 * press-back-twice-to-exit gesture. attachBaseContext wraps the context through LanguageManager,
 * applyOverrideConfiguration patches the resource configuration on API 21 to 25, and onCreate sets
 * the window's layout direction. The back handler keeps one flag that a delayed main-thread task
 * clears.
 */
package app.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.jaldevan.application.R;

import app.dialog2.ToastUtils;
import app.language.LanguageManager;
import app.state2.InputUtils;

import java.util.Locale;

public abstract class LocalizedActivity extends PermissionActivity {

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Only API 21 to 25 take this path; newer releases pass the override straight to the
        // superclass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {

            final Configuration thisConfig = this.getResources().getConfiguration();
            // The resource configuration is overwritten with the override, then its layout
            // direction is taken from the locale LanguageManager resolves.
            thisConfig.setTo(overrideConfiguration);
            final Locale locale = LanguageManager.forContext(this).resolveLocale(null);
            thisConfig.setLayoutDirection(locale);

            // Set the app locale when the configuration has none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                    thisConfig.getLocales().get(0) == null) {
                this.getResources().getConfiguration().setLocales(new LocaleList(locale));
            }
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context base) {
        Log.d("AppLang", getClass().getSimpleName() + ": attachBaseContext");
        super.attachBaseContext(LanguageManager.wrapContext(base));
    }

    private boolean backPressedOnce;

    @Override
    public void onBackPressed() {
        // A second press while the flag is set does the real back action. If the
        // double_back_press_time delay passes first, resetBackPressed clears the flag and the next
        // press counts as a first press again.
        if (backPressedOnce) {
            backPressedOnce = false;
            defaultBackPress();
        } else {
            backPressedOnce = true;
            showExitMessage();
            new Handler(Looper.getMainLooper()).postDelayed(this::resetBackPressed,
                    getResources().getInteger(R.integer.double_back_press_time));
        }
    }

    private void resetBackPressed() {
        backPressedOnce = false;
    }

    /**
     * Subclasses may override this and showExitMessage to change what each press does.
     */
    protected void defaultBackPress() {
        super.onBackPressed();
    }

    protected void showExitMessage() {
        ToastUtils.showMessage(getString(R.string.double_back_press_message));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the direction is on the decor view before the rest of
        // creation runs.
        getWindow().getDecorView().setLayoutDirection(InputUtils.isLtr(getResources()) ?
                View.LAYOUT_DIRECTION_LTR: View.LAYOUT_DIRECTION_RTL);
        super.onCreate(savedInstanceState);
    }

}

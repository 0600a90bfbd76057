package app.res;

import com.google.android.material.R;

/**
 * Theme attributes the app's own widgets and dialogs resolve.
 */
public final class AttrRes {
    public static final int defaultStyleAttr = R.attr.checkboxStyle;
    public static final int colorControlActivated = R.attr.colorControlActivated;
    public static final int colorOnSurface = R.attr.colorOnSurface;
    public static final int colorSurface = R.attr.colorSurface;

    public static final int dialogStyle = R.attr.alertDialogStyle;
    public static final int dialogThemeOverlay = R.attr.materialAlertDialogTheme;
    public static final int dialogBackgroundColor = R.attr.colorSurface;
}

package app.res;

import com.google.android.material.R;

/**
 * Default styles of the app's own widgets and dialogs.
 */
public final class StyleRes {
    public static final int defaultStyle = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
    public static final int defaultDialogStyle = R.style.MaterialAlertDialog_MaterialComponents;
}

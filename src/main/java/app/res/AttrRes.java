/*
 * Maps attributes to Material components R ids; defaultStyleAttr is the checkbox style attribute.
 */
package app.res;

import com.google.android.material.R;

/**
 * Theme attributes the app's own widgets resolve.
 */
public final class AttrRes {
    public static final int defaultStyleAttr = R.attr.checkboxStyle;
    public static final int colorControlActivated = R.attr.colorControlActivated;
    public static final int colorOnSurface = R.attr.colorOnSurface;
    public static final int colorSurface = R.attr.colorSurface;
}

/*
 * Reads the four background inset dimensions of a Material alert dialog from a style, using the
 * library's default dimensions for any attribute not set. It converts the start/end insets to
 * left/right for the layout direction and wraps a drawable with the result.
 */
package app.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import com.google.android.material.internal.ThemeEnforcement;

import com.jaldevan.application.R;

public class InsetsHelper
{
    public static Rect resolveInsets(Context context, int defaultStyleAttr, int defaultStyleRes)
    {
        // The styleable is resolved against the given default style attribute and resource, so a
        // theme can override any single inset.
        TypedArray insetsAttrs = ThemeEnforcement.obtainStyledAttributes(context, null, R.styleable.MaterialAlertDialog, defaultStyleAttr, defaultStyleRes);
        int insetLeft = insetsAttrs.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetStart, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int insetTop = insetsAttrs.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetTop, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int insetRight = insetsAttrs.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetEnd, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int insetBottom = insetsAttrs.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetBottom, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // The TypedArray is recycled only after all four reads are done.
        insetsAttrs.recycle();

        // The attributes are start and end, but a Rect holds left and right. With right-to-left
        // layout, start 24 and end 16 become left 16 and right 24.
        if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
        {
            // Swap left and right insets for RTL layout
            int left = insetLeft;
            int right = insetRight;
            insetLeft = right;
            insetRight = left;
        }
        return new Rect(insetLeft, insetTop, insetRight, insetBottom);
    }

    /**
     * The four Rect fields become the InsetDrawable's left, top, right and bottom insets.
     */
    public static InsetDrawable insetDrawable(Drawable background, Rect insets)
    {
        return new InsetDrawable(background, insets.left, insets.top, insets.right, insets.bottom);
    }
}

package app.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import com.google.android.material.internal.ThemeEnforcement;

import app.res.DimenRes;
import app.res.ResourceIds;

/**
 * Resolves the dialog's inset margins and wraps backgrounds with them.
 */
public class InsetsHelper
{
    public static Rect resolveInsets(Context context, int defaultStyleAttr, int defaultStyleRes)
    {
        // Each inset falls back to its dimension resource when the styled attribute is absent.
        TypedArray insetsAttrs = ThemeEnforcement.obtainStyledAttributes(context, null, ResourceIds.DialogInsets, defaultStyleAttr, defaultStyleRes);
        int insetLeft = insetsAttrs.getDimensionPixelSize(ResourceIds.DialogInsets_start, context.getResources().getDimensionPixelSize(DimenRes.dialogInsetStart));
        int insetTop = insetsAttrs.getDimensionPixelSize(ResourceIds.DialogInsets_top, context.getResources().getDimensionPixelSize(DimenRes.dialogInsetTop));
        int insetRight = insetsAttrs.getDimensionPixelSize(ResourceIds.DialogInsets_end, context.getResources().getDimensionPixelSize(DimenRes.dialogInsetEnd));
        int insetBottom = insetsAttrs.getDimensionPixelSize(ResourceIds.DialogInsets_bottom, context.getResources().getDimensionPixelSize(DimenRes.dialogInsetBottom));
        // Recycled only after all four reads, since the array cannot be used afterwards.
        insetsAttrs.recycle();

        // Start and end map to left and right, so RTL swaps them. With start 24 and end 16, left
        // becomes 16 and right 24.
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

    public static InsetDrawable insetDrawable(Drawable background, Rect insets)
    {
        // InsetDrawable takes its insets in left, top, right, bottom order.
        return new InsetDrawable(background, insets.left, insets.top, insets.right, insets.bottom);
    }
}

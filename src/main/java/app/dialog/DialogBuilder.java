/*
 * Builds AlertDialogs styled as Material dialogs. The constructor wraps the context in the
 * Material dialog style and any overlay theme. It then reads the background insets and prepares a
 * shape drawable with the surface color and corner radius. create() sets that drawable as the
 * window background, shrunk by the insets. It also attaches an OutsideTouchListener built from the
 * same insets, so touches on the inset margin count as outside the dialog. The setter overrides
 * only narrow the return type so that chained calls keep DialogBuilder.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.jaldevan.application.R;

public class DialogBuilder extends AlertDialog.Builder
{
    private static final int defaultStyleAttr;
    private static final int defaultStyleRes;
    private static final int overlayThemeAttr;
    /**
     * Resolved once in the constructor. The same Rect shrinks the window background and sets the
     * touch bounds, which keeps the visible dialog and its touch area aligned.
     */
    private final Rect insets;

    static
    {
        defaultStyleAttr = R.attr.alertDialogStyle;
        defaultStyleRes = R.style.MaterialAlertDialog_MaterialComponents;
        overlayThemeAttr = R.attr.materialAlertDialogTheme;
    }

    /**
     * Set at the end of the constructor and read by create(). Until create() runs it carries no
     * elevation.
     */
    private Drawable background;

    public DialogBuilder(Context context)
    {
        this(context, 0);
    }

    /**
     * If the overlay theme attribute resolves to 0, the styled context is returned without an
     * extra ContextThemeWrapper.
     */
    private static Context createThemedContext(Context context)
    {
        int overlayStyleRes = resolveOverlayTheme(context);
        Context style = MaterialThemeOverlay.wrap(context, null, defaultStyleAttr, defaultStyleRes);
        boolean useOverlay = overlayStyleRes != 0;

        Context themeOverlay = style;
        if (useOverlay)
        {
            // Create a themed context around the styled one by wrapping it with the overlay theme
            themeOverlay = new ContextThemeWrapper(style, overlayStyleRes);
        }

        return themeOverlay;
    }

    /**
     * MaterialAttributes.resolve returns null when the theme lacks the attribute, so 0 means there
     * is no overlay theme.
     */
    private static int resolveOverlayTheme(Context context)
    {
        TypedValue overlayValue = MaterialAttributes.resolve(context, overlayThemeAttr);
        return overlayValue != null ? overlayValue.data : 0;
    }

    @Override
    public AlertDialog create()
    {
        // super.create() must run first, because the window and decor view only exist after it.
        AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();

        // The shape takes the decor view's elevation, so its elevation overlay matches the window.
        if (background instanceof MaterialShapeDrawable)
        {
            ((MaterialShapeDrawable) background).setElevation(ViewCompat.getElevation(decorView));
        }

        // The inset drawable leaves a transparent margin around the painted surface inside the
        // window.
        window.setBackgroundDrawable(InsetsHelper.insetDrawable(background, insets));
        decorView.setOnTouchListener(new OutsideTouchListener(dialog, insets));

        return dialog;
    }

    public DialogBuilder(Context context, int themeResId)
    {
        // Both arguments are derived from the caller's original context. A themeResId of 0 falls
        // back to the resolved overlay theme.
        super(createThemedContext(context), resolveThemeResId(context, themeResId));
        Context styledContext = getContext();
        Resources.Theme theme = styledContext.getTheme();
        // The insets come from the styled context, so the dialog style's inset attributes take
        // effect.
        insets = InsetsHelper.resolveInsets(styledContext, defaultStyleAttr, defaultStyleRes);

        // Set up background fill color and corner radius
        int backgroundColor = MaterialColors.getColor(styledContext, R.attr.colorSurface, getClass().getCanonicalName());
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(styledContext, null, defaultStyleAttr, defaultStyleRes);
        materialShapeDrawable.initializeElevationOverlay(styledContext);
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(backgroundColor));

        // The framework attribute dialogCornerRadius exists only from API 28. On older versions
        // the shape keeps the corners from its style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            TypedValue cornerSizeValue = new TypedValue();

            theme.resolveAttribute(android.R.attr.dialogCornerRadius, cornerSizeValue, true);
            float cornerSize = cornerSizeValue.getDimension(getContext().getResources().getDisplayMetrics());

            // The radius is applied only when the attribute is a dimension of 0 or more. Otherwise
            // the style's corners stay.
            if (cornerSizeValue.type == TypedValue.TYPE_DIMENSION && cornerSize >= 0)
            {
                materialShapeDrawable.setCornerSize(cornerSize);
            }
        }

        background = materialShapeDrawable;
    }

    private static int resolveThemeResId(Context context, int resId)
    {
        return resId == 0 ? resolveOverlayTheme(context) : resId;
    }

    /**
     * super returns the builder itself, so the cast holds. The same applies to each override
     * below.
     */
    @Override
    public DialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener onClickListener)
    {
        return (DialogBuilder) super.setAdapter(adapter, onClickListener);
    }

    @Override
    public DialogBuilder setCustomTitle(View customTitleView)
    {
        return (DialogBuilder) super.setCustomTitle(customTitleView);
    }

    @Override
    public DialogBuilder setIcon(Drawable icon)
    {
        return (DialogBuilder) super.setIcon(icon);
    }

    @Override
    public DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener)
    {
        return (DialogBuilder) super.setOnKeyListener(onKeyListener);
    }

    @Override
    public DialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener)
    {
        return (DialogBuilder) super.setSingleChoiceItems(adapter, checkedItem, listener);
    }

    @Override
    public DialogBuilder setMessage(CharSequence message)
    {
        return (DialogBuilder) super.setMessage(message);
    }

    /**
     * Delegates to setView() and returns this type for chaining.
     */
    public DialogBuilder setCustomView(View view)
    {
        return (DialogBuilder) super.setView(view);
    }
}

/*
 * A check box that, when its style sets useMaterialThemeColors and gives no explicit tint, tints
 * its button from the theme's activated, on-surface and surface colors. The constructor wraps the
 * context in the Material theme overlay, applies any tint attribute and stores the flag.
 * onAttachedToWindow then applies the theme colors, which are built once into a ColorStateList and
 * kept. setUseMaterialThemeColors switches between that list and no tint while the view is
 * running.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import app.res.AttrRes;
import app.res.ResourceIds;
import app.res.StyleRes;

public class MaterialCheckBox2 extends AppCompatCheckBox {
    private static final int defStyleRes;
    /**
     * Four state sets in this order: enabled and checked, enabled and unchecked, disabled and
     * checked, disabled and unchecked. The color array is filled by the same indices.
     */
    private static final int[][] checkedStates;
    private ColorStateList materialThemeColors;
    private boolean useMaterialThemeColors;

    public MaterialCheckBox2(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.defaultStyleAttr);
    }

    public MaterialCheckBox2(Context context, AttributeSet attrs, int defStyleAttr) {
        // The overlay wraps the context before super runs, so the superclass and the getContext
        // call below both see the overlaid theme.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr);
        Context ctx = getContext();
        // Reads from the overlaid context, not from the raw context passed in.
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(ctx, attrs, ResourceIds.MaterialCompoundButton, defStyleAttr, defStyleRes);
        if (attributes.hasValue(ResourceIds.MaterialCompoundButton_tint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(ctx, attributes, ResourceIds.MaterialCompoundButton_tint));
        }
        this.useMaterialThemeColors = attributes.getBoolean(ResourceIds.MaterialCompoundButton_useMaterialThemeColors, false);
        // The TypedArray is recycled once read; only the flag and any tint outlive it.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use from the view's own theme and then reused on later calls.
        if (this.materialThemeColors == null) {
            int colorControlActivated = MaterialColors.getColor(this, AttrRes.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, AttrRes.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, AttrRes.colorSurface);
            int[][] states = checkedStates;
            int[] colors = new int[states.length];
            // Each color is a theme color layered over surface at an alpha. Enabled and checked
            // uses activated at 1.0, enabled and unchecked uses on-surface at 0.54, and both
            // disabled states use on-surface at 0.38.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            this.materialThemeColors = new ColorStateList(states, colors);
        }
        return this.materialThemeColors;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag read in the constructor only takes effect here, and only while no button tint
        // is set.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing false clears any tint, including one set from the tint attribute in the
            // constructor.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

    static {
        defStyleRes = StyleRes.defaultStyle;
        // A negated attribute id in a state set matches when that state is absent, so each set
        // selects one checked and enabled combination.
        checkedStates = new int[][]{new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    }
}

/*
 * Custom view whose background color is driven by a ColorAnimator built from three colors read
 * from XML attributes, with built-in defaults for any that are absent.
 */
package app.ui.color;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import app.attrs.AttrIds;

public class AnimatedColorView extends View {
    protected ColorAnimator controller;

    public AnimatedColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    /**
     * Styleable indices 1, 2 and 0 supply the base, level-one and level-two colors; a null attrs
     * or a missing attribute keeps the default.
     */
    private void initFromAttributes(AttributeSet attrs) {
        int colorBase = -16776961;
        int colorLevelOne = -16711681;
        int colorLevelTwo = -1;
        if (attrs != null) {
            TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, AttrIds.animatedColorView);
            colorBase = styledAttributes.getColor(1, colorBase);
            colorLevelOne = styledAttributes.getColor(2, colorLevelOne);
            colorLevelTwo = styledAttributes.getColor(0, colorLevelTwo);
            styledAttributes.recycle();
        }
        this.controller = new ColorAnimator(colorBase, colorLevelOne, colorLevelTwo) {
            @Override
            protected void applyColor(int color) {
                AnimatedColorView.this.applyColor(color);
            }
        };
        // onInitialize runs inside the constructor, so before any subclass field initializers, and
        // before resetColor paints the base color through applyColor.
        onInitialize();
        controller.resetColor();
    }

    protected void applyColor(int color) {
        setBackgroundColor(color);
    }

    protected void onInitialize() {

    }

    public void setState(int state) {
        controller.setState(state);
    }
}

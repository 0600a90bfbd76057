/*
 * Static entry point for view transform, alpha, frame and visibility helpers. It picks one
 * API-level implementation when the class loads and forwards each call to it. It also exposes two
 * Property objects, so animators can drive translationAlpha and clip bounds by reference. Factory
 * methods wrap a view as a ViewTransform or a ViewOverlay.
 */
package app.view;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import compat.ClipBoundsHelper;

/**
 * Collection of view helper methods.
 */
class ViewUtils {

    /**
     * Set once in the static block and shared by every caller.
     */
    private static ViewUtilsImpl impl;
    static final Property<View, Float> translationAlpha;
    static final Property<View, Rect> clipBounds;

    static {
        // pick the implementation matching the running API level
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewUtilsApi29();
        } else if (Build.VERSION.SDK_INT >= 23) {
            impl = new ViewUtilsApi23();
        } else if (Build.VERSION.SDK_INT >= 22) {
            impl = new ViewUtilsApi22();
        } else if (Build.VERSION.SDK_INT >= 21) {
            impl = new ViewUtilsApi21();
        } else {
            impl = new ViewUtilsBase();
        }

        // Delegates through ViewUtils, so animations use the same implementation as direct calls.
        // In set, a null Float throws NullPointerException when it is unboxed.
        translationAlpha = new Property<View, Float>(Float.class, "translationAlpha") {
            @Override
            public Float get(View view) {
                return ViewUtils.getTranslationAlpha(view);
            }

            @Override
            public void set(View view, Float value) {
                ViewUtils.setTranslationAlpha(view, value);
            }
        };

        // Clip bounds go through ClipBoundsHelper rather than impl, so they do not depend on the
        // API-level choice.
        clipBounds = new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public Rect get(View view) {
                return ClipBoundsHelper.getClipBounds(view);
            }

            @Override
            public void set(View view, Rect clipBounds) {
                ClipBoundsHelper.setClipBounds(view, clipBounds);
            }
        };
    }

    static void resetTransform(View v) {
        impl.resetTransform(v);
    }

    static ViewTransform wrapTransform(View v) {
        // Each call returns a new wrapper, and nothing is cached.
        return new ViewTransformImpl(v);
    }

    static float getTranslationAlpha(View view) {
        return impl.getTranslationAlpha(view);
    }

    static ViewOverlay wrapOverlay(View view) {
        return new ViewOverlayImpl(view);
    }

    static void clearTransform(View v) {
        impl.clearTransform(v);
    }

    static void setFrame(View view, int left, int top, int right, int bottom) {
        impl.setFrame(view, left, top, right, bottom);
    }

    static void setTranslationAlpha(View view, float value) {
        impl.setTranslationAlpha(view, value);
    }

    static void setTransitionVisibility(View view, int visibility) {
        impl.setTransitionVisibility(view, visibility);
    }

    static void setAnimationMatrix(View view, Matrix matrix) {
        impl.setAnimationMatrix(view, matrix);
    }

    static void setInverseMatrix(View view, Matrix matrix) {
        impl.setInverseMatrix(view, matrix);
    }

}

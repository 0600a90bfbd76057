package com.jaldevan.application.tool;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {

    /**
     * Sets the width in the view's layout params and asks for a new layout.
     */
    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }
}

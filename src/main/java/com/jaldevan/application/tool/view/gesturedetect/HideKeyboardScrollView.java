/*
 * Hides the soft keyboard whenever the scroll view reports a single tap. The view registers itself
 * as the tap listener each time the base class runs init.
 */
package com.jaldevan.application.tool.view.gesturedetect;

import android.content.Context;
import android.util.AttributeSet;

import app.state2.InputUtils;

import scroll.TapScrollView;

import gesture.TapListener;

public class HideKeyboardScrollView
    extends TapScrollView
    implements TapListener
{
    public HideKeyboardScrollView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void init()
    {
        super.init();
        setSingleTapListener(this);
    }

    @Override
    public boolean onSingleTap()
    {
        InputUtils.hideKeyboardFromContext(getContext());
        return false;
    }
}

/*
 * A SwipeRefreshLayout that lets an outside callback decide whether its content is scrolled away
 * from the top, and so whether a pull may start a refresh. Without a callback it keeps the default
 * check.
 */
package com.jaldevan.application.activity.external;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ScrollableSwipeRefreshLayout extends SwipeRefreshLayout {

    private ScrollCallback scrollCallback;

    public ScrollableSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollCallback != null) {
            return scrollCallback.canScroll();
        }

        return super.canChildScrollUp();
    }

    public void setCallback(ScrollCallback callback) {
        scrollCallback = callback;
    }

    public interface ScrollCallback {

        boolean canScroll();
    }
}

/*
 * Decides whether a touch on the dialog's decor view falls inside the visible dialog surface.
 * Touches inside pass through normally. Touches outside are copied and handed to the dialog's own
 * touch handling, so it can react to them as outside touches.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener
{
    private final Dialog dialog;
    /**
     * Only the left and top insets are kept, because the bounds use the content view's own width
     * and height.
     */
    private final int insetLeft;
    private final int insetTop;
    private final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect insets)
    {
        this.dialog = dialog;
        insetLeft = insets.left;
        insetTop = insets.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // The bounds are in decor-view coordinates. With content left 0, inset 24 and width 300, x
        // from 24 to 324 counts as inside.
        View content = view.findViewById(android.R.id.content);
        int contentLeft = content.getLeft() + insetLeft;
        int contentRight = contentLeft + content.getWidth();
        int contentTop = content.getTop() + insetTop;
        int contentBottom = contentTop + content.getHeight();
        RectF bounds = new RectF(contentLeft, contentTop, contentRight, contentBottom);

        // Returning false lets the touch continue to the dialog's views.
        if (bounds.contains(event.getX(), event.getY()))
        {
            // Touched within bounds of the dialog, ignoring
            return false;
        }
        else
        {
            // The copy keeps the original event unchanged for the view system.
            MotionEvent event2 = MotionEvent.obtain(event);
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                event2.setAction(MotionEvent.ACTION_OUTSIDE);
            }

            // Below API 28 the action is forced to DOWN, replacing any OUTSIDE set above. The
            // location is moved past the slop, so with a slop of 16 the event sits at (-17, -17),
            // outside the window by more than the slop.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) 
            {
                event2.setAction(MotionEvent.ACTION_DOWN);
                // Below API 28, send a down event placed just beyond the window touch slop
                event2.setLocation(-touchSlop-1, -touchSlop-1);
            }

            // performClick() is called before handing off the copied event.
            view.performClick();
            return dialog.onTouchEvent(event2);
        }
    }
}

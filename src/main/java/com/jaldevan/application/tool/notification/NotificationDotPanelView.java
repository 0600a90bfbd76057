/*
 * Draws up to four filled dots in a row, one centred in each quarter of the view's width, each
 * shown or hidden by a flag set through setDotActive. The radius and start offset are read from
 * resources once, at construction. Dots touch the top edge, and right-to-left layouts mirror their
 * positions.
 */
package com.jaldevan.application.tool.notification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jaldevan.application.R;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

public class NotificationDotPanelView extends View {

    /**
     * Exactly four slots, all false after construction. setDotActive accepts only indices 0 to 3,
     * since ArrayList.set throws for any other.
     */
    private final ArrayList<Boolean> dotStates = new ArrayList<>(4);
    private float dotRadius;
    private float startMargin;
    private Paint paint;

    public NotificationDotPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        for (int i = 0; i < 4; ++i) {
            dotStates.add(false);
        }

        dotRadius = 0.5f * getResources().getDimension(R.dimen.notification_panel_dot_size);
        startMargin = getResources().getDimension(R.dimen.small_padding) - dotRadius;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.notification_dot_color));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDotActive(int index, boolean active) {
        dotStates.set(index, active);
        // invalidate schedules onDraw, so the change shows on the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            for (int i = 0; i < dotStates.size(); ++i) {
                if (dotStates.get(i)) {
                    // Dot i is centred in its quarter and then shifted by startMargin: with width
                    // 400, dot 1 sits at 150 plus startMargin.
                    final float dotCenterX = (width * 0.25f) * ((float) i + 0.5f) + startMargin;
                    canvas.drawCircle(dotCenterX, dotRadius, dotRadius, paint);
                }
            }

        } else {
            for (int i = 0; i < dotStates.size(); ++i) {
                if (dotStates.get(i)) {
                    // Mirror of the left-to-right position: width 400 puts dot 1 at 250 minus
                    // startMargin, so index 0 starts from the right edge.
                    final float dotCenterX = width * (1 - ((float) i + 0.5f) * 0.25f) - startMargin;
                    canvas.drawCircle(dotCenterX, dotRadius, dotRadius, paint);
                }
            }
        }
    }
}

/*
 * Abstract Runnable base that fixes a task's integer grid point, touch position and optional
 * listener at construction, so run() in a subclass reads only final fields.
 */
package app.playback;

import android.graphics.Point;

import com.jaldevan.application.screen.dashboard.bsp.view.BspPointUtils;

import ui.touch.IndexedPoint;
import ui.touch.TouchListener;
import ui.touch.TouchPoint;

public abstract class BaseAudioTask implements Runnable {
    /**
     * Integer grid coordinates passed to the audio and display calls; the position field keeps the
     * touch form.
     */
    protected final int pointX;
    protected final int pointY;
    protected final TouchPoint position;
    protected final TouchListener listener;

    public BaseAudioTask(IndexedPoint position, TouchListener listener) {
        // From an IndexedPoint, pointX comes from getColumn() and pointY from getRow(). The float
        // constructor derives both from fractionToPoint instead.
        this.pointX = position.getColumn();
        this.pointY = position.getRow();
        this.position = position;
        this.listener = listener;
    }

    public BaseAudioTask(float x, float y, TouchListener listener) {
        // The fractions become an integer Point through fractionToPoint, while the raw fractions
        // are kept as a new TouchPoint position.
        final Point p = BspPointUtils.fractionToPoint(x, y);
        this.pointX = p.x;
        this.pointY = p.y;
        this.position = new TouchPoint(x, y);
        this.listener = listener;
    }
}

/*
 * Static helpers for 7 by 7 grid positions. They unpack a 16-bit pair of codes into fractions, map
 * fractions to a cell, pack two byte-sized values into one int, and send a position together with
 * a completion listener.
 */
package com.jaldevan.application.screen.dashboard.bsp.view;

import android.graphics.Point;
import android.graphics.PointF;

import app.state2.BooleanCallback;
import app.state2.MatrixTarget;

import callstate.AnalyticsTracker;

import app.property.PropertyProvider;

import app.hearing3.StateListener;

public class BspPointUtils {

    public static PointF unpackToPointF(int packed) {
        PointF pointF = new PointF();
        unpackInto(packed, pointF);
        return pointF;
    }

    public static void unpackInto(int packed, PointF dst) {
        // the high byte holds x, the low byte holds y
        float pointX = AnalyticsTracker.decodeBspValue((packed & 0xFF00) >> 8);
        float pointY = AnalyticsTracker.decodeBspValue(packed & 0x00FF);
        dst.set(pointX, pointY);
    }

    public static Point fractionToPoint(float x, float y) {
        // Example: x = 0.5 and y = 0.2 give column 3, row 1, and 1.0 clamps to 6. Unlike rowAt in
        // the grid view, y is not flipped here.
        int row = Math.min((int) (y * 7f), 6);
        int column = Math.min((int) (x * 7f), 6);

        return new Point(column, row);
    }

    public static Point toPoint(PointF pointF) {
        return fractionToPoint(pointF.x, pointF.y);
    }

    public static int packPair(int firstCoordinate, int secondCoordinate) {
        // The second value must fit in 8 bits or it overlaps the first; 3 and 5 give 0x0305, which
        // is 773.
        return firstCoordinate << 8 | secondCoordinate;
    }

    public static void sendPosition(float leftH, float leftV, int tag, final MatrixTarget target, final BooleanCallback callback) {
        PropertyProvider.getInstance().getPskeyParams().setPosition(tag, AnalyticsTracker.toCode(leftH), AnalyticsTracker.toCode(leftV), new StateListener() {
            @Override
            public void onStateChange(boolean success) {
                if (callback != null)
                    callback.onToggle(false);
                if (success)
                    PropertyProvider.getInstance().getPskeyParams().commit();
                if (target != null) {
                    target.onResult(success);
                }
            }

            @Override
            public void onReset() {
                if (callback != null)
                    callback.onToggle(false);
            }
        });
    }
}

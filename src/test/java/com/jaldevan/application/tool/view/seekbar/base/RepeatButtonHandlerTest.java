/*
 * Checks that RepeatButtonHandler runs its release action once per hold. A long click starts the
 * hold and an ACTION_CANCEL touch ends it, which runs the release. A later stop() must not run the
 * release a second time.
 */
package com.jaldevan.application.tool.view.seekbar.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepeatButtonHandlerTest {

    @Test
    public void stopAfterAFinishedHoldDoesNotReleaseAgain() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View button = new View(parent.getContext());
        parent.addView(button);
        AtomicInteger steps = new AtomicInteger();
        AtomicInteger releases = new AtomicInteger();
        // The handler attaches to the button; each step it takes increments steps, and each
        // release increments releases.
        RepeatButtonHandler handler = new RepeatButtonHandler(button, 100, steps::incrementAndGet);
        handler.setReleaseAction(releases::incrementAndGet);

        button.performLongClick();
        long now = SystemClock.uptimeMillis();
        // ACTION_CANCEL with the current time as both the down and event time ends the hold, as a
        // cancelled gesture would.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertEquals(1, releases.get());

        // stop() after a hold that has already ended must not release again.
        handler.stop();
        assertEquals(1, releases.get());
    }
}

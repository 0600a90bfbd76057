package app.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestoreTimerTest {

    @Test
    public void scheduledTaskRunsOnceAfterTheDelayUnlessCancelled() {
        AtomicInteger runs = new AtomicInteger();
        RestoreTimer timer = new RestoreTimer(175L);

        timer.schedule(runs::incrementAndGet);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(174));
        assertEquals(0, runs.get());
        assertTrue(timer.isPending());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, runs.get());
        assertFalse(timer.isPending());

        timer.schedule(runs::incrementAndGet, 1500L);
        timer.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, runs.get());
        assertFalse(timer.isPending());
    }
}

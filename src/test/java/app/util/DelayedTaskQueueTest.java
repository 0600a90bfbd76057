package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DelayedTaskQueueTest {

    private final List<String> events = new ArrayList<>();

    private DelayedTaskQueue.TaskHandle recordingHandle() {
        return new DelayedTaskQueue.TaskHandle() {
            @Override
            public void onTimeOutStart(long millisInFuture) {
                events.add("start " + millisInFuture);
            }

            @Override
            public void onTimeOutFinish(long millisInFuture) {
                events.add("finish " + millisInFuture);
            }
        };
    }

    @Test
    public void eachPostReplacesThePendingTimeoutWhichFiresAfterItsDelay() {
        DelayedTaskQueue queue = new DelayedTaskQueue();
        queue.post(() -> events.add("first"), 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        queue.post(() -> events.add("second"), 1000);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(400, queue.getRemainingTime());
        assertEquals(List.of(), events);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(List.of("second"), events);
        assertEquals(0, queue.getRemainingTime());
    }

    @Test
    public void clearCancelsAndARestoredHandleFollowsTheCountdown() {
        DelayedTaskQueue queue = new DelayedTaskQueue();
        queue.post(() -> events.add("timeout"), 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        // As UpgradeUpdater.addListener does for a new listener's session.
        DelayedTaskQueue.TaskHandle session = recordingHandle();
        session.setRemainingTime(queue.getRemainingTime());
        queue.restore(session);
        queue.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));

        assertEquals(List.of("start 3000", "finish 3000"), events);
    }
}

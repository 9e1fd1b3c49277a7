/*
 * Checks that RenderTimeoutTimer reports once on the main looper when its timeout passes, never
 * earlier, and not at all after cancel or with a zero timeout. Robolectric's paused main looper is
 * advanced with idleFor, so timings are exact to the millisecond.
 */
package com.tencent.klevin.ads.widget.webview;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RenderTimeoutTimerTest {

    @Test
    public void reportsOnceAfterTimeoutUnlessCancelled() {
        final List<Integer> codes = new ArrayList<>();
        RenderTimeoutListener listener = new RenderTimeoutListener() {
            @Override
            public void onRenderTimeout(long start, long end, long cost, int code, String message) {
                // The callback must run on the main looper, whatever thread started the timer.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                codes.add(code);
            }
        };
        RenderTimeoutTimer timer = new RenderTimeoutTimer(listener, 3000);
        timer.start();
        // At 2999 ms the 3000 ms timeout is not yet due; one more millisecond fires it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(0, codes.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // Ten more seconds show the timer does not repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, codes.size());

        RenderTimeoutTimer cancelled = new RenderTimeoutTimer(listener, 3000);
        cancelled.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        cancelled.cancel();
        // The count stays at 1 after this, so neither the cancelled timer nor a timer with a 0
        // timeout reports.
        new RenderTimeoutTimer(listener, 0).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, codes.size());
    }
}

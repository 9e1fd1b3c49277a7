/*
 * Tests TrackingIOManager against the recording Tracking fake. Events sent before Init are
 * dropped. AdStatisticsHelper.init starts tracking and registers the device id as the account. The
 * game activity counter and a main-looper timer then send one-time events at 3 and 5 minutes, and
 * ad, reward, splash and eCPM calls map to Tracking calls. reset() zeroes the manager's static
 * flags and counters, which would otherwise carry over between tests.
 */
package com.ss.fire.model.TrackingIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fire.unitybridge.MainActivity;
import com.reyun.tracking.sdk.Tracking;
import com.ss.fire.Interface.OnAdStatisticsInitCallback;
import com.ss.fire.utils.AdStatisticsHelper;
import com.ss.fire.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackingIOManagerTest {
    final List<Boolean> results = new ArrayList<Boolean>();

    @Before
    public void reset() {
        SPUtils.referenceMap.clear();
        Tracking.calls.clear();
        TrackingIOManager.mInit = false;
        TrackingIOManager.bStartHandle = false;
        TrackingIOManager.bTaskFinish = false;
        TrackingIOManager.bFinish3Min = false;
        TrackingIOManager.bFinish5Min = false;
        TrackingIOManager.nTimeCount = 0;
        TrackingIOManager.nActivityCount = 0;
        TrackingIOManager.nFinishRewardCount = 0;
    }

    /**
     * Counts how often the exact call string was recorded, so repeats can be told apart from
     * single sends.
     */
    static int count(String call) {
        return Collections.frequency(Tracking.calls, call);
    }

    @Test
    public void initTracksTheGameAndReportsEvents() {
        // Events before Init are dropped.
        TrackingIOManager.AdClick(15, "early");
        assertTrue(Tracking.calls.isEmpty());

        Application app = RuntimeEnvironment.getApplication();
        AdStatisticsHelper.init(app, "http://127.0.0.1:1", "default", "4.00.02", new OnAdStatisticsInitCallback() {
            @Override
            public void onInitResult(boolean success) {
                results.add(success);
            }
        });
        // The callback has already fired with true when init returns, so the result does not wait
        // on the given server.
        assertEquals(Collections.singletonList(true), results);
        assertTrue(Tracking.calls.contains("initWithKeyAndChannelId reyun_app_key default"));
        String account = Tracking.getDeviceId();
        assertFalse(account.isEmpty());
        assertTrue(Tracking.calls.contains("setRegisterWithAccountID " + account));
        assertTrue(Tracking.calls.contains("setLoginSuccessBusiness " + account));

        // The game activity in front counts; the tick sends event_4 at 3 minutes and event_3 at 5.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, TrackingIOManager.nActivityCount);
        // idleFor moves the paused main looper's clock forward: 179 s sends nothing, and one more
        // second reaches 180 s, which is 3 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179));
        assertEquals(0, count("setEvent event_4"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, count("setEvent event_4"));
        // At 360 s the 5-minute mark (300 s) has passed, so event_3 has gone once and event_4 has
        // not repeated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        assertEquals(1, count("setEvent event_3"));
        assertEquals(1, count("setEvent event_4"));
        assertTrue(TrackingIOManager.bTaskFinish);

        TrackingIOManager.AdClick(15, "ad1");
        TrackingIOManager.AdShow(99, "ad2");
        // Platform 15 is reported as csj, and an unmapped 99 as UNKNOWN; the show call ends with
        // 1.
        assertTrue(Tracking.calls.contains("setAdClick csj ad1"));
        assertTrue(Tracking.calls.contains("setAdShow UNKNOWN ad2 1"));

        // Every reward sends event_2, the 2nd also event_5, the 3rd also event_6; splash and eCPM go once.
        for (int i = 0; i < 4; i++) {
            TrackingIOManager.RewardFinishEvent(15, "r");
            TrackingIOManager.SplashFinishEvent(15, "s");
            TrackingIOManager.finishEcpmEvent();
        }
        assertEquals(4, count("setEvent event_2"));
        assertEquals(1, count("setEvent event_5"));
        assertEquals(1, count("setEvent event_6"));
        assertEquals(1, count("setEvent event_1"));
        assertEquals(1, count("setEvent event_7"));
    }
}

/*
 * Tests ad utilities against a local CoreTestEnv.Server. The event, skip and path reporters each
 * send one request to a route read from a stored core config. SdkMaterialUtils downloads mark
 * bitmaps and falls back to bundled drawables depending on the locale. CountTimer, ShakeDetector
 * and FixSizeLinkedList are checked for pause and resume, shake counting and bounded size.
 * tearDown stops the server and restores the default locale and the static mark bitmaps, because
 * both are process-wide and would leak into later tests.
 */
package com.ap.android.trunk.sdk.ad.utils;

import static com.ap.android.trunk.sdk.ad.AdTestEnv.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ImageView;

import com.ap.android.trunk.sdk.ad.AdTestEnv;
import com.ap.android.trunk.sdk.core.CoreTestEnv;
import com.ap.android.trunk.sdk.core.CoreTestEnv.Reply;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdUtilsTest {
    private final CoreTestEnv.Server server;
    /**
     * Captured at construction so that tearDown can restore the locale the materials test changes.
     */
    private final Locale locale = Locale.getDefault();

    public AdUtilsTest() throws Exception {
        server = new CoreTestEnv.Server();
    }

    @After
    public void tearDown() {
        server.stop();
        Locale.setDefault(locale);
        SdkMaterialUtils.setAdMarkEnBitmap(null);
        SdkMaterialUtils.setJdMarkBitmap(null);
    }

    /**
     * Returns the parsed body of the first request to path, or null if none arrived. Callers await
     * the request count first so this lookup does not race the send.
     */
    private JSONObject body(String path) throws Exception {
        for (CoreTestEnv.Request r : server.requests) {
            if (r.path.equals(path)) {
                return new JSONObject(r.body);
            }
        }
        return null;
    }

    @Test
    public void reportersSendOneApiRequestEach() throws Exception {
        Application app = AdTestEnv.reset();
        Reply ok = new Reply(200, "{}");
        server.on("/event", r -> ok).on("/skip", r -> ok).on("/path", r -> ok);
        String host = server.url("/");
        // Each API id maps to a host and route, and the reporters build their URL from it:
        // api_1003 lands on /event, api_51003 on /skip and api_1008 on /path.
        CoreTestEnv.storeCoreConfig("{\"api\":{\"api_1003\":{\"host\":\"" + host + "\",\"route\":\"event\"},"
                + "\"api_51003\":{\"host\":\"" + host + "\",\"route\":\"skip\"},"
                + "\"api_1008\":{\"host\":\"" + host + "\",\"route\":\"path\"}}}");

        ADEventReporter.reportTickRequestEvent("s1", "p1", "r1");
        ADEventReporter.reportSkipEvent(app, "s2");
        // The landing_trace sent below holds this earlier URL followed by the reported one.
        List<String> trace = new ArrayList<>(Arrays.asList("https://a.test/"));
        WebViewPathReporter.reportPathWithTrace("https://b.test/",
                new WebViewPathReporter.WebTrackInfo("l1", "s3", "p3", trace, "https://a.test/"));
        // The three reports are sent asynchronously. Waiting for all of them before reading bodies
        // keeps body from returning null.
        CoreTestEnv.await(() -> server.requests.size() == 3);

        JSONObject event = body("/event");
        assertEquals("tick", event.getString("platform"));
        assertEquals("s1", event.getString("slot_id"));
        assertEquals("p1", event.getString("placement_id"));
        assertEquals("r1", event.getString("request_id"));
        assertEquals("request", event.getString("event"));
        // The skip report wraps its fields in an event array; the first entry carries the event id
        // and a payload holding the slot id.
        JSONObject skip = body("/skip").getJSONArray("event").getJSONObject(0);
        assertEquals("44003", skip.getString("event_id"));
        assertEquals("s2", skip.getJSONObject("payload").getString("slot_id"));
        JSONObject path = body("/path");
        assertEquals("l1", path.getString("landing_id"));
        // JSONArray.toString escapes each slash, hence the backslashes in the expected text.
        assertEquals("[\"https:\\/\\/a.test\\/\",\"https:\\/\\/b.test\\/\"]", path.getJSONArray("landing_trace").toString());
    }

    @Test
    public void materialsLoadFromUrlsAndFallBackToTheBundledDrawables() throws Exception {
        Application app = AdTestEnv.reset();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // ImageIO writes a real 70x28 PNG on the JVM, so the decoded bitmap's width can be
        // checked.
        ImageIO.write(new BufferedImage(70, 28, BufferedImage.TYPE_INT_RGB), "png", png);
        server.on("/mark.png", r -> new Reply(200, png.toByteArray(), "Content-Type", "image/png"));
        AdMaterialInfo info = new AdMaterialInfo();
        info.setAdMarkEnUrl(server.url("/mark.png"));
        // Nothing is registered for /missing.png, and the test expects no JD mark view afterwards.
        info.setJdMarkUrl(server.url("/missing.png"));
        SdkMaterialUtils.loadMaterials(info);
        // Waits for both downloads to be attempted, not only the one that succeeds, so the JD
        // result is settled before it is checked.
        CoreTestEnv.await(() -> SdkMaterialUtils.adMarkEnBitmap != null && server.requests.size() == 2);
        assertEquals(70, SdkMaterialUtils.adMarkEnBitmap.getWidth());
        assertNull(SdkMaterialUtils.getJDAdMarkView());

        // Under an English locale, the downloaded bitmap is used and laid out 35 dp wide.
        Locale.setDefault(Locale.US);
        ImageView mark = (ImageView) SdkMaterialUtils.getAdMarkView();
        assertSame(SdkMaterialUtils.adMarkEnBitmap, ((BitmapDrawable) mark.getDrawable()).getBitmap());
        assertEquals(SizeUtils.dpToPx(app, 35), mark.getLayoutParams().width);
        // The locale is read on each getAdMarkView call, so under CHINA the next view uses the
        // bundled ap_ad_mark drawable instead.
        Locale.setDefault(Locale.CHINA);
        mark = (ImageView) SdkMaterialUtils.getAdMarkView();
        assertEquals(app.getResources().getIdentifier("ap_ad_mark", "drawable", app.getPackageName()),
                shadowOf(mark.getDrawable()).getCreatedFromResId());
        assertNotNull(SdkMaterialUtils.getBannerAdMarkView(SdkMaterialUtils.MarkType.API));
        // The API mark type yields a banner mark, but KS is expected to yield none.
        assertNull(SdkMaterialUtils.getBannerAdMarkView(SdkMaterialUtils.MarkType.KS));

        // Each bundled bitmap getter must return a bitmap after reset, with no download.
        for (Bitmap bundled : new Bitmap[]{SdkMaterialUtils.getCloseBitmap(), SdkMaterialUtils.getVoiceBitmap(),
                SdkMaterialUtils.getMuteBitmap(), SdkMaterialUtils.getWebViewCloseBitmap(),
                SdkMaterialUtils.getPhoneShakeBitmap(), SdkMaterialUtils.getRotatePhoneBitmap(),
                SdkMaterialUtils.getRotateArrowBitmap()}) {
            assertNotNull(bundled);
        }
    }

    @Test
    public void countTimerPausesKeepingItsTimeAndHelpersCount() throws Exception {
        Context app = AdTestEnv.reset();
        List<Long> ticks = new CopyOnWriteArrayList<>();
        List<String> finished = new CopyOnWriteArrayList<>();
        // 3000 ms in total, with 200 ms between ticks.
        CountTimer timer = new CountTimer(3000, 200);
        timer.setCallback(new CountTimer.TimerCallback() {
            @Override
            public void onTick(long remaining) {
                ticks.add(remaining);
            }

            @Override
            public void onFinish() {
                finished.add("finish");
            }
        });
        timer.start();
        // Waits in real time for three ticks before pausing, so the remaining time lies strictly
        // between 0 and 3000.
        CoreTestEnv.await(() -> ticks.size() >= 3);
        timer.pause();
        assertEquals(CountTimer.TimerState.PAUSE, timer.getState());
        long left = timer.getRemaining();
        assertTrue(left > 0 && left < 3000);
        // 300 ms of real time plus a drained looper would deliver ticks if the pause did not hold;
        // the remaining time must stay the same.
        Thread.sleep(300);
        idle();
        int seen = ticks.size();
        assertEquals(left, timer.getRemaining());
        timer.resume();
        CoreTestEnv.await(() -> !finished.isEmpty());
        // The first tick after resume reports exactly the time saved at pause, so time spent
        // paused is not counted.
        assertEquals(left, (long) ticks.get(seen));
        assertTrue(timer.isFinished());

        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // With 2.0 and 2 as given here, x readings of 30, 5 and 30 are expected to produce exactly
        // one shake.
        ShakeDetector detector = new ShakeDetector(app, ShakeDetector.MODE_ACCELEROMETER, 2.0, 2);
        List<String> shakes = new ArrayList<>();
        detector.setListener(() -> shakes.add("shake"));
        assertTrue(detector.start());
        for (float x : new float[]{30f, 5f, 30f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{x, 0f, 0f}).build());
            // Each reading is followed by 150 ms of looper time and 110 ms of real sleep, so
            // successive events are spaced apart in time.
            AdTestEnv.idleFor(150);
            Thread.sleep(110);
        }
        assertEquals(1, shakes.size());

        // Capacity 2: the third add evicts the oldest element, so "a" drops out and [b, c]
        // remains.
        FixSizeLinkedList<String> recent = new FixSizeLinkedList<>(2);
        recent.addAll(Arrays.asList("a"));
        recent.add("b");
        recent.add("c");
        assertEquals("[b, c]", recent.toString());
        // Expected false on this test classpath.
        assertFalse(GVersionUtils.isSdkClassPresent());
    }
}

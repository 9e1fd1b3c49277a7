/*
 * Exercises APIADVideoController under Robolectric against a local CoreTestEnv.Server. Tracking
 * URLs point at server paths, ShadowMediaPlayer is given a 10000 ms clip for the video URL, and a
 * dynamic proxy stands in for APNativeFitListener, recording each callback name except
 * onVideoProgress. Tests move the main looper clock with idleFor to drive the controller's
 * visibility check and playback. They then use CoreTestEnv.await to wait for tracking requests,
 * which arrive off the main thread, and count hits per path.
 */
package com.ap.android.trunk.sdk.ad.api;

import static com.ap.android.trunk.sdk.ad.AdTestEnv.findText;
import static com.ap.android.trunk.sdk.ad.AdTestEnv.idleFor;
import static com.ap.android.trunk.sdk.ad.AdTestEnv.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.ap.android.trunk.sdk.ad.AdTestEnv;
import com.ap.android.trunk.sdk.ad.components.NativeVideoTextureView;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;
import com.ap.android.trunk.sdk.core.CoreTestEnv;
import com.ap.android.trunk.sdk.core.CoreTestEnv.Reply;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class APIADVideoControllerTest {
    /**
     * Created in the constructor, which may throw, and stopped after each test so that servers do
     * not pile up.
     */
    private final CoreTestEnv.Server server;
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * The proxy implements every listener method at once by returning null. Any listener method
     * returning a primitive would throw when the controller called it.
     */
    private final APNativeFitListener listener = (APNativeFitListener) Proxy.newProxyInstance(
            APNativeFitListener.class.getClassLoader(), new Class<?>[]{APNativeFitListener.class},
            (proxy, method, args) -> {
                // Progress fires repeatedly during playback; leaving it out keeps the list to the
                // discrete transitions the tests compare.
                if (!method.getName().equals("onVideoProgress")) {
                    events.add(method.getName());
                }
                return null;
            });

    public APIADVideoControllerTest() throws Exception {
        server = new CoreTestEnv.Server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private long hits(String path) {
        // The server records every request, so a repeated report shows up as a count above one.
        return server.requests.stream().filter(r -> r.path.equals(path)).count();
    }

    private JSONArray urls(String path) {
        // Registers a 200 reply for the path and returns a one-element JSON array holding its full
        // URL, which is the shape each tracking slot takes.
        server.on(path, r -> new Reply(200, "ok"));
        return new JSONArray().put(server.url(path));
    }

    @Test
    public void videoPlaysWhileVisibleFiresTrackingAndEndsOnTheEndCard() throws Exception {
        Application app = AdTestEnv.reset();
        String video = server.url("/video.mp4");
        // Under "28", "0" holds the /start URLs, "50" /p50, "100" /complete, "-2" /pause and "-3"
        // /resume; the assertions below check when each fires.
        JSONObject tracking = new JSONObject().put("28", new JSONObject().put("0", urls("/start"))
                .put("50", urls("/p50")).put("100", urls("/complete")).put("-2", urls("/pause"))
                .put("-3", urls("/resume")));
        APIAD ad = new APIAD(new JSONObject().put("video_url", video).put("title", "Ad title")
                .put("tracking", tracking));
        // Registers a 10000 ms duration for this URL with the shadow player, so half of the clip
        // is 5000 ms of play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(video)),
                new ShadowMediaPlayer.MediaInfo(10000, 0));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        APIADVideoController controller = new APIADVideoController(ad, "ad1", activity, listener);
        page.addView(controller.createView(400, 300));

        // Once the container is on screen, the visibility check starts the video.
        idleFor(1000);
        assertEquals("[onVideoStart]", events.toString());
        // Tracking is sent off the main thread, so the test polls instead of asserting at once.
        CoreTestEnv.await(() -> hits("/start") == 1);

        // Progress: past half of the video the 50% URLs are sent, once.
        idleFor(6000);
        // Another 6000 ms of looper time carries playback past the 5000 ms midpoint. The final
        // count shows /p50 is not sent again.
        CoreTestEnv.await(() -> hits("/p50") == 1);

        // pause followed by play(false) yields one /pause and one /resume hit, plus the first
        // onVideoPause and onVideoResume pair.
        controller.pause();
        controller.play(false);
        CoreTestEnv.await(() -> hits("/pause") == 1 && hits("/resume") == 1);

        // Below 50% visible the video pauses.
        page.setVisibility(View.INVISIBLE);
        // Gives the visibility check time to see the invisible page and pause, which is the second
        // /pause.
        idleFor(1100);
        CoreTestEnv.await(() -> hits("/pause") == 2);
        page.setVisibility(View.VISIBLE);
        // Restoring visibility alone is not relied on here; this explicit play is the second
        // /resume counted at the end.
        controller.play(false);

        // 5000 more ms plays out the clip, sending /complete once and switching the controller to
        // the end card.
        idleFor(5000);
        CoreTestEnv.await(() -> hits("/complete") == 1);
        assertEquals("[onVideoStart, onVideoPause, onVideoResume, onVideoPause, onVideoResume, onVideoComplete]", events.toString());
        assertEquals(APIADVideoController.ViewState.VIEW_STATE_ENDCARD, controller.viewState);
        // The end card shows the ad's title, found by its prefix "Ad".
        assertEquals("Ad title", findText(controller.container, "Ad").getText().toString());
        assertEquals(1, hits("/p50"));
        // /resume counts both play(false) calls.
        assertEquals(2, hits("/resume"));
    }

    @Test
    public void lostSurfaceReleasesThePlayerAndDetachEndsTheVisibilityCheck() throws Exception {
        Application app = AdTestEnv.reset();
        String video = server.url("/clip.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(video)),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        APIAD ad = new APIAD(new JSONObject().put("video_url", video));
        APIADVideoController controller = new APIADVideoController(ad, "ad3", activity, listener);
        page.addView(controller.createView(400, 300));
        idleFor(1000);
        // The texture view owns the MediaPlayer. The first instance is kept so its state can be
        // checked after the surface goes.
        NativeVideoTextureView view = controller.videoView.textureView;
        MediaPlayer first = view.player;
        assertTrue(first.isPlaying());

        // Paused, the surface goes and comes back: the old player is released, resume starts anew.
        controller.pause();
        TextureView.SurfaceTextureListener surfaces = view.getSurfaceTextureListener();
        // Calling the listener directly simulates losing the surface; the shadow then reports the
        // old player in the END state, that is, released.
        surfaces.onSurfaceTextureDestroyed(new SurfaceTexture(0));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // A released player cannot be reused, so a new surface plus resume must build and start a
        // fresh one; view.player is read again for that reason.
        surfaces.onSurfaceTextureAvailable(new SurfaceTexture(0), 400, 300);
        view.resume();
        idle();
        assertTrue(view.player.isPlaying());

        // Off the window the check loop ends; back on it, it runs again and resumes the video.
        controller.play(false);
        // After detaching, no message with the what value 1 is left queued on the controller's
        // handler, and the player has stopped.
        page.removeView(controller.container);
        idleFor(1100);
        assertFalse(controller.handler.hasMessages(1));
        assertFalse(view.player.isPlaying());
        // Re-attaching restarts the check, which resumes playback by itself, with no further play
        // call.
        page.addView(controller.container);
        idleFor(1100);
        assertTrue(view.player.isPlaying());
    }

    @Test
    public void primaryEndCardShowsItsPageAndItsCloseEndsIt() throws Exception {
        AdTestEnv.reset();
        String page = server.url("/endcard.html");
        // With only a primary end card URL and no video, showEndCard can be called directly.
        APIAD ad = new APIAD(new JSONObject().put("primary_endcard_url", page));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        APIADVideoController controller = new APIADVideoController(ad, "ad2", activity, listener);
        AtomicBoolean ended = new AtomicBoolean();
        controller.setEndCardCallback(() -> ended.set(true));
        activity.setContentView(controller.createView(400, 300));
        controller.showEndCard();

        // The end card is expected as the container's first child, with the WebView at index 0 and
        // the close view at index 1.
        ViewGroup card = (ViewGroup) controller.container.getChildAt(0);
        assertEquals(page, shadowOf((WebView) card.getChildAt(0)).getLastLoadedUrl());
        // The close click runs the callback given to setEndCardCallback.
        card.getChildAt(1).performClick();
        assertTrue(ended.get());
    }
}

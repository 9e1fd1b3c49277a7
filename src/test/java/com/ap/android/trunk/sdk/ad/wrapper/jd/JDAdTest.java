/*
 * Tests the jingzhuntong wrappers from AdManager. It covers the SDK wrapper's version gate;
 * JDAdSplash from create through load, show, click, skip and destroy; and JDAdNative's load,
 * materials, binding and close. setUp resets the environment and builds a fresh manager and
 * Activity for each test. tearDown clears the JD mark bitmap and sets JadYunSdk.version back to
 * 1.3.0, since both are static. Callbacks go to an AdTestEnv.Codes, and each step asserts through
 * take, so only that step's codes are compared.
 */
package com.ap.android.trunk.sdk.ad.wrapper.jd;

import static com.ap.android.trunk.sdk.ad.AdTestEnv.findText;
import static com.ap.android.trunk.sdk.ad.AdTestEnv.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.ad.AdTestEnv;
import com.ap.android.trunk.sdk.ad.utils.CountTimer;
import com.ap.android.trunk.sdk.ad.utils.SdkMaterialUtils;
import com.ap.android.trunk.sdk.ad.utils.SplashMistakeUtils;
import com.ap.android.trunk.sdk.ad.utils.ViewShowStateWatcher;
import com.ap.android.trunk.sdk.core.CoreTestEnv;
import com.ap.android.trunk.sdk.core.base.ad.AdManager;
import com.ap.android.trunk.sdk.core.base.ad.AdNative;
import com.ap.android.trunk.sdk.core.base.ad.AdSplash;
import com.ap.android.trunk.sdk.core.base.ad.WrapEntity;
import com.ap.android.trunk.sdk.core.utils.SharedPrefsHandler;
import com.jd.ad.sdk.JadYunSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JDAdTest {
    /**
     * %s is filled with the placement id, so tests can try an empty id and distinct ones.
     */
    private static final String SPLASH_ARGS = "{\"slotId\":\"s1\",\"placementId\":\"%s\",\"width\":1080,"
            + "\"height\":1920,\"showInterval\":5,\"load_timeout\":3.0}";
    private Application app;
    private AdManager manager;
    private Activity activity;
    private final AdTestEnv.Codes codes = new AdTestEnv.Codes();

    @Before
    public void setUp() {
        app = AdTestEnv.reset();
        manager = AdManager.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        SdkMaterialUtils.setJdMarkBitmap(null);
        // The version test overwrites this static field, so it is put back for the other tests.
        JadYunSdk.version = "1.3.0";
    }

    @Test
    public void anyMajorVersionAboveOneIsNewEnough() {
        // Major 2 is accepted, while 1.2.3 is refused.
        JadYunSdk.version = "2.0.0";
        assertTrue(manager.getAdSDK("jingzhuntong").isSDKAvaliable());
        JadYunSdk.version = "1.2.3";
        assertFalse(manager.getAdSDK("jingzhuntong").isSDKAvaliable());
    }

    private void initSdk() throws Exception {
        WrapEntity entity = new WrapEntity();
        entity.setAppId("jd-app");
        manager.getAdSDK("jingzhuntong").realInit(entity);
    }

    /**
     * Creates and loads a new splash with the test activity, then drains the looper so the load
     * result is already in codes on return.
     */
    private JDAdSplash loadedSplash(String placementId) throws Exception {
        JDAdSplash splash = (JDAdSplash) manager.getAdSplash("jingzhuntong");
        splash.setActivity(activity);
        splash.create(activity, String.format(SPLASH_ARGS, placementId), codes);
        splash.loadAd();
        idle();
        return splash;
    }

    @Test
    public void splashShowsAboveTheBottomViewWithMarkCountdownMistakeGuardAndWatcher() throws Exception {
        // Created with the Application and no setActivity, the splash reports the null-activity
        // error right away.
        AdSplash noActivity = manager.getAdSplash("jingzhuntong");
        noActivity.create(app, String.format(SPLASH_ARGS, "p1"), codes);
        assertEquals("[100022 Current Activity is null]", codes.take());
        // Before initSdk the load fails. After it, an empty placement id still fails, and only a
        // real id yields 10000.
        loadedSplash("p1");
        assertEquals("[100022 load failed.]", codes.take());

        initSdk();
        loadedSplash("");
        assertEquals("[100022 load failed.]", codes.take());
        JDAdSplash splash = loadedSplash("p1");
        assertEquals("[10000]", codes.take());

        // A root below 75% of the screen height is refused.
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        FrameLayout small = new FrameLayout(activity);
        // The 40 px root is under 75% of the screen height once laid out; idle runs layout before
        // showAd measures it.
        page.addView(small, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
        idle();
        loadedSplash("p2").showAd(small);
        idle();
        // The p2 splash loads (10000), then refuses the small root with 100021.
        assertEquals("[10000, 100021]", codes.take());
        page.removeAllViews();

        // A mistake-click config with max_times 1 enables the guard for slot s1; one ad click is
        // expected to use it up.
        SharedPrefsHandler.getInstance(app).putString(SplashMistakeUtils.KEY_CONFIG + "s1", "{\"max_times\":1}");
        assertTrue(SplashMistakeUtils.isMistakeClickEnabled(app, "s1"));
        // A preset mark bitmap lets the splash add its mark view without a download.
        SdkMaterialUtils.setJdMarkBitmap(Bitmap.createBitmap(35, 14, Bitmap.Config.ARGB_8888));
        TextView bottom = new TextView(activity);
        bottom.setText("bottom");
        splash.setBottomView(bottom);
        FrameLayout root = new FrameLayout(activity);
        page.addView(root);
        idle();
        splash.showAd(root);
        idle();
        assertEquals("[100024]", codes.take());

        // Expected layout: root holds a LinearLayout with the ad container first and the
        // ViewShowStateWatcher at index 2.
        LinearLayout parent = (LinearLayout) root.getChildAt(0);
        FrameLayout adContainer = (FrameLayout) parent.getChildAt(0);
        // The ad container gets the root's height minus the measured bottom view, so the ad sits
        // above it.
        assertEquals(root.getHeight() - bottom.getMeasuredHeight(), adContainer.getLayoutParams().height);
        assertEquals(View.VISIBLE, ((View) bottom.getParent()).getVisibility());
        View adView = adContainer.getChildAt(0);
        assertEquals("JD splash ad p1", findText(adView, "JD").getText().toString());
        // The JD mark is the container's second child, pinned to the bottom-left corner.
        ImageView mark = (ImageView) adContainer.getChildAt(1);
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, ((FrameLayout.LayoutParams) mark.getLayoutParams()).gravity);

        // The watcher started the countdown; ticks arrive on the main looper.
        CoreTestEnv.await(() -> splash.remainingTime > 0);
        // One click reports 10005 and spends the single allowed mistake click, so the check for s1
        // turns false.
        adView.performClick();
        assertEquals("[10005]", codes.take());
        assertFalse(SplashMistakeUtils.isMistakeClickEnabled(app, "s1"));

        // The landing page takes focus: the countdown pauses and the dismiss is held back until
        // focus returns.
        ViewShowStateWatcher watcher = (ViewShowStateWatcher) parent.getChildAt(2);
        // Dispatching focus changes directly on the watcher stands in for a landing page taking
        // the window.
        watcher.dispatchWindowFocusChanged(false);
        assertEquals(CountTimer.TimerState.PAUSE, splash.countTimer.getState());
        findText(adView, "Skip").performClick();
        assertEquals("[]", codes.take());
        watcher.dispatchWindowFocusChanged(true);
        assertEquals("[10006]", codes.take());

        // destroyAd detaches the ad view from its container.
        splash.destroyAd();
        assertNull(adView.getParent());
    }

    @Test
    public void nativeLoadsMaterialsAndReportsVisibleClickAndClose() throws Exception {
        AdNative ad = manager.getAdNative("jingzhuntong");
        assertTrue(ad instanceof JDAdNative);
        ad.create(app, "{\"posId\":\"p9\",\"width\":640,\"height\":320}", codes);
        ad.loadAd();
        // loadAd checks the activity, then SDK init, then the placement id; each failure reports
        // 10002 with its own message.
        assertEquals("[10002 Current activity is null]", codes.take());
        ad.setActivity(activity);
        ad.loadAd();
        idle();
        assertEquals("[10002 sdk not initialized]", codes.take());

        initSdk();
        ad.loadAd();
        idle();
        assertEquals("[10000]", codes.take());
        // The materials come from the options: posId p9 and the 640x320 size appear in the title,
        // description and image URL.
        assertEquals("JD ad p9", ad.realGetTitle());
        assertEquals("Placeholder feed ad, image 640x320", ad.realGetDesc());
        assertEquals("placeholder://jd/p9/640x320.png", ad.realGetImageUrl());
        assertEquals("GO NOW", ad.realGetActionText());

        FrameLayout container = new FrameLayout(activity);
        Button action = new Button(activity);
        container.addView(action);
        // Binding reports 100024 and adds a close view labelled ×. A click on the registered
        // action then reports 10005, and a click on close reports 10006.
        ad.realBindAdToView(container, Collections.singletonList(action));
        assertEquals("[100024]", codes.take());
        action.performClick();
        findText(container, "×").performClick();
        assertEquals("[10005, 10006]", codes.take());

        // After destroyAd, the close view is gone and clicks on the action report nothing.
        ad.destroyAd();
        assertNull(findText(container, "×"));
        action.performClick();
        assertEquals("[]", codes.take());

        // A fresh native with an empty posId passes the activity and init checks, which are
        // already met, and fails on the id.
        AdNative empty = manager.getAdNative("jingzhuntong");
        empty.setActivity(activity);
        empty.create(app, "{\"posId\":\"\",\"width\":1,\"height\":1}", codes);
        empty.loadAd();
        idle();
        assertEquals("[10002 placement id is empty]", codes.take());
    }
}

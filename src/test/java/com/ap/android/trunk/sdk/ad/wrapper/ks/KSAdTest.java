/*
 * Tests the kuaishou interstitial and native wrappers from AdManager after a reset in each test.
 * initSdk asserts the SDK wrapper is available and runs realInit with an app id. The interstitial
 * test checks that loading needs init, that a loaded ad shows once in a dialog whose clicks report
 * codes, and that a second show fails. The native test checks materials derived from the position
 * id, mute text, binding, playback codes over looper time, and the download dialog that ends in a
 * toast.
 */
package com.ap.android.trunk.sdk.ad.wrapper.ks;

import static com.ap.android.trunk.sdk.ad.AdTestEnv.findText;
import static com.ap.android.trunk.sdk.ad.AdTestEnv.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.ad.AdTestEnv;
import com.ap.android.trunk.sdk.core.base.ad.AdInterstitial;
import com.ap.android.trunk.sdk.core.base.ad.AdManager;
import com.ap.android.trunk.sdk.core.base.ad.AdNative;
import com.ap.android.trunk.sdk.core.base.ad.AdSDK;
import com.ap.android.trunk.sdk.core.base.ad.WrapEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KSAdTest {
    private Application app;
    private AdManager manager;
    private final AdTestEnv.Codes codes = new AdTestEnv.Codes();

    @Before
    public void setUp() throws Exception {
        app = AdTestEnv.reset();
        manager = AdManager.init(app);
    }

    private void initSdk() throws Exception {
        AdSDK sdk = manager.getAdSDK("kuaishou");
        assertTrue(sdk.isSDKAvaliable());
        WrapEntity entity = new WrapEntity();
        entity.setAppId("ks-app");
        sdk.realInit(entity);
    }

    @Test
    public void interstitialLoadsAfterInitShowsOnceAndReportsItsEvents() throws Exception {
        AdInterstitial ad = manager.getAdInterstitial("kuaishou");
        assertTrue(ad instanceof KSAdInterstitial);
        ad.create(app, "{\"posId\":\"9001\"}", codes);
        ad.loadAd();
        idle();
        // Loading before initSdk fails with the not-initialized message; the same object loads
        // after init.
        assertEquals("[10002 sdk not initialized]", codes.take());

        initSdk();
        ad.loadAd();
        idle();
        assertEquals("[10000]", codes.take());

        // Mute is set before show, so the shown view's text ends with "sound off".
        ad.setMute(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad.showAd(activity);
        assertEquals("[10010]", codes.take());
        // The ad is shown in a dialog, whose decor view is searched for the ad text and the Close
        // button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView adView = findText(dialog.getWindow().getDecorView(), "KS video ad 9001");
        assertTrue(adView.getText().toString().endsWith("sound off"));
        adView.performClick();
        findText(dialog.getWindow().getDecorView(), "Close").performClick();
        // The click and the close together report 10005, 10007 and 10009 in this order, and the
        // dialog is dismissed.
        assertEquals("[10005, 10007, 10009]", codes.take());
        assertFalse(dialog.isShowing());

        ad.showAd(activity);
        // A shown ad is used up: a second showAd reports 100021 with the not-ready message.
        assertEquals("[100021 KSAdInterstitial show error : video not ready or is null]", codes.take());

        KSAdInterstitial empty = (KSAdInterstitial) manager.getAdInterstitial("kuaishou");
        // Empty options carry no position id, so the load fails with that message.
        empty.create(app, "", codes);
        empty.loadAd();
        idle();
        assertEquals("[10002 no position id]", codes.take());
    }

    @Test
    public void nativeGivesMaterialsMutesBindsAndHandsTheDownloadDialogOn() throws Exception {
        initSdk();
        AdNative ad = manager.getAdNative("kuaishou");
        assertTrue(ad instanceof KSAdNative);
        ad.create(app, "{\"posId\":\"9002\"}", codes);
        ad.loadAd();
        idle();
        assertEquals("[10000]", codes.take());
        assertEquals("KS app 9002", ad.realGetTitle());
        // The title and description both carry the position id 9002 from the options.
        assertTrue(ad.realGetDesc().endsWith("position 9002"));
        assertEquals("placeholder://ks/9002/icon.png", ad.realGetIconUrl());
        assertEquals("placeholder://ks/9002/image0.png", ad.realGetImageUrl());
        assertEquals("Download", ad.realGetActionText());
        assertFalse(ad.realCheckIsVideoADType());

        // Muting turns the video's sound off (KSAdNative stores the flag inverted).
        ad.realSetMute(true);
        // The video view is a TextView whose text reflects the current mute flag.
        TextView muted = (TextView) ad.realGetVideoView();
        assertEquals("KS video 15s, sound off", muted.getText().toString());
        ad.realSetMute(false);
        assertEquals("KS video 15s, sound on", ((TextView) ad.realGetVideoView()).getText().toString());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        Button action = new Button(activity);
        container.addView(action);
        activity.setContentView(container);
        ad.realBindAdToView(container, Collections.singletonList(action));
        // Binding inside the activity's content reports 10001.
        assertEquals("[10001]", codes.take());
        container.addView(muted);
        // Once the video view is attached, 15000 ms of looper time covers its 15 s length, giving
        // 10010 and then 10007.
        AdTestEnv.idleFor(15000);
        assertEquals("[10010, 10007]", codes.take());

        action.performClick();
        assertEquals("[10005]", codes.take());
        // The action click opens an AlertDialog. Its positive button starts the download, shown as
        // a toast carrying the app's title.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Downloading KS app 9002", ShadowToast.getTextOfLatestToast());
    }
}

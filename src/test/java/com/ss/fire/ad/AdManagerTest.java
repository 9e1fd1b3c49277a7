/*
 * Robolectric tests that drive AdManager's static entry points for rewarded videos, interstitial
 * videos, interstitials and splashes, then tap the shown ad dialog's "Ad:" and "Close" views.
 * setUp resets AdManager's static flags and the SPUtils and MobclickAgent recorders, builds a
 * MainActivity for Init, and installs an IADCallBack that writes each event into log. Unity
 * callbacks made by unity(name) write into the same list, so one ordered assertion checks how game
 * and Unity events interleave. After each request the tests call idle() before inspecting the
 * latest dialog.
 */
package com.ss.fire.ad;

import static com.ap.android.trunk.sdk.ad.AdTestEnv.findText;
import static com.ap.android.trunk.sdk.ad.AdTestEnv.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fire.unitybridge.MainActivity;
import com.google.android.gms.ads.AdError;
import com.google.unity.ads.UnityRewardedAdCallback;
import com.ss.fire.Interface.IADCallBack;
import com.ss.fire.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * One ordered record shared by the game callback and every Unity callback, so a test can
     * compare it whole with Arrays.asList; tests clear it between parts.
     */
    final List<String> log = new ArrayList<String>();
    MainActivity game;

    @Before
    public void setUp() {
        // Static state survives from test to test, so flags, recorders and the progress dialog are
        // reset here before the activity is built; a leftover started flag could change how the
        // next show call is answered.
        SPUtils.referenceMap.clear();
        MobclickAgent.calls.clear();
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdManager.Init(game);
        AdManager.mIsStartedVideo = false;
        AdManager.mIsStartedInteractionAD = false;
        AdManager.bInterVideoShow = false;
        AdManager.mProgressDialog = null;
        AdManager.mUnityCallBack = null;
        // Each entry is the event word plus the place string (for example "open true coins"), the
        // exact form the tests expect.
        AdManager.SetAdCallBack(new IADCallBack() {
            public void onClicked(String place) {
                log.add("clicked " + place);
            }

            public void onClose(String place) {
                log.add("close " + place);
            }

            public void onOpenResult(boolean success, String place) {
                log.add("open " + success + " " + place);
            }

            public void onError(String errorMsg) {
                log.add("error " + errorMsg);
            }
        });
    }

    /**
     * The name prefix tells the calls of separate requests apart; a failure records the AdError
     * code, as in "busy failed 1001".
     */
    UnityRewardedAdCallback unity(final String name) {
        return new UnityRewardedAdCallback() {
            public void onAdFailedToShowFullScreenContent(AdError error) {
                log.add(name + " failed " + error.getCode());
            }

            public void onAdImpression() {
                log.add(name + " impression");
            }

            public void onAdShowedFullScreenContent() {
                log.add(name + " showed");
            }

            public void onAdDismissedFullScreenContent() {
                log.add(name + " dismissed");
            }
        };
    }

    static Dialog shownAd() {
        // Fails the test when the most recently created dialog is not on screen, which also
        // catches a request that opened no dialog of its own.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Clicks the placeholder's view whose text starts with prefix ("Ad:" body or "Close"). */
    static void tap(Dialog dialog, String prefix) {
        // The search covers the whole window of the dialog; the prefix is the assertion message,
        // so a failure names the missing text.
        View view = findText(dialog.getWindow().getDecorView(), prefix);
        assertNotNull(prefix, view);
        view.performClick();
    }

    @Test
    public void rewardVideoPlaysAndRewardsInBothForms() {
        AdManager.ShowRewardVideo("coins", unity("u"));
        idle();
        Dialog ad = shownAd();
        assertTrue(AdManager.mIsStartedVideo);
        // The progress dialog still exists once the ad is up, but it is hidden.
        assertFalse(AdManager.mProgressDialog.isShowing());
        assertTrue(MobclickAgent.calls.contains("onEvent RewardAdPageShow"));
        // Going by the expected list, the click is logged at once, while "open true" only comes
        // with the Close tap, just before "close".
        tap(ad, "Ad:");
        tap(ad, "Close");
        assertFalse(ad.isShowing());
        // The reward clears the Unity callback, so it hears no dismiss.
        assertEquals(Arrays.asList("u impression", "u showed", "clicked coins", "open true coins", "close coins"), log);
        assertFalse(AdManager.mIsStartedVideo);
        assertNull(AdManager.mUnityCallBack);

        log.clear();
        // The overload without a Unity callback logs only game-side entries.
        AdManager.ShowRewardVideo("gems");
        idle();
        tap(shownAd(), "Close");
        assertEquals(Arrays.asList("open true gems", "close gems"), log);
    }

    @Test
    public void busyUnreadyAndFailedVideosAnswerAdErrors() {
        AdManager.ShowRewardVideo("a", unity("u"));
        idle();
        // A second request while the first ad is still up fails at once with 1001, sent to its own
        // callback; only the last entry is checked.
        AdManager.ShowRewardVideo("b", unity("busy"));
        assertEquals("busy failed 1001", log.get(log.size() - 1));
        // Closing the first ad stops it from showing during the next part.
        tap(shownAd(), "Close");

        log.clear();
        // With no current activity nothing is shown and the request fails with 1000.
        UnityPlayer.currentActivity = null;
        AdManager.ShowRewardVideo("c", unity("none"));
        idle();
        assertEquals(Arrays.asList("none failed 1000"), log);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The game activity goes away between the request and the show: SDK error, one retry that is refused.
        log.clear();
        UnityPlayer.currentActivity = game;
        AdManager.ShowRewardVideo("d", unity("err"));
        // Running only the first queued task leaves the show pending, so the activity can be
        // finished in between.
        shadowOf(Looper.getMainLooper()).runOneTask();
        game.finish();
        idle();
        assertEquals(Arrays.asList("err failed 1002"), log);
        assertFalse(AdManager.mIsStartedVideo);
        // After the failure the started flag, the progress dialog and the ad dialog are all
        // cleared.
        assertFalse(AdManager.mProgressDialog.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedRetryIsNotRetriedAgain() {
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        UnityPlayer.currentActivity = game;
        AdManager.ShowRewardVideo("d", unity("err"));
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The game activity goes away before the show, and again before the retry's show.
        game.finish();
        UnityPlayer.currentActivity = second;
        // Each of the two bounded loops runs tasks one by one, at most 9, until the first failure
        // is logged and then until the retry's progress dialog shows; that is when second is
        // finished.
        for (int i = 0; i < 9 && log.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        for (int i = 0; i < 9 && !AdManager.mProgressDialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        second.finish();
        UnityPlayer.currentActivity = third;
        idle();
        // One 1002 for the first show and one for the retry; idling with third current brings no
        // third attempt.
        assertEquals(Arrays.asList("err failed 1002", "err failed 1002"), log);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void interstitialsAndSplashesShowAndClose() {
        AdManager.ShowInteractionVideoAd("iv");
        idle();
        Dialog video = shownAd();
        assertTrue(AdManager.mIsStartedVideo);
        tap(video, "Ad:");
        tap(video, "Close");
        // Unlike a rewarded video, the open result comes when the ad shows, before the click.
        assertEquals(Arrays.asList("open true iv", "clicked iv", "close iv"), log);
        assertFalse(AdManager.mIsStartedVideo);
        assertFalse(AdManager.bInterVideoShow);

        AdManager.LoadInteractionVideoAd();
        idle();
        Dialog loaded = shownAd();
        // LoadInteractionVideoAd also shows an ad, in a new dialog.
        assertNotSame(video, loaded);
        tap(loaded, "Close");

        AdManager.ShowInteractionAd();
        idle();
        Dialog interstitial = shownAd();
        assertTrue(AdManager.mIsStartedInteractionAD);
        AdManager.ShowInteractionAd();
        idle();
        // A second interstitial request while one is up opens no new dialog.
        assertSame(interstitial, ShadowDialog.getLatestDialog());
        tap(interstitial, "Close");
        assertFalse(AdManager.mIsStartedInteractionAD);
        // Two video page events, from ShowInteractionVideoAd and LoadInteractionVideoAd, then one
        // interstitial event, so the refused second interstitial logged nothing.
        assertEquals(Arrays.asList("onEvent InterVideoAdPageShow", "onEvent InterVideoAdPageShow", "onEvent InterAdPageShow"),
                MobclickAgent.calls.subList(MobclickAgent.calls.size() - 3, MobclickAgent.calls.size()));

        // Splashes carry the shell's logo (the pinned drawable id).
        AdManager.ShowPreSplash();
        idle();
        Dialog preSplash = shownAd();
        View logo = preSplash.getWindow().getDecorView().findViewById(android.R.id.content);
        assertNotNull(firstImage(logo).getDrawable());
        tap(preSplash, "Close");
        AdManager.ShowSplash();
        idle();
        assertNotSame(preSplash, shownAd());
    }

    /**
     * Depth-first search that returns the first ImageView met, checking the view itself before its
     * children; it gives null when there is none.
     */
    static ImageView firstImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = firstImage(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

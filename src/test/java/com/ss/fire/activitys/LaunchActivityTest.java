/*
 * Tests the launch flow of LaunchActivity: the splash image, the privacy dialog until consent is
 * stored, the permission request round, and the handover to MainActivity with its one-time setup
 * of event logging, tracking, popups and tick interval. It also covers the dialogs shown for
 * refused permissions and the forwarding done by LaunchDelegateActivity. reset() clears static
 * state that outlives a single activity, so each test starts as a first launch. agreed() writes
 * the stored consent so a test can begin past the privacy step.
 */
package com.ss.fire.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.fire.unitybridge.MainActivity;
import com.mdldjj.games.lib_pops.PopLibManager;
import com.reyun.tracking.sdk.Tracking;
import com.ss.ASDKConfig;
import com.ss.fire.R;
import com.ss.fire.model.TrackingIO.TrackingIOManager;
import com.ss.fire.utils.EventLog;
import com.ss.fire.utils.PrivacyDialog;
import com.ss.fire.utils.SPUtils;
import com.ss.fire.utils.StoreInfo;
import com.ss.fire.views.PermissionsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    /**
     * Three denied results, each -1, the platform's value for a denied permission.
     */
    static final int[] DENIED = {-1, -1, -1};

    @Before
    public void reset() {
        // This state is static and shared by every activity the tests build, so a test would
        // otherwise see the previous test's consent, tracking calls, popup flag and tick interval.
        SPUtils.referenceMap.clear();
        TrackingIOManager.mInit = false;
        Tracking.calls.clear();
        PopLibManager.getInstance().setPopupEnabel(false);
        ASDKConfig.tickInterval = 0;
    }

    static LaunchActivity launch() {
        // setup() drives the activity through create, start and resume, so the dialog and
        // permission request made at launch are already in place.
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    static void agreed() {
        // Stores consent with version code 1, the same state that agreeing in the dialog leaves
        // behind, as the first test confirms.
        SPUtils.getinstance().putBooleanCommit(PrivacyDialog.APP_PRIVACY, true);
        SPUtils.getinstance().putLongCommit(PrivacyDialog.APP_VERSION_CODE, 1);
    }

    @Test
    public void launchShowsSplashThenPrivacyUntilAgreed() {
        LaunchActivity first = launch();
        // The splash image must be the first child of the root view.
        assertSame(first.lancherImageView, first.rootView.getChildAt(0));
        assertEquals(480, first.lancherImageView.getDrawable().getIntrinsicWidth());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());

        // Disagree: the dialog goes, the splash stays, nothing is asked or started.
        privacy.findViewById(R.id.privacy_disagree).performClick();
        assertFalse(privacy.isShowing());
        assertFalse(first.isFinishing());
        // Disagreeing must not start a permission request.
        assertNull(shadowOf(first).getLastRequestedPermission());
        assertFalse(SPUtils.getinstance().getBoolean(PrivacyDialog.APP_PRIVACY, false));

        // Next launch asks again; agree stores the consent for this version and the permission round starts.
        LaunchActivity second = launch();
        Dialog again = ShadowDialog.getLatestDialog();
        // The second launch shows a new dialog instance rather than reusing the first.
        assertNotSame(privacy, again);
        again.findViewById(R.id.privacy_agree).performClick();
        assertFalse(again.isShowing());
        assertTrue(SPUtils.getinstance().getBoolean(PrivacyDialog.APP_PRIVACY, false));
        assertEquals(1, SPUtils.getinstance().getLong(PrivacyDialog.APP_VERSION_CODE));
        // Agreeing starts the permission request for exactly the permissionsStrOnly list.
        assertArrayEquals(LaunchActivity.permissionsStrOnly, shadowOf(second).getLastRequestedPermission().requestedPermissions);

        // The launch after agreeing skips the dialog.
        LaunchActivity third = launch();
        // The latest dialog is unchanged, so the third launch showed none, yet it still requests
        // permissions because they were never granted.
        assertSame(again, ShadowDialog.getLatestDialog());
        assertNotNull(shadowOf(third).getLastRequestedPermission());
    }

    @Test
    public void permissionRoundHandsOverToTheGameOnce() {
        agreed();
        LaunchActivity first = launch();
        PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        assertEquals(LaunchActivity.OPEN_SET_REQUEST_CODE, request.requestCode);

        // The first result round goes on whatever the answer (limit -1).
        first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, DENIED);
        // Even with every permission denied, the first round starts MainActivity and finishes the
        // launcher.
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        assertTrue(StoreInfo.isPermissionCompleted(first));
        // The handover also configures EventLog with its endpoint and app version.
        assertEquals("https://log.example", EventLog.mApiUrl);
        assertEquals("4.00.02", EventLog.mAppVer);
        assertTrue(TrackingIOManager.mInit);
        // Tracking.calls holds the calls the tracking test double received, so this checks the
        // initialisation it was given.
        assertTrue(Tracking.calls.contains("initWithKeyAndChannelId reyun_app_key default"));
        assertTrue(PopLibManager.getInstance().popupEnabled);
        // The tick interval moves from 0, set in reset(), to 1000.
        assertEquals(1000L, ASDKConfig.tickInterval);
        // A repeated result starts nothing more.
        shadowOf(first).clearNextStartedActivities();
        first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, DENIED);
        assertNull(shadowOf(first).getNextStartedActivity());

        // Granted next time: no request, straight to the game, statistics setup not repeated.
        PopLibManager.getInstance().setPopupEnabel(false);
        // Permissions granted at the application level make the next launch skip the request
        // entirely.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LaunchActivity.permissionsStrOnly);
        LaunchActivity next = launch();
        assertNull(shadowOf(next).getLastRequestedPermission());
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PopLibManager.getInstance().popupEnabled);
    }

    @Test
    public void refusedRoundsOpenPermissionsDialog() {
        agreed();
        LaunchActivity activity = launch();
        // With the limit at 1, the two denied rounds below open dialogs and the third proceeds to
        // the game.
        activity.permissionLimit = 1;
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;

        // Plain denial (the system may ask again): the dialog's button asks again.
        for (String permission : asked) {
            // A rationale flag of true stands for a plain denial the system may ask about again.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        activity.onRequestPermissionsResult(LaunchActivity.OPEN_SET_REQUEST_CODE, asked, DENIED);
        PermissionsDialog askAgain = (PermissionsDialog) ShadowDialog.getLatestDialog();
        assertEquals("授权设置", askAgain.titleTv.getText().toString());
        assertEquals(activity.permissionDesc, askAgain.messageTv.getText().toString());
        // The negative button is hidden, so the positive button is the only way out of this
        // dialog.
        assertEquals(View.GONE, askAgain.negtiveBn.getVisibility());
        assertNotNull(askAgain.imageIv.getDrawable());
        PermissionsRequest before = shadowOf(activity).getLastRequestedPermission();
        askAgain.positiveBn.performClick();
        assertFalse(askAgain.isShowing());
        // Clicking the button records a new permission request distinct from the one before.
        assertNotSame(before, shadowOf(activity).getLastRequestedPermission());

        // Denied for good: the button opens the app's settings page.
        for (String permission : asked) {
            // A rationale flag of false stands for a permanent denial.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }
        activity.onRequestPermissionsResult(LaunchActivity.OPEN_SET_REQUEST_CODE, asked, DENIED);
        PermissionsDialog settings = (PermissionsDialog) ShadowDialog.getLatestDialog();
        assertNotSame(askAgain, settings);
        settings.positiveBn.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings page is opened for this app's own package.
        assertEquals("package:com.ss.fire", intent.getDataString());

        // Past the limit the next round goes on to the game.
        activity.onRequestPermissionsResult(LaunchActivity.OPEN_SET_REQUEST_CODE, asked, DENIED);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void delegateForwardsToTheMatchingActivity() {
        LaunchDelegateActivity delegate = Robolectric.buildActivity(LaunchDelegateActivity.class).setup().get();
        Intent sent = shadowOf(delegate).getNextStartedActivity();
        assertTrue(delegate.isFinishing());
        // Resolving the sent intent through the package manager confirms it reaches
        // LaunchActivity, however the intent names its target.
        assertEquals(LaunchActivity.class.getName(),
                delegate.getPackageManager().resolveActivity(sent, 0).activityInfo.name);
    }
}

/*
 * Exercises the public APSDK entry points on a Robolectric application, after CoreTestEnv.reset
 * has wiped the SDK's static state before each test. The shared listener turns each init callback
 * into a string in calls, so one toString comparison checks the whole callback sequence. The tests
 * cover argument checks and one-time initialisation, the permission activity flow, and how device
 * settings are passed on to the readers that use them.
 */
package com.ap.android.trunk.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.ap.android.trunk.sdk.core.others.APAdError;
import com.ap.android.trunk.sdk.core.utils.APSDKListener;
import com.ap.android.trunk.sdk.core.utils.AppChannelPrefs;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.OaidUtils;
import com.ap.android.trunk.sdk.core.utils.PermissionAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class APSDKTest {
    private Application app;
    /**
     * Ordered record of listener callbacks; each test instance starts with an empty list, and the
     * first test clears it partway through to begin a fresh sequence.
     */
    private final List<String> calls = new ArrayList<>();
    private final APSDKListener listener = new APSDKListener() {
        @Override
        public void onSDKInitializeSuccess() {
            calls.add("success");
        }

        @Override
        public void onSDKInitializeFail(APAdError error) {
            // Keeps the error code, so three rejected keys read as "[fail -1, fail -1, fail -1]".
            calls.add("fail " + error.getCode());
        }
    };

    @Before
    public void setUp() {
        // Without this reset, the init flag and ids left by an earlier test would make the first
        // init here report success at once.
        app = CoreTestEnv.reset();
    }

    @Test
    public void initRejectsBadArgumentsThenSucceedsOnceAndAtOnceAfter() {
        // A null context or a null listener produces no callback at all, so calls stays empty.
        APSDK.init(null, "1001-ch", listener);
        APSDK.init(app, "1001-ch", null);
        assertTrue(calls.isEmpty());

        // Null, a key with an extra "-x" part, and a key that is blank on both sides of the dash
        // each fail with code -1 and leave the init flag false.
        for (String bad : new String[]{null, "1001-ch-x", " - "}) {
            APSDK.init(app, bad, listener);
        }
        assertEquals("[fail -1, fail -1, fail -1]", calls.toString());
        assertFalse(APCore.getInitSdkState().get());

        calls.clear();
        // Spaces around both parts are trimmed: " 1001 - ch7 " gives app id "1001" and channel
        // "ch7", and both are also written to AppChannelPrefs.
        APSDK.init(app, " 1001 - ch7 ", listener);
        assertEquals("[success]", calls.toString());
        assertSame(app, APCore.getContext());
        assertEquals("1001", APCore.getAppID());
        assertEquals("ch7", APCore.getChannelID());
        assertEquals("1001", AppChannelPrefs.getAppId(app));
        assertEquals("ch7", AppChannelPrefs.getChannelId(app));
        assertEquals(AdConfigBean.SDK_VERSION, APSDK.getSdkVersion());

        // Once initialised, init reports success straight away even for a malformed key, and the
        // earlier app id is kept.
        APSDK.init(app, "broken", listener);
        assertEquals("[success, success]", calls.toString());
        assertEquals("1001", APCore.getAppID());
    }

    @Test
    public void requestPermissionsOpensPermissionActWhichAsksAndFinishes() {
        // Neither permission is granted yet, so PermissionAct is started; FLAG_ACTIVITY_NEW_TASK
        // is needed because the start comes from an application context, not an activity.
        APSDK.requestSDKRequiredPermissions(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionAct.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ActivityController<PermissionAct> controller = Robolectric.buildActivity(PermissionAct.class, started).setup();
        PermissionAct act = controller.get();
        // During setup the activity asks for READ_PHONE_STATE and then WRITE_EXTERNAL_STORAGE, in
        // that order, and stays open until the result arrives.
        String[] asked = shadowOf(act).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[1]);
        assertFalse(act.isFinishing());
        // A result for REQUEST_CODE makes the activity finish; each 0 in the grant array is
        // PERMISSION_GRANTED.
        act.onRequestPermissionsResult(PermissionAct.REQUEST_CODE, asked, new int[]{0, 0});
        assertTrue(act.isFinishing());

        // Empties the queue so the later null check sees only what the second request starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drain what the activity started
        }
        // With both permissions granted, the request starts nothing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        APSDK.requestSDKRequiredPermissions(app);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void deviceSettingsReachTheirReaders() {
        APSDK.init(app, "1001-ch", listener);
        APSDK.setDeviceImei("860000000000001");
        // An empty IMEI does not replace the one set before it, so the reader still returns the
        // first value.
        APSDK.setDeviceImei("");
        assertEquals("860000000000001", CoreUtils.getIMEI(app));

        // The controller forbids the SDK's own OAID lookup, yet the id it supplies is what
        // OaidUtils.getOaid returns.
        APSDK.setDeviceParamsController(new APDeviceParamsController() {
            @Override
            public boolean isCanUseOaid() {
                return false;
            }

            @Override
            public String getOaid() {
                return "host-oaid";
            }
        });
        assertEquals("host-oaid", OaidUtils.getOaid(app));

        // Without the ad module the flag has nowhere to go: no error.
        APSDK.setIsMobileNetworkDirectlyDownload(true);
    }
}

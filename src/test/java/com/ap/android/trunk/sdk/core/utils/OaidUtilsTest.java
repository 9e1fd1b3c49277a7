/*
 * Checks OaidUtils.initOaid. Starting from an empty id, it stores a lowercase UUID-shaped id in
 * preferences asynchronously. When the host's controller returns false from isCanUseOaid, it
 * stores nothing.
 */
package com.ap.android.trunk.sdk.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.APDeviceParamsController;
import com.ap.android.trunk.sdk.core.CoreTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OaidUtilsTest {

    @Test
    public void initOaidStoresTheProvidersIdUnlessTheHostForbidsIt() throws Exception {
        final Application app = CoreTestEnv.reset();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("", OaidUtils.getOaid(app));
        OaidUtils.initOaid(app);
        // The id appears only after a delay, so the test polls with await.
        CoreTestEnv.await(() -> !OaidUtils.getOaid(app).isEmpty());
        String oaid = OaidUtils.getOaid(app);
        assertTrue(oaid, oaid.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        // CoreUtils.getOAID returns the same stored value, and the supported flag is set.
        assertEquals(oaid, CoreUtils.getOAID(app));
        assertTrue(OaidUtils.getOaidSupported().get());

        APCore.setDeviceParamsController(new APDeviceParamsController() {
            @Override
            public boolean isCanUseOaid() {
                return false;
            }
        });
        // Removes the stored id so that only a second init could write it again.
        SharedPrefsHandler.getInstance(app).remove(OaidUtils.OAID_KEY_NAME);
        OaidUtils.initOaid(app);
        // A fixed wait, since there is no value to poll for when nothing should be written.
        Thread.sleep(200);
        assertEquals("", OaidUtils.getOaid(app));
        assertEquals("", SharedPrefsHandler.getInstance(app).getString(OaidUtils.OAID_KEY_NAME, ""));
    }
}

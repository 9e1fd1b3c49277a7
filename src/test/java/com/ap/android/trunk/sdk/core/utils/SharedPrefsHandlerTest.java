/*
 * Checks SharedPrefsHandler's plain and encoded string storage and the AppChannelPrefs methods
 * built on it.
 */
package com.ap.android.trunk.sdk.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ap.android.trunk.sdk.core.CoreTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPrefsHandlerTest {

    @Test
    public void plainAndSecureStringsAndAppChannelPrefs() {
        Application app = CoreTestEnv.reset();
        SharedPrefsHandler prefs = SharedPrefsHandler.getInstance(app);
        prefs.putString("k", "v");
        // A value written with putStringSync can be read by a new handler on the same application.
        prefs.putStringSync("k2", "v2");
        assertEquals("v", prefs.getString("k", "d"));
        assertEquals("v2", new SharedPrefsHandler(app).getString("k2", "d"));
        assertEquals("d", prefs.getString("absent", "d"));

        // The secure form is stored under SP_NAME without the plain text in it, and it reads back
        // intact, non-ASCII characters included.
        SharedPrefsHandler.putSecureString(app, "secret", "中文 value");
        SharedPreferences raw = app.getSharedPreferences(SharedPrefsHandler.SP_NAME, Context.MODE_PRIVATE);
        assertFalse(raw.getString("secret", "").contains("value"));
        assertEquals("中文 value", SharedPrefsHandler.getSecureString(app, "secret", "d"));
        // A raw value written straight into the file, not through putSecureString, cannot be read
        // back, and the default "d" is returned.
        raw.edit().putString("secret", "bm90IGNpcGhlcg==").commit();
        assertEquals("d", SharedPrefsHandler.getSecureString(app, "secret", "d"));

        // Right after reset, the app id reads as an empty string.
        assertEquals("", AppChannelPrefs.getAppId(app));
        AppChannelPrefs.setAppId(app, "1001");
        AppChannelPrefs.setChannelId(app, "ch");
        assertEquals("1001", AppChannelPrefs.getAppId(app));
        assertEquals("ch", AppChannelPrefs.getChannelId(app));
    }
}

/*
 * Checks that KlevinSdk.init, run after a reset, keeps the given context and app id, opens the
 * existing database, reads a cached cloud config and builds the web view pool.
 */
package com.tencent.klevin;

import android.content.Context;

import com.tencent.klevin.ads.db.AdDbHelper;
import com.tencent.klevin.ads.widget.webview.WebViewManager;
import com.tencent.klevin.base.config.AdConfig;
import com.tencent.klevin.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class KlevinSdkTest {

    @Test
    public void initStartsDatabaseConfigAndWebViews() throws Exception {
        Context context = KlevinTestEnv.reset();
        // A cached cloud config that switches the web view pool on.
        FileUtils.writeBytes("{\"request_interval\":60,\"klevinsdk\":{\"webview_pool\":1}}".getBytes("UTF-8"),
                new File(new File(context.getCacheDir(), "klevin"), ".AdConfigCloud"), false);
        // The row is written before init and read after it, showing that init does not clear the
        // key_value table.
        AdDbHelper.getInstance(context).getWritableDatabase()
                .execSQL("INSERT INTO key_value(key_string, value_string) VALUES (?, ?)", new Object[]{"k", "v"});

        KlevinSdk.getInstance().init(context, new KlevinConfig.Builder().appId("app1").build());

        assertSame(context, KlevinSdk.getInstance().getContext());
        assertEquals("app1", KlevinSdk.getInstance().getOptions().getAppId());
        assertEquals("v", AdDbHelper.getInstance(context).getKeyValueDao().getValue("k"));
        assertEquals(60, AdConfig.getInstance().getRequestInterval());
        assertNotNull(WebViewManager.getInstance().pool);
    }
}

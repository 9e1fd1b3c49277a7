/*
 * Exercises SDK bridge facades against a local test server and a module file written to disk. The
 * first test initialises APCore and stores a core config mapping two API keys to routes on the
 * server. It then requests through both CoreUtils classes, checks each listener's event order and
 * result, and reads two configs back from shared preferences through their bridges. The second
 * test feeds ML.load a missing file, an existing file with a known class, and an unknown class,
 * and checks whether each reports success or failure.
 */
package com.ap.android.trunk.core.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.ap.android.trunk.core.bridge.noidentical.ML;
import com.ap.android.trunk.extra.core.bridge.ExtraConfigBridge;
import com.ap.android.trunk.sdk.core.CoreTestEnv;
import com.ap.android.trunk.sdk.core.CoreTestEnv.Reply;
import com.ap.android.trunk.sdk.core.utils.SharedPrefsHandler;
import com.ap.android.trunk.tick.bridge.TickConfigBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeTest {

    /** Records through the bridge listener types. */
    static class BridgeRecorder<T> implements com.ap.android.trunk.extra.core.bridge.VolleyListener<T> {
        final List<String> events = new ArrayList<>();
        T result;

        public void before() { events.add("before"); }

        public void success(T r) { result = r; events.add("success"); }

        public void error(String e) { events.add("error " + e); }

        public void after() { events.add("after"); }

        public void cancel() { events.add("cancel"); }
    }

    @Test
    public void facadesReachTheSdk() throws Exception {
        Application app = CoreTestEnv.reset();
        com.ap.android.trunk.sdk.core.APCore.init(app, "1001", "ch", null);
        // /lp echoes the ad_data field of the JSON request body after lp:, so the reply proves the
        // parameter arrived; /ads replies with fixed text.
        CoreTestEnv.Server server = new CoreTestEnv.Server()
                .on("/lp", r -> new Reply(200, "lp:" + new JSONObject(r.body).getString("ad_data")))
                .on("/ads", r -> new Reply(200, "ads"));
        try {
            // api_7005 resolves to the lp route and api_7008 to the ads route, both on the test
            // server.
            CoreTestEnv.storeCoreConfig("{\"api\":{\"api_7005\":{\"host\":\"" + server.url("/")
                    + "\",\"route\":\"lp\"},\"api_7008\":{\"host\":\"" + server.url("/") + "\",\"route\":\"ads\"}}}");
            assertSame(app, APCore.getContext());
            assertEquals("1001", APCore.getAppID());

            BridgeRecorder<String> lp = new BridgeRecorder<>();
            // buildMap pairs the two arrays by index, here ad_data to x, so the expected reply is
            // lp:x.
            CoreUtils.requestAPI(app, "api_7005", true,
                    CoreUtils.buildMap(new String[]{"ad_data"}, new Object[]{"x"}), lp);
            // Replies arrive on other threads, so the test waits for the final after event before
            // checking.
            CoreTestEnv.await(() -> lp.events.contains("after"));
            // Exactly before, success and after fired; there was no error and no cancel.
            assertEquals("[before, success, after]", lp.events.toString());
            assertEquals("lp:x", lp.result);

            BridgeRecorder<String> ads = new BridgeRecorder<>();
            com.ap.android.trunk.extra.core.bridge.CoreUtils.volleyGetUrl(app,
                    com.ap.android.trunk.extra.core.bridge.CoreUtils.getUrlByAPIKey(app, "api_7008"), ads);
            CoreTestEnv.await(() -> ads.events.contains("after"));
            assertEquals("ads", ads.result);
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }

        SharedPrefsHandler prefs = new SharedPrefsHandler(app);
        prefs.putString("TickConfig", "{\"tick\":1}");
        prefs.putString("ExtraConfig", "{\"extra\":2}");
        // TickConfigBridge reads the TickConfig preference and ExtraConfigBridge reads the
        // ExtraConfig one, each parsed as JSON.
        assertEquals(1, TickConfigBridge.getTickData(app).getInt("tick"));
        assertEquals(2, ExtraConfigBridge.getTickData(app).getInt("extra"));
    }

    @Test
    public void moduleLoadGoesThroughTheLoaderFactory() throws Exception {
        Application app = CoreTestEnv.reset();
        com.ap.android.trunk.sdk.core.APCore.init(app, "1001", "ch", null);
        File module = new File(app.getCacheDir(), "module.apk");
        FileOutputStream out = new FileOutputStream(module);
        out.write(new byte[]{1, 2, 3});
        out.close();
        final List<String> results = new ArrayList<>();
        ML.MLListener listener = new ML.MLListener() {
            public void succeeded() { results.add("ok"); }

            public void failed() { results.add("failed"); }
        };
        // A path to a file that was never written fails.
        ML.load("com.ap.android.trunk.sdk.core.APSDK", listener, new File(app.getCacheDir(), "absent.apk").getPath(), true);
        // The written file with a known class name succeeds.
        ML.load("com.ap.android.trunk.sdk.core.APSDK", listener, module.getPath(), true);
        // An unknown class fails even though the file exists.
        ML.load("com.example.NoSuchModule", listener, module.getPath(), false);
        // Asserted right after the calls, so each load reports to its listener before returning.
        assertEquals("[failed, ok, failed]", results.toString());
    }
}

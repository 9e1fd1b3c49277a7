/*
 * Tests CoreUtils.requestAPI against a local test server. setUp resets the environment,
 * initialises APCore, starts a server with one success route, one failing route and one tracking
 * route, and stores a core config that maps API keys to host and route pairs. Each test goes
 * through request(), which waits until the Recorder is done, then checks the callback events, the
 * result or error, and what the server recorded. Every test gets a fresh server and config, and
 * tearDown stops the server.
 */
package com.ap.android.trunk.sdk.core.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.CoreTestEnv;
import com.ap.android.trunk.sdk.core.CoreTestEnv.Recorder;
import com.ap.android.trunk.sdk.core.CoreTestEnv.Reply;
import com.ap.android.trunk.sdk.core.CoreTestEnv.Request;
import com.ap.android.trunk.sdk.core.utils.ApiConfigStore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class APIHandlerTest {
    private Application app;
    private CoreTestEnv.Server server;

    @Before
    public void setUp() throws Exception {
        app = CoreTestEnv.reset();
        // The app id "1001" and channel "ch" given here come back as appID and channelID in the
        // request bodies checked below.
        APCore.init(app, "1001", "ch", null);
        server = new CoreTestEnv.Server()
                .on("/api/ad", r -> new Reply(200, "{\"ok\":1}"))
                .on("/api/fail", r -> new Reply(500, "server down"))
                .on("/track", r -> new Reply(200, "ok"));
        // The api_ad host ends in "/" and its route has no leading slash, while the api_51003 host
        // has no trailing slash and its route has one; both are expected to join into a single
        // server URL, which the getUrlByAPIKey asserts confirm. api_ftp gives a non-http host for
        // the invalid URL case.
        CoreTestEnv.storeCoreConfig("{\"timeout\":20000,\"api\":{"
                + "\"api_ad\":{\"host\":\"" + server.url("/") + "\",\"route\":\"api/ad\",\"timeout\":5000},"
                + "\"api_fail\":{\"host\":\"" + server.url("/") + "\",\"route\":\"api/fail\"},"
                + "\"api_51003\":{\"host\":\"" + server.url("") + "\",\"route\":\"/track\"},"
                + "\"api_ftp\":{\"host\":\"ftp://127.0.0.1/\",\"route\":\"x\"}}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Blocks until the recorder reports done, so the assertions that follow see the final list of
     * events.
     */
    private Recorder<String> request(String key, Map<String, Object> params) throws Exception {
        Recorder<String> rec = new Recorder<>();
        CoreUtils.requestAPI(app, key, true, params, rec);
        CoreTestEnv.await(rec::done);
        return rec;
    }

    @Test
    public void requestPostsJsonWithCommonParamsToTheConfiguredHost() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("slot", "s1");
        params.put("out_data", new JSONObject("{\"k\":2}"));
        Recorder<String> rec = request("api_ad", params);

        assertEquals("[before, success, after]", rec.events.toString());
        assertFalse(rec.offMain);
        assertEquals("{\"ok\":1}", rec.result);
        Request got = server.requests.get(0);
        assertEquals("POST", got.method);
        // Only the prefix is checked, so a charset suffix on the content type still passes.
        assertTrue(got.headers.get("Content-type").get(0).startsWith("application/json"));
        JSONObject body = new JSONObject(got.body);
        assertEquals("s1", body.getString("slot"));
        assertEquals(2, body.getJSONObject("out_data").getInt("k"));
        assertEquals("1001", body.getString("appID"));
        assertEquals("ch", body.getString("channelID"));
        assertEquals(APCore.getSdkVersion(), body.getString("sdk_version"));
        // Only the presence of model, net and oaid is checked, because their values depend on the
        // device environment.
        assertTrue(body.has("model") && body.has("net") && body.has("oaid"));
        assertEquals(server.url("/api/ad"), CoreUtils.getUrlByAPIKey(app, "api_ad"));
    }

    @Test
    public void unknownKeysNonHttpHostsAndServerErrorsEndInErrorThenAfter() throws Exception {
        // With an unknown key there is no "before" event, so the URL is rejected before any
        // request starts.
        Recorder<String> unknown = request("api_unknown", null);
        assertEquals("[error, after]", unknown.events.toString());
        assertEquals("invalid URL.", unknown.error);
        assertEquals("invalid URL.", request("api_ftp", null).error);
        // The blanked built-in fallbacks of api_101 and the sg key end the same way.
        assertEquals("invalid URL.", request("api_101", null).error);
        assertEquals("invalid URL.", request("sg_fetch_api", null).error);
        // None of the four rejected keys reached the server.
        assertTrue(server.requests.isEmpty());

        // A 500 reply still fires "before", then reports the response body as the error and leaves
        // the result null.
        Recorder<String> failed = request("api_fail", null);
        assertEquals("[before, error, after]", failed.events.toString());
        assertEquals("server down", failed.error);
        assertNull(failed.result);
    }

    @Test
    public void trackingKeysSendSecondaryParamsAndKeepTheirHost() throws Exception {
        // The tracking key sends appID but not model, which is a smaller parameter set than api_ad
        // sends.
        request("api_51003", null);
        JSONObject body = new JSONObject(server.requests.get(0).body);
        assertEquals("1001", body.getString("appID"));
        assertFalse(body.has("model"));

        // The saved host/route survive a restart without the key in CoreConfig.
        CoreTestEnv.storeCoreConfig("{}");
        // Clearing the singleton forces a reload, and since the stored config is now empty, the
        // URL below can only come from the saved copy.
        ApiConfigStore.instance = null;
        ApiConfigStore.getInstance().load();
        assertEquals(server.url("/track"), CoreUtils.getUrlByAPIKey(app, "api_51003"));
        assertEquals("[before, success, after]", request("api_51003", null).events.toString());
    }
}

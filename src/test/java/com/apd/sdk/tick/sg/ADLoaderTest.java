package com.apd.sdk.tick.sg;

import static app.ad.sgload.ConfigManagerTest.PULL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import app.ad.sgconfig.DefaultPullConfig;
import app.ad.sgload.ConfigManager;

import com.ap.android.trunk.sdk.core.CoreTestEnv;
import com.ap.android.trunk.sdk.core.CoreTestEnv.Reply;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

// The SDK runs in any host app, so not the shell's Application.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADLoaderTest {

    static final String SG = "{\"type\":\"banner\",\"mid\":\"m1\",\"adid\":\"ad1\",\"tplid\":\"tpl1\",\"time\":30,\"displayTime\":5}";

    Context context;
    CoreTestEnv.Server server;
    // What the two loopback endpoints answer; the server records what they were asked.
    volatile int fetchCode = 200, lpCode = 200;
    volatile String fetchReply = "{\"title\":\"from7008\"}";
    volatile String lpReply = "{\"ad_data\":\"{\\\"title\\\":\\\"from7005\\\"}\",\"lp_id\":\"lp9\"}";

    static final class Recorder implements ADListener {
        final List<String> calls = new ArrayList<>();
        ADLoader.AD ad;

        @Override
        public void success(String placementId, String extra, ADLoader.AD ad) {
            this.ad = ad;
            calls.add("success " + placementId + " " + extra + " " + ad.data.optString("title") + " " + ad.lpId);
        }

        @Override
        public void failed(String placementId, String extra, String msg) {
            calls.add("failed " + placementId + " " + extra + " " + msg);
        }
    }

    @Before
    public void setUp() throws Exception {
        ConfigManager.ins = null;
        context = RuntimeEnvironment.getApplication();
        server = new CoreTestEnv.Server()
                .on("/fetch", r -> new Reply(fetchCode, fetchReply))
                .on("/lp", r -> new Reply(lpCode, lpReply));
        String host = server.url("");
        CoreTestEnv.storeCoreConfig(new JSONObject().put("api", new JSONObject()
                .put("api_7008", new JSONObject().put("host", host).put("route", "/fetch"))
                .put("api_7005", new JSONObject().put("host", host).put("route", "/lp"))).toString());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The requests the server got for path, in order. */
    List<CoreTestEnv.Request> asked(String path) {
        return server.requests.stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    void seed(String pull, String sg) {
        context.getSharedPreferences("appic_sp_sg_config", Context.MODE_PRIVATE).edit()
                .putString("p1_pull", pull).putString("p1_sgsdk", sg).commit();
    }

    /** Idles the paused main looper until the condition holds, then a little longer. */
    static void await(Callable<Boolean> done) throws Exception {
        CoreTestEnv.await(done);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void asyncLoadAnswersAtOnceThenSetsTheLpId() throws Exception {
        seed(PULL, SG);
        final Recorder rec = new Recorder();
        ADLoader.load(context, "p1", false, rec);
        await(() -> rec.ad != null && "lp9".equals(rec.ad.lpId));

        // Success came from the api_7008 body before the lp id was known; api_7005 only set it.
        assertEquals(Collections.singletonList("success p1 null from7008 null"), rec.calls);
        String query = asked("/fetch").get(0).query;
        assertTrue(query, query.contains("location=loc1") && query.contains("type=banner")
                && query.contains("adid=ad1") && query.contains("tplId=tpl1") && query.contains("bkey=bk1"));
        JSONObject lpBody = new JSONObject(asked("/lp").get(0).body);
        assertEquals("{\"title\":\"from7008\"}", lpBody.getString("ad_data"));
        assertEquals("v", lpBody.getJSONObject("out_data").getString("k"));
    }

    @Test
    public void syncLoadAnswersOnceWithTheLpIdsAd() throws Exception {
        seed(PULL, SG);
        final Recorder rec = new Recorder();
        ADLoader.load(context, "p1", true, rec);
        await(() -> !rec.calls.isEmpty());

        // The ad is parsed from api_7005's ad_data, with its lp id.
        assertEquals(Collections.singletonList("success p1 null from7005 lp9"), rec.calls);
        assertEquals(1, asked("/fetch").size());
        assertEquals(1, asked("/lp").size());
    }

    @Test
    public void loadWithCallersPullConfig() throws Exception {
        // Only the sg config is stored; the pull config comes from the caller.
        seed("", SG);
        final Recorder rec = new Recorder();
        ADLoader.load(context, "p1", new DefaultPullConfig(PULL), rec);
        await(() -> !rec.calls.isEmpty());
        assertEquals(Collections.singletonList("success null null from7008 null"), rec.calls);
        assertEquals("loc1", rec.ad.pullConfig.getLocation());
        assertTrue(asked("/lp").isEmpty());

        // A failed fetch reports the callback's own message, and a missing sg config its own.
        fetchCode = 500;
        final Recorder failing = new Recorder();
        ADLoader.load(context, "p1", new DefaultPullConfig(PULL), failing);
        await(() -> !failing.calls.isEmpty());
        assertEquals(Collections.singletonList("failed null null load ad failed"), failing.calls);
        Recorder missing = new Recorder();
        ADLoader.load(context, "p2", new DefaultPullConfig(PULL), missing);
        assertEquals(Collections.singletonList("failed null null no sgsdk config found"), missing.calls);
    }

    @Test
    public void missingConfigsFailWithoutARequest() {
        Recorder noPull = new Recorder();
        ADLoader.load(context, "p1", true, noPull);
        assertEquals(Collections.singletonList("failed p1 null no pull config found"), noPull.calls);

        // A valid pull config without an sg config fails on that.
        seed(PULL, "{\"type\":\"banner\"}");
        Recorder noSg = new Recorder();
        ADLoader.load(context, "p1", false, noSg);
        assertEquals(Collections.singletonList("failed p1 null no sgsdk config found"), noSg.calls);
        assertTrue(asked("/fetch").isEmpty());
    }

    @Test
    public void failedFetchesAnswerExactlyOnce() throws Exception {
        seed(PULL, SG);
        // api_7008 fails: request failed, and api_7005 is never asked.
        fetchCode = 500;
        final Recorder fetchFailed = new Recorder();
        ADLoader.load(context, "p1", false, fetchFailed);
        await(() -> !fetchFailed.calls.isEmpty());
        assertEquals(Collections.singletonList("failed p1 null request failed"), fetchFailed.calls);
        assertTrue(asked("/lp").isEmpty());

        // api_7005 fails: both modes answer with the api_7008 ad and no lp id; sync mode only now,
        // async mode already had.
        fetchCode = 200;
        lpCode = 500;
        final Recorder sync = new Recorder();
        ADLoader.load(context, "p1", true, sync);
        await(() -> !sync.calls.isEmpty());
        assertEquals(Collections.singletonList("success p1 null from7008 null"), sync.calls);
        final Recorder async = new Recorder();
        ADLoader.load(context, "p1", false, async);
        await(() -> asked("/lp").size() == 2);
        assertEquals(Collections.singletonList("success p1 null from7008 null"), async.calls);
        assertNull(async.ad.lpId);

        // An api_7008 body that is not JSON fails to parse in async mode, once.
        lpCode = 200;
        fetchReply = "<html>";
        final Recorder garbage = new Recorder();
        ADLoader.load(context, "p1", false, garbage);
        await(() -> asked("/lp").size() == 3);
        assertEquals(Collections.singletonList("failed p1 null parse ad failed"), garbage.calls);
    }
}

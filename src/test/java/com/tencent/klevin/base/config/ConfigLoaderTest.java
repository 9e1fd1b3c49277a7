/*
 * Checks ConfigLoader and AdConfig. loadConfig reads a cached cloud file from the SDK cache dir,
 * falls back to the bundled copy that init wrote there, and answers its callback before returning.
 * fetchCloudConfig asks a configured server over HTTP, answered here by a JDK HttpServer on a free
 * port. On success it writes the inner conf string to the cloud file and applies it; on failure it
 * leaves the file as it was. The last test parses config JSON directly and checks per-seat lookups
 * and defaults.
 */
package com.tencent.klevin.base.config;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.klevin.KlevinSdk;
import com.tencent.klevin.KlevinTestEnv;
import com.tencent.klevin.ads.model.AdType;
import com.tencent.klevin.utils.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {
    /**
     * Only the fetch test starts a server; the test nulls it after stopping it itself so tearDown
     * does not stop it twice.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Runs loadConfig and returns 1 for success, 0 for failure; fails if the callback fires twice. */
    private static int load(Context context) {
        // Counters rather than flags, so a second callback makes the sum 2 and fails the check
        // below.
        final AtomicInteger success = new AtomicInteger();
        final AtomicInteger failure = new AtomicInteger();
        ConfigLoader.getInstance().loadConfig(context, new ConfigLoader.ConfigCallback() {
            public void onSuccess() { success.incrementAndGet(); }
            public void onFailure() { failure.incrementAndGet(); }
        });
        // The check runs right after loadConfig returns, so the callback must fire before the call
        // returns.
        assertEquals(1, success.get() + failure.get());
        return success.get();
    }

    @Test
    public void loadsCachedCloudConfigElseBundled() throws Exception {
        Context context = KlevinTestEnv.init(null);
        File dir = KlevinSdk.getInstance().getCacheDir();
        // The cloud cache and the bundled copy sit side by side in the SDK cache dir.
        File cloud = new File(dir, ".AdConfigCloud");
        File bundledCopy = new File(dir, "AdConfig");

        // init copied the bundled asset, which gives the defaults.
        assertTrue(bundledCopy.isFile());
        // The bundled default, which the fallback below restores.
        assertEquals(86400, AdConfig.getInstance().getRequestInterval());

        // A valid cloud file overrides the bundled value on the next load.
        FileUtils.writeBytes("{\"request_interval\":600}".getBytes("UTF-8"), cloud, false);
        assertEquals(1, load(context));
        assertEquals(600, AdConfig.getInstance().getRequestInterval());

        // An unparsable cloud file falls back to the bundled copy.
        FileUtils.writeBytes("not json".getBytes("UTF-8"), cloud, false);
        assertEquals(1, load(context));
        assertEquals(86400, AdConfig.getInstance().getRequestInterval());

        // A broken local copy is not replaced: the load fails.
        FileUtils.writeBytes("broken".getBytes("UTF-8"), bundledCopy, false);
        // With both the cloud file and the bundled copy unparsable, load reports failure.
        assertEquals(0, load(context));
    }

    @Test
    public void fetchCloudConfigGoesToConfiguredServer() throws Exception {
        final AtomicReference<String> answer = new AtomicReference<>();
        final AtomicReference<String> requested = new AtomicReference<>();
        // Port 0 lets the OS pick a free port, read back below to build the server url given to
        // init.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Keeps the path and query of the latest request so the test can check where the
                // loader went.
                requested.set(exchange.getRequestURI().toString());
                byte[] body = answer.get().getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        Context context = KlevinTestEnv.init("http://127.0.0.1:" + server.getAddress().getPort());
        File cloud = new File(KlevinSdk.getInstance().getCacheDir(), ".AdConfigCloud");

        // The conf value is itself a JSON string inside the reply; the loader stores that inner
        // string as the cloud file, as checked below.
        answer.set("{\"code\":0,\"data\":{\"match_rule\":\"r\",\"confName\":\"c\",\"conf\":\"{\\\"request_interval\\\":120}\"}}");
        assertTrue(fetch(context));
        // The path is fixed; os, SDK version and media app id come in as query parameters.
        assertEquals("/api/ad_conf/read?os=android&sdk_ver=2.7.2.10&media_app_id=app1", requested.get());
        assertEquals("{\"request_interval\":120}", FileUtils.readString(cloud));
        assertEquals(120, AdConfig.getInstance().getRequestInterval());

        // Error codes, a missing conf and a body that is not JSON all fail and leave the file.
        answer.set("{\"code\":3,\"msg\":\"denied\"}");
        assertFalse(fetch(context));
        answer.set("{\"code\":0,\"data\":{\"match_rule\":\"r\",\"confName\":\"c\"}}");
        assertFalse(fetch(context));
        answer.set("<html>");
        assertFalse(fetch(context));
        // The cloud file still holds the last good conf after the three failed fetches.
        assertEquals("{\"request_interval\":120}", FileUtils.readString(cloud));

        // No server listening: the request itself fails.
        server.stop(0);
        server = null;
        // With no server the connection fails, and onFailure still arrives within the wait.
        assertFalse(fetch(context));
    }

    private static boolean fetch(Context context) throws InterruptedException {
        // fetchCloudConfig answers asynchronously, unlike loadConfig, so a latch waits for it; -1
        // marks no answer yet.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicInteger result = new AtomicInteger(-1);
        ConfigLoader.getInstance().fetchCloudConfig(context, new ConfigLoader.ConfigCallback() {
            public void onSuccess() { result.set(1); done.countDown(); }
            public void onFailure() { result.set(0); done.countDown(); }
        });
        // If neither callback fires within 15 seconds the test fails here.
        assertTrue(done.await(15, TimeUnit.SECONDS));
        return result.get() == 1;
    }

    @Test
    public void adConfigAnswersBySeat() {
        KlevinTestEnv.reset();
        AdConfig config = AdConfig.getInstance();
        // Seat 100 appears in both strategies and seat 101 only in the first; only seat 100 has a
        // template entry.
        assertTrue(config.parseConfig("{\"klevinsdk\":{\"x5_enable\":0,\"webview_pool\":1},"
                + "\"ad_site_status\":{\"ad_reward\":0,\"ad_download_diog\":1},"
                + "\"ad_strategy\":[{\"teamplate\":[100,101],\"splash_skip_time\":3,\"click_area\":1,\"auto_download\":1,"
                + "\"template_list\":[{\"template_id\":100,\"template_url\":\"http://t/100\"}]},"
                + "{\"teamplate\":[100],\"splash_skip_time\":9}]}"));
        assertFalse(config.isX5Enabled());
        assertTrue(config.isWebviewPoolEnabled());
        // ad_reward 0 turns reward ads off, while splash ads, not listed, stay on.
        assertFalse(config.isAdTypeEnabled(AdType.REWARD_AD));
        assertTrue(config.isAdTypeEnabled(AdType.SPLASH_AD));
        assertTrue(config.isDownloadDialogEnabled());
        // The first strategy listing the seat wins; unknown seats get the defaults.
        assertEquals(3, config.getSplashSkipTime(100));
        assertEquals(1, config.getClickArea(101));
        assertTrue(config.isAutoDownload(101));
        assertEquals("http://t/100", config.getTemplateUrl(100));
        // Seat 999 is in no strategy and gets the defaults: skip time 5 and no auto download.
        assertEquals(5, config.getSplashSkipTime(999));
        assertFalse(config.isAutoDownload(999));
        // Seat 101 has no template_list entry, so its template url is empty.
        assertEquals("", config.getTemplateUrl(101));

        // ad_total_status 0 turns off splash ads and native templates.
        assertTrue(config.parseConfig("{\"klevinsdk\":{\"ad_total_status\":0}}"));
        assertFalse(config.isAdTypeEnabled(AdType.SPLASH_AD));
        assertFalse(config.isNativeTemplateEnabled());
        // A non-numeric entry in a strategy's seat list makes parseConfig return false.
        assertFalse(config.parseConfig("{\"ad_strategy\":[{\"teamplate\":[\"x\"]}]}"));
    }
}

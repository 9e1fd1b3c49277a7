/*
 * Checks that AppDownloadReporter relays download progress for its own ad to both the page's JS
 * bridge and an AppDownloadListener, and ignores other urls. Each test starts a local CoreTestEnv
 * server that serves a fixed body at /app.apk. It builds reporters whose bridge and listener
 * append strings to shared lists, then polls those lists with CoreTestEnv.await because downloads
 * finish on other threads. The first test covers a successful download, a later queryStatus replay
 * and silence after unregister. The second covers a failed download and its replay.
 */
package com.tencent.klevin.ads.widget.download;

import android.app.Activity;

import com.ap.android.trunk.sdk.core.CoreTestEnv;
import com.ap.android.trunk.sdk.core.CoreTestEnv.Reply;
import com.tencent.klevin.KlevinTestEnv;
import com.tencent.klevin.ads.ad.AppDownloadListener;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.bean.ApkDownloadInfo;
import com.tencent.klevin.ads.widget.webview.callback.JsCallback;
import com.tencent.klevin.base.web.js.JsBridge;
import com.tencent.klevin.download.DownloadCenter;
import com.tencent.klevin.download.DownloadInfo;
import com.tencent.klevin.download.DownloadStatus;
import com.tencent.klevin.utils.DownloadUtils;
import com.tencent.klevin.utils.StringUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadReporterTest {
    /**
     * 200 * 1024 = 204800 bytes, filled with 7s in setUp so the downloaded file can be compared
     * byte for byte.
     */
    private static final byte[] APK = new byte[200 * 1024];
    private CoreTestEnv.Server server;
    private String base;
    /**
     * Copy-on-write lists, because callbacks append from download threads while the test thread
     * reads them.
     */
    private final List<String> page = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Arrays.fill(APK, (byte) 7);
        server = new CoreTestEnv.Server().on("/app.apk", r -> new Reply(200, APK));
        // The server's root url; paths are appended to it, and only /app.apk gets a reply.
        base = server.url("");
        KlevinTestEnv.init(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Logs each bridge call as the handler name plus the data's action field, and each listener
     * callback as a short word. onDownloadFinished adds the title so the test can tell which ad
     * finished.
     */
    private AppDownloadReporter reporter(String url, final List<String> pageLog, final List<String> listenerLog) {
        AdInfo adInfo = new AdInfo();
        adInfo.setAppName("Game");
        adInfo.setDownloadUrl(url);
        JsBridge bridge = new JsBridge() {
            @Override
            public void callHandler(String handlerName, JSONObject data, JsCallback callback) {
                pageLog.add(handlerName + ":" + data.optString("action"));
            }
        };
        AppDownloadListener listener = new AppDownloadListener() {
            public void onDownloadActive(long id, long total, String url, String title) { listenerLog.add("active"); }
            public void onDownloadPaused(long id, long total, String url, String title) { listenerLog.add("paused"); }
            public void onDownloadStart(long id, String url, String title) { listenerLog.add("start"); }
            public void onIdle() { listenerLog.add("idle"); }
            public void onInstalled(String url, String title) { listenerLog.add("installed"); }
            public void onDownloadFinished(long id, String url, String title) { listenerLog.add("finished:" + title); }
            public void onDownloadFailed(long id, long total, String url, String title) { listenerLog.add("failed"); }
        };
        AppDownloadReporter reporter = new AppDownloadReporter(adInfo, listener, bridge);
        // Without register the reporter hears no download events and neither log receives
        // anything.
        reporter.register();
        return reporter;
    }

    /**
     * Condition for CoreTestEnv.await that turns true once the given event is in the shared events
     * list.
     */
    private Callable<Boolean> logged(final String event) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return events.contains(event);
            }
        };
    }

    @Test
    public void downloadRelaysOwnEventsToPageAndListener() throws Exception {
        String url = base + "/app.apk";
        AppDownloadReporter reporter = reporter(url, page, events);
        final List<String> otherEvents = new CopyOnWriteArrayList<>();
        // A second reporter, for a url the server does not answer; its log must stay empty while
        // the first url downloads.
        AppDownloadReporter other = reporter(base + "/other.apk", new CopyOnWriteArrayList<String>(), otherEvents);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // downloadDirectly takes this request past the compliance dialog, so the download starts
        // without launching a screen.
        DownloadUtils.startDownload(new ApkDownloadInfo.Builder(activity).url(url).adInfo(reporter.adInfo)
                .downloadDirectly(true).build());
        // The title "Game" in the awaited event comes from the ad info built in reporter.
        CoreTestEnv.await(logged("finished:Game"));

        DownloadInfo info = DownloadCenter.getInstance().queryDownloadInfo(url, StringUtils.toKey(url));
        assertArrayEquals(APK, Files.readAllBytes(info.file.toPath()));
        assertTrue(info.isValid());
        assertEquals("start", events.get(0));
        assertTrue(events.contains("active"));
        // The page sees start and then a progress update first; complete comes later at a position
        // the test does not fix.
        assertEquals(Arrays.asList("klevin_app_downloads_status:download_start", "klevin_app_downloads_status:download_progress"),
                page.subList(0, 2));
        assertTrue(page.contains("klevin_app_downloads_status:download_complete"));
        assertTrue(otherEvents.isEmpty());

        // Querying later reports the finished download again; an unregistered reporter hears nothing.
        events.clear();
        // queryStatus replays the current state, which for a finished download is
        // onDownloadFinished again.
        reporter.queryStatus();
        CoreTestEnv.await(logged("finished:Game"));
        other.queryStatus();
        // The other url's query must be answered before its download starts, or it sees the failure.
        CoreTestEnv.await(new Callable<Boolean>() {
            public Boolean call() {
                return otherEvents.contains("idle");
            }
        });
        reporter.unregister();
        other.unregister();
        final String otherUrl = base + "/other.apk";
        // Null ad info means the download belongs to no reporter; /other.apk has no reply, so it
        // ends FAILED.
        DownloadUtils.downloadApk(otherUrl, null, "ad_download", false);
        CoreTestEnv.await(new Callable<Boolean>() {
            public Boolean call() {
                DownloadInfo failed = DownloadCenter.getInstance().queryDownloadInfo(otherUrl, StringUtils.toKey(otherUrl));
                return failed.status == DownloadStatus.FAILED;
            }
        });
        // The other listener holds only the idle from its earlier query; the failure came after
        // unregister and went unheard.
        assertEquals(Arrays.asList("idle"), otherEvents);
        // The first listener likewise heard nothing after unregister beyond its replayed finish.
        assertEquals(Arrays.asList("finished:Game"), events);
    }

    @Test
    public void failedDownloadIsReported() throws Exception {
        String url = base + "/missing.apk";
        AppDownloadReporter reporter = reporter(url, page, events);
        // /missing.apk has no reply on the server, so this download fails.
        DownloadUtils.downloadApk(url, reporter.adInfo, "ad_download", false);
        CoreTestEnv.await(logged("failed"));
        assertTrue(page.contains("klevin_app_downloads_status:download_failed"));
        DownloadInfo info = DownloadCenter.getInstance().queryDownloadInfo(url, StringUtils.toKey(url));
        // A failed download leaves no file on disk and invalid info.
        assertFalse(info.file.exists());
        assertFalse(info.isValid());

        events.clear();
        // Replaying a failed state reports failed again.
        reporter.queryStatus();
        CoreTestEnv.await(logged("failed"));
        reporter.unregister();
    }
}

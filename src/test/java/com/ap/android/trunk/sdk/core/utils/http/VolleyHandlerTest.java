/*
 * Tests the Volley-based helpers in CoreUtils and VolleyHandler against a local server: a GET that
 * follows a redirect, a timeout given in milliseconds, image decoding, a small file download into
 * the cache directory, and a streamed download with progress and failure. setUp fills a 20000-byte
 * pattern and registers the redirect, slow and big routes. Tests can add more routes while they
 * run, and tearDown stops the server.
 */
package com.ap.android.trunk.sdk.core.utils.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.CoreTestEnv;
import com.ap.android.trunk.sdk.core.CoreTestEnv.Recorder;
import com.ap.android.trunk.sdk.core.CoreTestEnv.Reply;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.FileLoadListener;
import com.ap.android.trunk.sdk.core.utils.SmallFileLoadListener;
import com.ap.android.trunk.sdk.core.utils.http.request.ApiRequest;
import com.ap.android.trunk.sdk.core.utils.http.request.ImageRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolleyHandlerTest {
    private Application app;
    private CoreTestEnv.Server server;
    /**
     * The download tests compare the saved files against this buffer byte for byte.
     */
    private final byte[] big = new byte[20000];

    @Before
    public void setUp() throws Exception {
        app = CoreTestEnv.reset();
        APCore.init(app, "1001", "ch", null);
        // Each byte is i*7 truncated to a byte, so the content varies along the buffer and a
        // dropped or reordered chunk fails assertArrayEquals.
        for (int i = 0; i < big.length; i++) big[i] = (byte) (i * 7);
        // The /old handler reads the server field when a request arrives, by which time the field
        // has been assigned.
        server = new CoreTestEnv.Server()
                .on("/old", r -> new Reply(302, "", "Location", server.url("/new")))
                .on("/new", r -> new Reply(200, "moved here"))
                .on("/slow", r -> {
                    // Sleeps 2500 ms, longer than the one-second timeout used in the first test.
                    Thread.sleep(2500);
                    return new Reply(200, "late");
                })
                .on("/big", r -> new Reply(200, big));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void getFollowsRedirectAndTimeoutsAreInSeconds() throws Exception {
        Recorder<String> rec = new Recorder<>();
        CoreUtils.volleyGetUrl(app, server.url("/old"), rec);
        CoreTestEnv.await(rec::done);
        assertEquals("[before, success, after]", rec.events.toString());
        assertFalse(rec.offMain);
        assertEquals("moved here", rec.result);
        // Index 1 is the request that followed the redirect; index 0 is the request for /old.
        assertEquals("GET", server.requests.get(1).method);

        // 1000 ms from the caller is one second on the connection: the slow server times out.
        Recorder<String> slow = new Recorder<>();
        VolleyHandler.execute(new ApiRequest(server.url("/slow"), "{}", false, 1000, true, slow));
        CoreTestEnv.await(slow::done);
        // The error is passed as the assert message, so a failure shows what was actually
        // reported.
        assertTrue(slow.error, slow.error.contains("SocketTimeoutException"));
    }

    @Test
    public void imageAndSmallFileRequests() throws Exception {
        // The 12x8 image is encoded as PNG in memory and served from a route registered inside the
        // test.
        BufferedImage image = new BufferedImage(12, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        server.on("/img.png", r -> new Reply(200, png.toByteArray()));

        Recorder<Bitmap> img = new Recorder<>();
        CoreUtils.volley(app, new ImageRequest(server.url("/img.png"), 4000, Bitmap.Config.RGB_565, img));
        CoreTestEnv.await(img::done);
        // The decoded bitmap keeps the source size of 12 by 8 even with the RGB_565 config.
        assertEquals(12, img.result.getWidth());
        assertEquals(8, img.result.getHeight());

        // A one-element array lets the anonymous listener store the file in a local variable that
        // must stay effectively final.
        final File[] saved = new File[1];
        // failed() records nothing, so a failed download leaves saved[0] null and the await below
        // cannot end through that path.
        CoreUtils.downloadFile(app, server.url("/big"), new SmallFileLoadListener() {
            @Override
            public void failed(String msg) {
            }

            @Override
            public void success(File result) {
                saved[0] = result;
            }
        });
        CoreTestEnv.await(() -> saved[0] != null);
        assertEquals(app.getCacheDir(), saved[0].getParentFile());
        assertArrayEquals(big, CoreTestEnv.readAll(new java.io.FileInputStream(saved[0])));
    }

    @Test
    public void streamedDownloadReportsProgressAndFails() throws Exception {
        File dir = new File(app.getCacheDir(), "dl");
        List<String> fresh = download("/big", dir, "a.bin");
        assertEquals("start", fresh.get(0));
        // The last progress event reports all 20000 of 20000 bytes, and its third value is 100,
        // the percentage of 20000 out of 20000.
        assertEquals("progress 20000/20000 100", fresh.get(fresh.size() - 2));
        assertEquals("finished", fresh.get(fresh.size() - 1));
        assertArrayEquals(big, CoreTestEnv.readAll(new java.io.FileInputStream(new File(dir, "a.bin"))));

        // A missing path produces only "failed", with no "start", and leaves no file behind.
        assertEquals("[failed]", download("/missing", dir, "c.bin").toString());
        assertFalse(new File(dir, "c.bin").exists());
    }

    /**
     * Records the listener events in the order they arrive and returns once a terminal event,
     * finished or failed, is present.
     */
    private List<String> download(String path, File dir, String name) throws Exception {
        final List<String> events = new ArrayList<>();
        CoreUtils.downloadFile(server.url(path), dir.getPath(), name, new FileLoadListener() {
            public void onStsrt() { events.add("start"); }

            public void onResumed() { }

            public void onProgress(int current, int total, int rate) { events.add("progress " + current + "/" + total + " " + rate); }

            public void onFailed() { events.add("failed"); }

            public void onFinished() { events.add("finished"); }
        });
        CoreTestEnv.await(() -> events.contains("finished") || events.contains("failed"));
        return events;
    }
}

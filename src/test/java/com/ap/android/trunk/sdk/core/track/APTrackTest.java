/*
 * Checks that tracking events are queued in storage and that APTrack.init sends the queue to the
 * server's /track route, deleting items only after a successful reply. Setup initialises APCore
 * and stores a CoreConfig whose api_51003 entry points at a loopback server. The status field
 * decides what that route answers, and tests can change it between steps.
 */
package com.ap.android.trunk.sdk.core.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.CoreTestEnv;
import com.ap.android.trunk.sdk.core.CoreTestEnv.Reply;
import com.ap.android.trunk.sdk.core.track.status.TrackStatus;
import com.ap.android.trunk.sdk.core.track.storage.TrackItem;
import com.ap.android.trunk.sdk.core.track.storage.TrackItemManager;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class APTrackTest {
    private Application app;
    private CoreTestEnv.Server server;
    /**
     * volatile because the server thread reads it while the test thread sets it.
     */
    private volatile int status = 200;

    @Before
    public void setUp() throws Exception {
        app = CoreTestEnv.reset();
        APCore.init(app, "1001", "ch", null);
        server = new CoreTestEnv.Server().on("/track", r -> new Reply(status, "done"));
        CoreTestEnv.storeCoreConfig("{\"api\":{\"api_51003\":{\"host\":\"" + server.url("/")
                + "\",\"route\":\"track\"}}}");
    }

    @After
    public void tearDown() {
        // Frees the server socket; each test makes a new server in setUp.
        server.stop();
    }

    @Test
    public void trackStoresItemsAndInitUploadsThemClearingOnlyOnSuccess() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("slot", "s1");
        data.put("n", 3);
        // track stores one item at once, in the tracking domain, with the data map saved as a JSON
        // payload.
        CoreUtils.track(app, "56003", 1, data, 100L);
        List<TrackItem> stored = TrackItemManager.loadItems(app);
        assertEquals(1, stored.size());
        assertEquals(TrackStatus.STATUS_DOMAIN_TRACKING, stored.get(0).getDomain());
        assertEquals("56003", stored.get(0).getCode());
        assertEquals("s1", new JSONObject(stored.get(0).getPayload()).getString("slot"));

        // A 500 reply leaves the item stored, so the next init sends it again.
        status = 500;
        APTrack.init(app);
        CoreTestEnv.await(() -> server.requests.size() == 1);
        assertEquals(1, TrackItemManager.loadItems(app).size());

        status = 200;
        CoreUtils.track(app, "56004", 1, null, 0L);
        APTrack.init(app);
        // Both queued items go out in one request, in stored order, under "event", each with
        // event_id, payload, the item's timestamp and a non-empty serial_id.
        CoreTestEnv.await(() -> TrackItemManager.loadItems(app).isEmpty());
        JSONArray events = new JSONObject(server.requests.get(1).body).getJSONArray("event");
        assertEquals(2, events.length());
        JSONObject first = events.getJSONObject(0);
        assertEquals("56003", first.getString("event_id"));
        assertEquals(3, first.getJSONObject("payload").getInt("n"));
        assertEquals(Long.parseLong(stored.get(0).getTs()), first.getLong("timestamp"));
        assertTrue(first.getString("serial_id").length() > 0);
    }

    @Test
    public void itemWithNullCodeKeepsTheQueue() {
        // An item with a null code is still stored, and the item after it keeps its place.
        CoreUtils.track(app, null, 1, null, 0L);
        CoreUtils.track(app, "56005", 1, null, 0L);
        List<TrackItem> stored = TrackItemManager.loadItems(app);
        assertEquals(2, stored.size());
        assertNull(stored.get(0).getCode());
        assertEquals("56005", stored.get(1).getCode());
    }
}

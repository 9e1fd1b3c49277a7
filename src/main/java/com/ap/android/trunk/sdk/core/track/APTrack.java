/*
 * Uploads stored tracking items in one batch to api_51003. upload loads every item from
 * TrackItemManager. It turns each item into an event with a fresh UUID, its code, its payload
 * parsed as JSON and its numeric timestamp, and sends the events under the key "event". On success
 * it trims the stored list; on error the items stay stored for a later upload.
 */
package com.ap.android.trunk.sdk.core.track;

import android.content.Context;

import com.ap.android.trunk.sdk.core.track.storage.TrackItem;
import com.ap.android.trunk.sdk.core.track.storage.TrackItemManager;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.JsonBuilder;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.http.VolleyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 统计模块：将落盘的Track Item一次性上报（api_51003），上报成功后清除已上报的条目
 */
public class APTrack {
    public static final String TAG = "APTrack";
    public static final String TRACK_API_KEY = "api_51003";

    public static void init(Context ctx) {
        try {
            // Exceptions are caught and logged here, including a NumberFormatException from a
            // non-numeric timestamp. One bad item then stops this upload without crashing the
            // caller.
            upload(ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
        } catch (Exception e) {
            LogUtils.w(TAG, "track upload exception!", e);
            CoreUtils.handleExceptions(e);
        }
    }

    public static void upload(final Context ctx) {
        final List<TrackItem> items = TrackItemManager.loadItems(ctx);
        // With nothing stored, no request is sent.
        if (items.isEmpty()) {
            return;
        }
        List<Map<String, Object>> events = new ArrayList<>();
        for (TrackItem item : items) {
            Map<String, Object> event = new HashMap<>();
            event.put("serial_id", UUID.randomUUID().toString());
            event.put("event_id", item.getCode());
            event.put("payload", JsonBuilder.parseJsonObject(item.getPayload()));
            event.put("timestamp", Long.parseLong(item.getTs()));
            events.add(event);
        }
        Map<String, Object> params = CoreUtils.buildMap(new String[]{"event"}, new Object[]{events});
        CoreUtils.requestAPI(ctx, TRACK_API_KEY, true, params, new VolleyListener<String>() {
            @Override
            public void before() {
            }

            @Override
            public void success(String response) {
                // 只清除已上报的条目，上报期间新增的条目保留
                List<TrackItem> current = TrackItemManager.loadItems(ctx);
                // The items loaded now must begin with the ones sent. For example, with 3 sent and
                // 2 added meanwhile, current holds 5, sent is 3, and only the last 2 are saved
                // back. min covers a list that shrank during the request.
                int sent = Math.min(items.size(), current.size());
                TrackItemManager.saveItems(ctx, new ArrayList<>(current.subList(sent, current.size())));
                LogUtils.i(TAG, "track items uploaded: " + sent);
            }

            @Override
            public void error(String error) {
                LogUtils.w(TAG, "track upload failed: " + error);
            }

            @Override
            public void after() {
            }

            @Override
            public void cancel() {
            }
        });
    }
}

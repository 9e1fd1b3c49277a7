/*
 * Sends ad events to backend APIs through CoreUtils.requestAPI and never reports the result back
 * to the caller. reportPlatformEvent posts a flat map of slot, placement, event value, platform,
 * timestamp and request id to AD_EVENT_API, and reportTickRequestEvent is a shortcut into it.
 * reportSkipEvent wraps a single event record in a list under the key "event" and posts it to the
 * tracking API key instead. Errors are only logged, and success responses go to an empty handler.
 */
package com.ap.android.trunk.sdk.ad.utils;

import android.content.Context;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.platform.AdPlatformIds;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.track.APTrack;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.MapBuilder;
import com.ap.android.trunk.sdk.core.utils.http.VolleyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 广告事件上报类
 */
@SuppressWarnings("ALL")
public class ADEventReporter {

    /**
     * 广告事件API
     */
    public static final String AD_EVENT_API = "api_1003";

    /**
     * 跳过事件
     */
    public static final String SKIP_EVENT_ID = "44003";

    /**
     * 上报单个AD事件
     *
     * @param platform    平台
     * @param slotId      平台系统分配
     * @param placementId 平台代码位ID等
     * @param event       事件类型
     * @param requestID   请求ID
     */
    public static void reportPlatformEvent(String platform, String slotId, String placementId, APBaseAD.ADEvent event, String requestID) {
        LogUtils.i("reportEvent", "[reportIndividualPlatformEvent] platform: " + platform + ", event: " + event + ", slotID: " + slotId + ", placementID: " + placementId + ", requestID:" + requestID);
        // Keys and values are paired by position, so any new field must go at the same index in
        // both arrays.
        String[] keys = {"slot_id", "placement_id", "event", "platform", "timestamp", "request_id"};
        // The event is sent as its getValue() result, not as the enum constant, and the timestamp
        // is sent as a string of epoch milliseconds.
        Object[] values = new Object[]{slotId, placementId, event.getValue(), platform, System.currentTimeMillis() + "", requestID};
        Map<String, Object> params = CoreUtils.buildMap(keys, values);
        // Of the listener callbacks, only success and error have bodies.
        CoreUtils.requestAPI(APCore.getContext(), AD_EVENT_API, true, params, new VolleyListener() {
            @Override
            public void before() {

            }

            @Override
            public void success(Object response) {
                handleResponse((String) response);
            }

            @Override
            public void cancel() {

            }

            @Override
            public void error(String errorDetail) {
                // A failed report is logged once and not retried.
                LogUtils.i("reportEvent", "[reportEvent] ad event report failed, " + errorDetail);
            }

            @Override
            public void after() {

            }

            private void handleResponse(String response) {

            }
        });
    }

    /**
     * 上报Tick平台请求事件
     *
     * @param slotId      平台系统分配
     * @param placementId 平台代码位ID等
     * @param requestID   请求ID
     */
    @Keep
    public static void reportTickRequestEvent(String slotId, String placementId, String requestID) {
        // Fixes the platform to TICK and the event to the request event, so the parameters match
        // every other reportPlatformEvent call.
        reportPlatformEvent(AdPlatformIds.TICK, slotId, placementId, APBaseAD.ADEvent.AD_EVENT_REQUEST, requestID);
    }

    /**
     * Each call creates a new random UUID as the serial id, so two skips on the same slot give two
     * separate records.
     */
    public static void reportSkipEvent(Context context, String slotID) {
        String serialId = UUID.randomUUID().toString();
        try {
            long curTime = System.currentTimeMillis();

            // JSONObject.put can throw JSONException, and the outer catch logs it.
            JSONObject payload = new JSONObject();
            payload.put("slot_id", slotID);

            List<Map<String, Object>> events = new ArrayList<>();
            Map<String, Object> event = new HashMap<>();

            event.put("serial_id", serialId);
            event.put("event_id", SKIP_EVENT_ID);
            event.put("payload", payload);
            // This timestamp is a long, while reportPlatformEvent sends its timestamp as a string.
            event.put("timestamp", curTime);

            events.add(event);

            // The one key "event" maps to the list, so the request carries a list that holds one
            // event map.
            String[] keys = new String[]{"event"};
            Object[] values = new Object[]{events};

            // Unlike reportPlatformEvent, this builds its map with MapBuilder.buildMap, and keys and
            // values are again paired by position.
            Map<String, Object> params = MapBuilder.buildMap(keys, values);

            // Uses the caller's context and APTrack.TRACK_API_KEY, not APCore.getContext() and
            // AD_EVENT_API.
            CoreUtils.requestAPI(context, APTrack.TRACK_API_KEY, true, params, new VolleyListener() {
                @Override
                public void before() {

                }

                @Override
                public void success(Object response) {
                    handleResponse((String) response);

                }

                @Override
                public void cancel() {

                }

                @Override
                public void error(String errorDetail) {
                    LogUtils.i("reportEvent", "[reportEvent] skip ad event report failed, " + errorDetail);
                }

                @Override
                public void after() {

                }

                private void handleResponse(String response) {

                }
            });
        } catch (Exception e) {
            // Any exception while building or sending is logged and swallowed, so the caller gets
            // no signal.
            LogUtils.i("reportEvent", "[reportEvent] skip ad event report error, " + e);
        }
    }

}

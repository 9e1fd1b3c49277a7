/*
 * Reads an ad's tracking JSON into per-event lists of tracking URLs and a table of percent-keyed
 * video trackers. parseTrackingUrls is the entry point: it looks up each common event by its value
 * code in the top-level object, then reads the video events and the percent keys from the nested
 * object under "28". parseUrls and parseDefaultUrls turn one JSON array into a TrackingUrlsBean,
 * and putUrls files it in eventUrls. Callers read the results back through getUrls and
 * getIndexedUrls.
 */
package com.ap.android.trunk.sdk.ad.api;

import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIADTracking {

    public static final String LOG_TAG = "APIADTracking";

    /**
     * Maps a percent from 1 to 99 to the raw JSONArray of tracker URLs for that point. It stays
     * null until a tracking object with a video section has been parsed, and each such parse
     * replaces it whole.
     */
    public HashMap<Integer, Object> indexedUrls;
    /**
     * Holds one bean per event. A later parse overwrites an earlier entry for the same event but
     * leaves events missing from the new JSON untouched.
     */
    public Map<API_TRACK_EVENT, TrackingUrlsBean> eventUrls = new HashMap<API_TRACK_EVENT, TrackingUrlsBean>();

    /**
     * Each event here is looked up by its value code as a key of the top-level tracking object,
     * and its URLs sit in that object's "urls" array.
     */
    public static API_TRACK_EVENT[] COMMON_EVENTS = {API_TRACK_EVENT.CLICK_CLICK, API_TRACK_EVENT.CLICK, API_TRACK_EVENT.DL_JUMP_START, API_TRACK_EVENT.DL_UNABLE_JUMP, API_TRACK_EVENT.DL_JUMP_SUCCESS, API_TRACK_EVENT.DL_JUMP_FAILURE, API_TRACK_EVENT.SHOW, API_TRACK_EVENT.FILL, API_TRACK_EVENT.DOWNLOAD_START, API_TRACK_EVENT.DOWNLOAD_COMPLETE, API_TRACK_EVENT.INSTALL_COMPLETE, API_TRACK_EVENT.CLOSE};
    /**
     * These are read from the video section, where each value code is itself the key of a URL
     * array.
     */
    public static API_TRACK_EVENT[] VIDEO_EVENTS = {API_TRACK_EVENT.VIDEO_SHOW, API_TRACK_EVENT.VIDEO_SKIP, API_TRACK_EVENT.VIDEO_PAUSE, API_TRACK_EVENT.VIDEO_RESUME, API_TRACK_EVENT.VIDEO_COMPLETE};

    /**
     * event types
     */
    public enum API_TRACK_EVENT {
        FILL("120"),
        SHOW("18"),

        CLICK_CLICK("7"),
        CLICK("8"),

        VIDEO_SHOW("0"),
        VIDEO_SKIP("-1"),
        VIDEO_COMPLETE("100"),

        DOWNLOAD_START("38"),
        DOWNLOAD_COMPLETE("58"),
        INSTALL_COMPLETE("68"),

        CLOSE("9"),

        VIDEO_PAUSE("-2"),
        VIDEO_RESUME("-3"),

        DL_JUMP_START("10"),
        DL_UNABLE_JUMP("11"),
        DL_JUMP_SUCCESS("12"),
        DL_JUMP_FAILURE("13");

        public String value;

        API_TRACK_EVENT(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Returns null only when trackingMap is null or reading fails. A missing or non-array key
     * gives a bean with an empty list: {"urls":["a","b"]} with key "urls" gives [a, b], and {}
     * gives [].
     */
    public static TrackingUrlsBean parseUrls(JSONObject trackingMap, String key) {
        TrackingUrlsBean trackingUrls = null;
        try {
            if (trackingMap != null) {
                trackingUrls = new TrackingUrlsBean();
                trackingUrls.urls = new ArrayList<>();
                JSONArray urls = trackingMap.optJSONArray(key);
                if (urls != null) {
                    for (int i = 0; i < urls.length(); ++i) {
                        String url = urls.getString(i);
                        trackingUrls.urls.add(url);
                    }
                }
            }
        } catch (Exception e) {
            // A partly filled bean is dropped, so putUrls later ignores this event rather than
            // storing half a list.
            trackingUrls = null;
            LogUtils.w(LOG_TAG, "generate tracking failed: ", e);
        }
        return trackingUrls;
    }


    public static TrackingUrlsBean parseDefaultUrls(JSONObject trackingMap) {
        return parseUrls(trackingMap, "urls");
    }

    public TrackingUrlsBean getUrls(API_TRACK_EVENT event) {
        return eventUrls.get(event);
    }

    public HashMap<Integer, Object> getIndexedUrls() {
        return indexedUrls;
    }

    /**
     * Null events or beans are skipped, so a failed parseUrls leaves any earlier entry for that
     * event in place.
     */
    public void putUrls(API_TRACK_EVENT event, TrackingUrlsBean urls) {
        if (event != null && urls != null) {
            eventUrls.put(event, urls);
        }
    }

    public void parseTrackingUrls(JSONObject map) {

        if (map == null) {
            return;
        }

        // An event whose key is absent or not an object gets no entry.
        for (API_TRACK_EVENT event : COMMON_EVENTS) {
            JSONObject eventMap = map.optJSONObject(event.getValue());
            if (eventMap != null) {
                TrackingUrlsBean urls = parseDefaultUrls(eventMap);
                putUrls(event, urls);
            }
        }

        //parse for video
        JSONObject videoEvents = map.optJSONObject("28");
        if (videoEvents != null) {
            for (API_TRACK_EVENT currentEvent : VIDEO_EVENTS) {
                // Once the video section exists, every video event gets an entry, empty when its
                // key is missing, so getUrls returns a non-null bean for each of them.
                putUrls(currentEvent, parseUrls(videoEvents, currentEvent.getValue()));
            }
            //parse for indexed event(s)
            HashMap<Integer, Object> indexed = new HashMap<Integer, Object>();
            Iterator<String> keys = videoEvents.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Keys are parsed as integers, so this loop also sees the event codes 0, 100, -1,
                // -2 and -3. The range test keeps only 1 to 99: key "25" stores its array under
                // 25, while "100" is left to VIDEO_COMPLETE.
                int percent = Integer.parseInt(key);
                if (percent > 0 && percent < 100) {
                    try {
                        // A percent key whose value is not an array is skipped.
                        JSONArray trackers = videoEvents.getJSONArray(percent + "");
                        indexed.put(percent, trackers);
                    } catch (JSONException ignored) {
                    }
                }
            }
            indexedUrls = indexed;
        }
    }

    public static class TrackingUrlsBean implements Serializable {
        public List<String> urls;

        public List<String> getUrls() {
            return this.urls;
        }

        /**
         * Empties the list in place, so any caller holding the list returned by getUrls sees it
         * empty too.
         */
        public void clear() {
            if (this.urls != null) {
                this.urls.clear();
            }
        }
    }

}

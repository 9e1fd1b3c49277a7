/*
 * Wraps one API ad's JSON. The getters read fields with optString, so a missing key gives an empty
 * string rather than null. The constructor hands the tracking object to APIADTracking for parsing.
 * Event tracking sends the URL list stored for that event. Progress tracking sends each indexed
 * point once the played percentage reaches it. Every URL goes out as a GET through
 * CoreUtils.volleyGetUrl with APCore's context, and the result is only logged.
 */
package com.ap.android.trunk.sdk.ad.api;

import android.text.TextUtils;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.http.VolleyListener;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An ad served by the SDK's own API. Built from the ad's JSON:
 * {"video_url", "image_url", "title", "icon_url", "primary_endcard_url", "secondary_endcard_url",
 * "tracking": {event code: {"urls": [..]}, "28": {video event code or percent: [..]}}}.
 * The trackVideo* calls fire the matching tracking URLs by GET.
 */
public class APIBaseAD {

    public static final String LOG_TAG = "APIBaseAD";

    public JSONObject adData;
    public APIADTracking tracking = new APIADTracking();
    /**
     * Progress points (percent) whose URLs were already sent; each is sent once per ad.
     */
    public final Set<Integer> firedPercents = new HashSet<>();

    public APIBaseAD(JSONObject adData) {
        this.adData = adData;
        // A null adData throws here. A missing "tracking" key makes optJSONObject return null, and
        // that null is what parseTrackingUrls receives.
        tracking.parseTrackingUrls(adData.optJSONObject("tracking"));
    }

    public String getVideoUrl() {
        return adData.optString("video_url");
    }

    public String getImageUrl() {
        return adData.optString("image_url");
    }

    public String getTitle() {
        return adData.optString("title");
    }

    public String getIconUrl() {
        return adData.optString("icon_url");
    }

    public String getPrimaryEndCardUrl() {
        return adData.optString("primary_endcard_url");
    }

    public String getSecondaryEndCardUrl() {
        return adData.optString("secondary_endcard_url");
    }

    /**
     * A missing or empty url counts as no end card, because optString returns an empty string for
     * an absent key.
     */
    public boolean hasPrimaryEndCard() {
        return !TextUtils.isEmpty(getPrimaryEndCardUrl());
    }

    public boolean hasSecondaryEndCard() {
        return !TextUtils.isEmpty(getSecondaryEndCardUrl());
    }

    /**
     * 视频开始播放
     */
    public void trackVideoStart() {
        fireEvent(APIADTracking.API_TRACK_EVENT.VIDEO_SHOW);
    }

    /**
     * 视频进度：durationSec 总时长，remainingSec 剩余秒数；已播放比例达到的每个进度点上报一次。
     */
    public void trackVideoProgress(int durationSec, int remainingSec) {
        Map<Integer, Object> indexed = tracking.getIndexedUrls();
        if (indexed == null || durationSec <= 0) {
            return;
        }
        // Integer division truncates. For duration 30 and remaining 19 it gives 11 * 100 / 30 =
        // 36, so points up to 36 are due and 50 is not. If remaining exceeds duration the percent
        // is negative and nothing fires.
        int playedPercent = (durationSec - remainingSec) * 100 / durationSec;
        for (Map.Entry<Integer, Object> entry : indexed.entrySet()) {
            int percent = entry.getKey();
            boolean due;
            synchronized (firedPercents) {
                // add returns false for a point already recorded, so each point fires at most once
                // per ad. The lock makes the check and the add one step across threads. After a
                // jump forward, every passed point that has not yet fired becomes due in the same
                // call.
                due = percent <= playedPercent && firedPercents.add(percent);
            }
            if (due) {
                // Each indexed value is cast to JSONArray, so a value of any other type throws
                // here.
                JSONArray urls = (JSONArray) entry.getValue();
                for (int i = 0; i < urls.length(); i++) {
                    fireUrl(urls.optString(i));
                }
            }
        }
    }

    /**
     * 视频播放完成
     */
    public void trackVideoComplete() {
        fireEvent(APIADTracking.API_TRACK_EVENT.VIDEO_COMPLETE);
    }

    /**
     * 视频暂停
     */
    public void trackVideoPause() {
        fireEvent(APIADTracking.API_TRACK_EVENT.VIDEO_PAUSE);
    }

    /**
     * 视频继续播放
     */
    public void trackVideoResume() {
        fireEvent(APIADTracking.API_TRACK_EVENT.VIDEO_RESUME);
    }

    private void fireEvent(APIADTracking.API_TRACK_EVENT event) {
        APIADTracking.TrackingUrlsBean bean = tracking.getUrls(event);
        // An event with no parsed entry, or with no URL list, sends nothing.
        if (bean == null || bean.getUrls() == null) {
            return;
        }
        for (String url : bean.getUrls()) {
            fireUrl(url);
        }
    }

    private void fireUrl(final String url) {
        // Null or empty entries are skipped instead of being requested.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Fire and forget: nothing is retried, and success or failure is only written to the log.
        CoreUtils.volleyGetUrl(APCore.getContext(), url, new VolleyListener<String>() {
            @Override
            public void before() {
            }

            @Override
            public void success(String response) {
                LogUtils.v(LOG_TAG, "tracking sent: " + url);
            }

            @Override
            public void error(String errorDetail) {
                LogUtils.w(LOG_TAG, "tracking failed: " + url + ", " + errorDetail);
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

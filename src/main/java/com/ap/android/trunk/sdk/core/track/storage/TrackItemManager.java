package com.ap.android.trunk.sdk.core.track.storage;

import android.content.Context;

import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Track Item SharedPreferences Manager
 */

public class TrackItemManager {

    public static final String TAG = "TrackSPManager";
    /* SharedPreferences中的键 */
    public static final String TRACK_PREFS_KEY = "appic_track";
    public static final String KEY_DOMAIN = "domain";
    public static final String KEY_CODE = "code";
    public static final String KEY_PAYLOAD = "payload";
    public static final String KEY_TS = "ts";

    /**
     * 获取落盘的items
     *
     * @param context 上下文对象
     * @return 落盘items
     */
    public static List<TrackItem> loadItems(Context context) {
        // Never returns null; a null context or missing data gives an empty list.
        List<TrackItem> items = new ArrayList<>();
        if (context == null) {
            return items;
        }
        // Falls back to "[]" when nothing has been stored yet.
        String data = loadItemsJson(context);

        if (data != null) {
            try {
                // Any malformed entry aborts the whole load, so partial results are discarded
                // below. A missing key (a null field when saved) reads back as null.
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String code = jsonObject.optString(KEY_CODE, null);
                    String domain = jsonObject.optString(KEY_DOMAIN, null);
                    String payload = jsonObject.optString(KEY_PAYLOAD, null);
                    String ts = jsonObject.optString(KEY_TS, null);
                    TrackItem item = new TrackItem();
                    item.setCode(code);
                    item.setPayload(payload);
                    item.setDomain(domain);
                    item.setTs(ts);
                    items.add(item);
                }
            } catch (Exception e) {
                LogUtils.w(TAG, e.toString());
                // Corrupt storage is wiped so later loads do not keep failing, yet items parsed
                // before the error are still returned.
                clearAll(context);
            }
        }
        return items;
    }


    /**
     * 将Track Item写入SharedPreferences缓存
     *
     * @param context 上下文对象
     * @param item    Track Item
     */
    public static void addItem(Context context, TrackItem item) {
        if (context == null) {
            return;
        }

        // Read-modify-write with no locking; two concurrent calls can each load the same list and
        // the later save drops the other's item.
        List<TrackItem> items = loadItems(context);
        // A null item is added as is and fails on getPayload when saving.
        items.add(item);
        saveItems(context, items);
    }

    /**
     * 将Track Item写入SharedPreferences缓存
     *
     * @param context 上下文对象
     * @param tItems  Track Item列表
     */
    public static void addItems(Context context, List<TrackItem> tItems) {
        if (context == null) {
            return;
        }
        List<TrackItem> items = loadItems(context);
        // A null tItems list throws here, after the load has already happened.
        items.addAll(tItems);
        saveItems(context, items);
    }

    /**
     * 清空本地SharedPreferences缓存
     *
     * @param context 上下文对象
     */
    public static void clearAll(Context context) {
        LogUtils.i(TAG, "clear all data...");
        if (context == null) {
            return;
        }
        resetStorage(context);
    }


    /**
     * Replaces the whole stored array with exactly these items; an empty list stores "[]".
     */
    public static void saveItems(Context context, List<TrackItem> items) {
        if (context == null) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (TrackItem item : items) {
            String payload = item.getPayload();
            String code = item.getCode();
            String domain = item.getDomain();
            String ts = item.getTs();

            try {
                JSONObject jsonObject = new JSONObject();
                // A null field is omitted by JSONObject.put, and loadItems reads it back as null.
                jsonObject.put(KEY_PAYLOAD, payload);
                jsonObject.put(KEY_CODE, code);
                jsonObject.put(KEY_DOMAIN, domain);
                jsonObject.put(KEY_TS, ts);
                jsonArray.put(jsonObject);
            } catch (Exception e) {
                // An item that cannot be serialized is skipped while the rest are still saved.
                LogUtils.w(TAG, e.toString());
            }
        }
        TrackPrefsHandler.putString(context, TRACK_PREFS_KEY, jsonArray.toString());
    }

    public static String loadItemsJson(Context context) {
        if (context == null) {
            return "[]";
        }
        // Same default as the null-context case, so callers always get parseable JSON text.
        return TrackPrefsHandler.getString(context, TRACK_PREFS_KEY, "[]");
    }

    /**
     * 重置SharedPreferences缓存
     *
     * @param context 上下文对象
     */
    public static void resetStorage(Context context) {
        if (context == null) {
            return;
        }
        // Stores an empty array rather than removing the key, keeping the stored value parseable.
        TrackPrefsHandler.putString(context, TRACK_PREFS_KEY, "[]");
    }
}

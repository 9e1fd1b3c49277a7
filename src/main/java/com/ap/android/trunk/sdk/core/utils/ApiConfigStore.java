/*
 * Keeps a lazily created singleton that remembers the last host and route for each API key, and
 * builds the parameter maps sent with requests. save writes the whole host/route map as one JSON
 * string under PREFS_KEY, and load reads it back. load should therefore run before saved hosts or
 * routes are relied on after a restart. The parameter builders read ids and context from APCore,
 * so their values stay null or empty until APCore.init has run.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.os.Build;

import com.ap.android.trunk.sdk.core.APCore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * API公共参数，以及统计类API（api_51003、api_7101）最近一次使用的 host/route
 */
public class ApiConfigStore {
    public static final String TAG = "ApiConfigStore";
    public static final String PREFS_KEY = "ApiConfigStore";

    /**
     * Being volatile lets the double-checked locking in getInstance hand out only a fully built
     * instance.
     */
    public static volatile ApiConfigStore instance;

    /* key -> {host, route} */
    public final Map<String, String[]> savedApis = new ConcurrentHashMap<>();

    public static ApiConfigStore getInstance() {
        if (instance == null) {
            synchronized (ApiConfigStore.class) {
                if (instance == null) {
                    instance = new ApiConfigStore();
                }
            }
        }
        return instance;
    }

    /**
     * The context comes from APCore, or from the running Application before APCore is set.
     */
    public static Context getContext() {
        Context context = APCore.getContext();
        return context != null ? context : ApplicationHolder.getApplication();
    }

    /**
     * Restores the host/route pairs written by save.
     */
    public void load() {
        try {
            String saved = new SharedPrefsHandler(getContext()).getString(PREFS_KEY, "");
            if (CoreUtils.isEmpty(saved)) {
                return;
            }
            JSONObject json = new JSONObject(saved);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject api = json.getJSONObject(key);
                // Entries are merged into the current map rather than replacing it, and a missing
                // host or route becomes an empty string through optString.
                savedApis.put(key, new String[]{api.optString("host"), api.optString("route")});
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "load exception!", e);
            CoreUtils.handleExceptions(e);
        }
    }

    public void save(String key, String host, String route) {
        // Memory is updated first, so even if persisting fails below, the getters still return the
        // pair in this process.
        savedApis.put(key, new String[]{host, route});
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String[]> entry : savedApis.entrySet()) {
                // Every saved key is rewritten each time; after saving api_51003 and then
                // api_7101, the stored JSON holds both.
                json.put(entry.getKey(), new JSONObject().put("host", entry.getValue()[0])
                        .put("route", entry.getValue()[1]));
            }
            new SharedPrefsHandler(getContext()).putString(PREFS_KEY, json.toString());
        } catch (Exception e) {
            LogUtils.w(TAG, "save exception!", e);
            CoreUtils.handleExceptions(e);
        }
    }

    public String getSavedHost(String key) {
        // A null or unknown key gives null instead of an exception.
        String[] api = key == null ? null : savedApis.get(key);
        return api == null ? null : api[0];
    }

    public String getSavedRoute(String key) {
        String[] api = key == null ? null : savedApis.get(key);
        return api == null ? null : api[1];
    }

    /**
     * Params sent with every API request.
     */
    public Map<String, Object> getCommonParams() {
        Context context = APCore.getContext();
        // Starts from a fresh map holding the secondary params, so callers may change the result
        // freely.
        Map<String, Object> params = getSecondaryParams();
        params.put("imei", CoreUtils.getIMEI(context));
        // With no context, oaid becomes empty and net becomes "none"; getIMEI handles a null
        // context by itself.
        params.put("oaid", context == null ? "" : CoreUtils.getOAID(context));
        params.put("net", context == null ? "none" : CoreUtils.getNetName(context));
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        return params;
    }

    /**
     * The smaller set sent with the tracking APIs.
     */
    public Map<String, Object> getSecondaryParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("appID", APCore.getAppID());
        params.put("channelID", APCore.getChannelID());
        params.put("sdk_version", APCore.getSdkVersion());
        // Before a context exists, getAndroidID catches the resulting exception and returns an
        // empty string.
        params.put("android_id", CoreUtils.getAndroidID(APCore.getContext()));
        return params;
    }
}

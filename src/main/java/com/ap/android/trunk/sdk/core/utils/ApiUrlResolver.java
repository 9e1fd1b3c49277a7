/*
 * Reads per-API settings from the config JSON held by APConfig, and falls back to ApiConfigStore
 * for host and route.
 */
package com.ap.android.trunk.sdk.core.utils;

import org.json.JSONObject;

/**
 * 从 CoreConfig 中解析API的 host/route/timeout/cache：
 * {"timeout":N,"api":{"api_xxx":{"host":"","route":"","timeout":N,"cache":false}}}
 * 配置中没有的key使用 ApiConfigStore 保存的 host/route，都没有时返回null
 */
public class ApiUrlResolver extends APConfig {

    public ApiUrlResolver(JSONObject configObject, String configMD5) {
        super(configObject, configMD5);
    }

    public JSONObject getApi(String key) {
        JSONObject apis = configObject == null ? null : configObject.optJSONObject("api");
        // Null when there is no config, no "api" object, a null key, or no entry for the key.
        return apis == null || key == null ? null : apis.optJSONObject(key);
    }

    public String getHost(String key) {
        JSONObject api = getApi(key);
        // The saved host is used only when the key has no entry at all; an entry without "host"
        // gives null.
        return api != null ? api.optString("host", null) : ApiConfigStore.getInstance().getSavedHost(key);
    }

    public String getRoute(String key) {
        JSONObject api = getApi(key);
        return api != null ? api.optString("route", null) : ApiConfigStore.getInstance().getSavedRoute(key);
    }

    /**
     * In milliseconds; 0 when the key has none.
     */
    public int getTimeout(String key) {
        JSONObject api = getApi(key);
        return api == null ? 0 : api.optInt("timeout", 0);
    }

    public int getDefaultTimeout() {
        return configObject == null ? 0 : configObject.optInt("timeout", 0);
    }

    public boolean isCacheEnabled(String key) {
        JSONObject api = getApi(key);
        // Caching stays off unless the entry exists and sets cache to true.
        return api != null && api.optBoolean("cache", false);
    }
}

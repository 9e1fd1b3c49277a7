/*
 * Builds and sends requests to configured API endpoints. requestAPI loads the "CoreConfig" config
 * and asks an ApiUrlResolver for the key's host, route, timeout and cache flag. For a few keys it
 * falls back to built-in Base64-encoded addresses when the configured ones are missing. It then
 * checks the joined URL against PATTERN_HTTP_OR_HTTPS and hands an ApiRequest to
 * VolleyHandler.execute. The request body is a JSON object made by merging shared parameters from
 * ApiConfigStore with the caller's map. The track and stat keys use the secondary parameter set
 * and also record their host and route in ApiConfigStore; every other key uses the common set.
 */
package com.ap.android.trunk.sdk.core.utils.http;

import android.content.Context;
import android.util.Base64;

import com.ap.android.trunk.sdk.core.utils.APConfig;
import com.ap.android.trunk.sdk.core.utils.ApiConfigStore;
import com.ap.android.trunk.sdk.core.utils.ApiUrlResolver;
import com.ap.android.trunk.sdk.core.utils.ConfigLoader;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.http.request.ApiRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class APIHandler {

    /**
     * Fallback timeout that requestAPI uses when neither the per-key timeout nor the resolver's
     * default timeout qualifies.
     */
    public static final int DEFAULT_TIMEOUT = 30000;

    public static final String SG_FETCH_API_URL = "";

    /**
     * When the resolver gives neither host nor route for this key, the host comes from decoding
     * SG_FETCH_API_URL and the route is "gate/switch".
     */
    public static final String API_KEY_SG_FETCH_APP = "sg_fetch_api";

    /**
     * Base64-encoded fallback hosts for key "api_101". getRandomDefaultUrl picks one, and it is
     * paired with defaultRoute.
     */
    public static String[] defaultUrls = {"", ""};

    public static final String defaultRoute = "";

    /**
     * The key plus the two Base64 fields below give the fallback host and route for the ad API,
     * used only when the resolver returns null for both.
     */
    public static final String API_KEY_AD_API = "api_1001";
    public static final String API_ROUTE_AD_API = "";
    public static final String BASE_URL_AD_API = "";

    public static final String API_KEY_AD_EVENT = "";
    public static final String API_ROUTE_AD_EVENT = "";
    public static final String BASE_URL_AD_EVENT = "";

    /**
     * Only this key and API_KEY_STAT are sent with getSecondaryParams and have their host and
     * route saved to ApiConfigStore.
     */
    public static final String API_KEY_TRACK = "api_51003";

    public static final String API_KEY_STAT = "api_7101";

    public static final Pattern PATTERN_HTTP_OR_HTTPS;

    static {
        // check whether url is valid
        PATTERN_HTTP_OR_HTTPS = Pattern.compile("^((https|http)?:\\/\\/)[^\\s]+$");
    }

    /**
     * Starts from the first entry so that entry is returned if the random pick throws. Otherwise
     * each entry is equally likely.
     */
    public static String getRandomDefaultUrl() {
        String url = defaultUrls[0];
        try {
            int random = new Random().nextInt(defaultUrls.length);
            url = defaultUrls[random];
        } catch (Exception e) {
            LogUtils.w("APIHandler", e.toString());
            CoreUtils.handleExceptions(e);
        }
        return url;
    }

    // return the concat base_url and route_url from the config
    public static String getHttpUrl(Context context, String key) {
        // Same host and route lookup as requestAPI, but with no fallback and no validation. A null
        // part is concatenated as the text "null".
        APConfig config = ConfigLoader.load(context, "CoreConfig");

        ApiUrlResolver urlResolver = new ApiUrlResolver(config.getConfigObject(), config.getConfigMD5());

        String httpBaseUrl = urlResolver.getHost(key);
        String httpRouteUrl = urlResolver.getRoute(key);

        return httpBaseUrl + httpRouteUrl;
    }

    //return common params needed for all API .
    public static String getCommonParams(Map<String, Object> params, boolean titan) {

        // paramMap used to store all the json data
        Map<String, Object> paramMap = new HashMap<String, Object>();

        // Shared params go in first, so a caller entry with the same key replaces the shared
        // value.
        paramMap.putAll(ApiConfigStore.getInstance().getCommonParams());

        if (params != null) {
            paramMap.putAll(params);
        }

        // With params null, only the shared params are serialized.
        JSONObject json = new JSONObject(paramMap);
        return json.toString();
    }

    /**
     * Listener callbacks normally arrive on the main thread through VolleyHandler. An invalid URL
     * is the exception: error and after are then called directly on the calling thread, and before
     * is never called.
     */
    public static void requestAPI(Context context, final String key, boolean titan,
                                  Map<String, Object> params, final VolleyListener<String> volleyListener) {

        APConfig config = ConfigLoader.load(context, "CoreConfig");

        ApiUrlResolver urlResolver = new ApiUrlResolver(config.getConfigObject(), config.getConfigMD5());

        String httpBaseUrl = urlResolver.getHost(key);
        String httpRouteUrl = urlResolver.getRoute(key);
        int timeout = urlResolver.getTimeout(key);
        // A per-key timeout of 100 or more wins. A positive per-key value below 100 becomes
        // DEFAULT_TIMEOUT. A non-positive one uses the resolver default if that is at least 100,
        // else DEFAULT_TIMEOUT. For example: key 0 with default 5000 gives 5000, key 50 gives
        // 30000, key 200 gives 200.
        if (timeout <= 0) {
            if (urlResolver.getDefaultTimeout() < 100) {
                timeout = DEFAULT_TIMEOUT;
            } else {
                timeout = urlResolver.getDefaultTimeout();
            }
        } else {
            if (timeout < 100) {
                timeout = DEFAULT_TIMEOUT;
            }
        }

        LogUtils.i("APIHandler", "requestAPI: " + key + ", params: " + params);
        LogUtils.i("APIHandler", "apiKey: " + key + ", host: " + httpBaseUrl + ", route: " + httpRouteUrl + ", timeout: " + timeout);

        // Only "api_101" is rescued when the host is null or lacks an "http" prefix. In that case
        // both the host and the route are replaced, even if the route was set.
        if (httpBaseUrl == null || !httpBaseUrl.startsWith("http")) {
            if (key != null && key.equals("api_101")) {
                httpBaseUrl = new String(Base64.decode(getRandomDefaultUrl(), Base64.DEFAULT));
                httpRouteUrl = new String(Base64.decode(defaultRoute, Base64.DEFAULT));
                LogUtils.v("APIHandler", "use default url to load config...");
            }
        }

        // get sg fetch api base url and route
        if (httpBaseUrl == null && httpRouteUrl == null) {
            // This and the ad fallback below run only when both host and route are null, so a key
            // missing just one part keeps that part null.
            if (key != null && key.equals(API_KEY_SG_FETCH_APP)) {
                httpBaseUrl = new String(Base64.decode(SG_FETCH_API_URL, Base64.DEFAULT));
                httpRouteUrl = "gate/switch";
            }
        }

        // get ad base url and route
        if (httpBaseUrl == null && httpRouteUrl == null) {
            if (key != null && key.equals(API_KEY_AD_API)) {
                httpBaseUrl = new String(Base64.decode(BASE_URL_AD_API, Base64.DEFAULT));
                httpRouteUrl = new String(Base64.decode(API_ROUTE_AD_API, Base64.DEFAULT));
                LogUtils.i("APIHandler", "use default url to load api ad.");
            }
        }

        // A null part becomes the text "null" here. The pattern check below is the only guard
        // before sending.
        String requestUrl = httpBaseUrl + httpRouteUrl;

        LogUtils.i("APIHandler", "request url: " + requestUrl);

        // Per-key cache flag from the resolver, passed straight into the ApiRequest.
        boolean shouldCache = urlResolver.isCacheEnabled(key);

        if (!PATTERN_HTTP_OR_HTTPS.matcher(requestUrl).matches()) {
            volleyListener.error("invalid URL.");
            volleyListener.after();
            return;
        }

        // these keys use the secondary params and store their host and route
        if (key.equals(API_KEY_TRACK) || key.equals(API_KEY_STAT)) {
            // Host and route are saved before the request is queued, so they are stored even if
            // the request later fails.
            ApiConfigStore.getInstance().save(key, httpBaseUrl, httpRouteUrl);
            ApiRequest apRequest = new ApiRequest(requestUrl, getSecondaryParams(params, titan),
                    shouldCache, timeout, true, volleyListener);
            VolleyHandler.execute(apRequest);

        } else {
            // common url connection, such as load config
            ApiRequest baseRequest = new ApiRequest(requestUrl, getCommonParams(params, titan),
                    shouldCache, timeout, true, volleyListener);
            VolleyHandler.execute(baseRequest);
        }
    }

    /**
     * Same merge rule as getCommonParams (caller entries override), but seeded from
     * ApiConfigStore's secondary params.
     */
    public static String getSecondaryParams(Map<String, Object> params, boolean titan) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.putAll(ApiConfigStore.getInstance().getSecondaryParams());
        if (params != null) {
            paramMap.putAll(params);
        }

        JSONObject json = new JSONObject(paramMap);
        return json.toString();
    }

}

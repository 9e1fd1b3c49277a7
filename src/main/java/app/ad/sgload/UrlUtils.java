/*
 * Builds request URLs. appendParams adds encoded key=value pairs to a base URL, and
 * buildCommonParams fills a parameter map with the pull config's values and device details.
 * AdFetcher uses both, building the map first and appending it second.
 */
package app.ad.sgload;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.ad.sgconfig.PullConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class UrlUtils {

    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        StringBuilder sb = new StringBuilder(url);
        if (params == null || params.isEmpty()) {
            return sb.toString();
        }

        // prepare for query params
        if (hasQuery(url)) {
            sb.append("&");
        } else {
            sb.append("?");
        }

        // append query params
        for (String key : params.keySet()) {
            sb.append(key);
            sb.append("=");
            String value = params.get(key);
            // A null value is not encoded, and StringBuilder appends it as the text "null".
            value = params.get(key) != null ? URLEncoder.encode(value) : value;
            sb.append(value);
            sb.append("&");
        }
        // Drops the trailing "&" left by the loop. The map is non-empty here, so there is always
        // one to drop.
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    /**
     * A URL that cannot be parsed, such as one with no scheme, counts as having no query, so "?"
     * is used.
     */
    public static boolean hasQuery(String url) {
        boolean hasQuery = false;
        try {
            if (new URL(url).getQuery() != null) {
                hasQuery = true;
            }
        } catch (MalformedURLException e) {
        }
        return hasQuery;
    }

    /**
     * Mutates and returns the given map, or a new one when it is null. Common keys overwrite any
     * same-named entries already present. The eid is sent twice, as "eid" and "orgEid", and the
     * IMEI value as both "uid" and "cuuid".
     */
    public static Map<String, String> buildCommonParams(Context context, Map<String, String> params,
                                                        PullConfig config) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("versioncode", String.valueOf(config.getVersionCode()));
        params.put("eid", config.getEid());
        params.put("orgEid", config.getEid());
        params.put("uid", DeviceInfo.getImei(context));
        params.put("cuuid", DeviceInfo.getImei(context));
        params.put("osv", Build.VERSION.RELEASE);
        params.put("from", config.getSougouFrom());
        params.put("network", String.valueOf(DeviceInfo.getNetworkType(context)));
        params.put("androidID", DeviceInfo.getAndroidId(context));
        params.put("mac", DeviceInfo.getMac(context));
        params.put("device", Build.DEVICE);
        params.put("model", Build.MODEL);
        params.put("bkey", config.getBkey());
        return params;
    }

}

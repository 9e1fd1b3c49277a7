/*
 * Gathers static helpers used across the SDK: emptiness checks, delegates to request, view and
 * activity helpers, file downloads, device and network readings, screen geometry, and storing
 * tracking items. Downloads run on APThreadPool and report back through postDownload on
 * VolleyHandler's main-thread handler. track stores items through TrackItemManager. APTrack.upload
 * later sends them, parsing back the millisecond digits stored as the timestamp.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.ap.android.trunk.sdk.core.track.status.TrackStatus;
import com.ap.android.trunk.sdk.core.track.storage.TrackItem;
import com.ap.android.trunk.sdk.core.track.storage.TrackItemManager;
import com.ap.android.trunk.sdk.core.utils.http.APIHandler;
import com.ap.android.trunk.sdk.core.utils.http.VolleyHandler;
import com.ap.android.trunk.sdk.core.utils.http.VolleyListener;
import com.ap.android.trunk.sdk.core.utils.http.request.APRequest;
import com.ap.android.trunk.sdk.core.utils.pool.APThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.Map;

/**
 * 核心工具类：判空、网络请求、下载、设备信息、统计等
 */
public class CoreUtils {
    public static final String TAG = "CoreUtils";

    /**
     * Null, a zero-length CharSequence, an empty Map and an empty Collection count as empty. Any
     * other object, even an empty array such as new int[0], does not.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;
        if (obj instanceof CharSequence) return ((CharSequence) obj).length() == 0;
        if (obj instanceof Map) return ((Map) obj).isEmpty();
        if (obj instanceof Collection) return ((Collection) obj).isEmpty();
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean isClassExist(String className) {
        return RefUtils.getClass(className) != null;
    }

    /**
     * Logs only when LogUtils.isDebug is true; otherwise the exception is dropped silently.
     */
    public static void handleExceptions(Throwable t) {
        if (LogUtils.isDebug()) {
            Log.w(TAG, "handleExceptions", t);
        }
    }

    public static Map<String, Object> buildMap(String[] keys, Object[] values) {
        return MapBuilder.buildMap(keys, values);
    }

    public static Activity getCurrentResumedActivity() {
        return ActivityHandler.getCurrentResumedActivity();
    }

    public static String getOAID(Context context) {
        return OaidUtils.getOaid(context);
    }

    public static <T, M> void volley(Context context, APRequest<T, M> request) {
        VolleyHandler.execute(request);
    }

    public static void volleyGetUrl(Context context, String url, VolleyListener<String> listener) {
        VolleyHandler.get(url, listener);
    }

    public static void requestAPI(Context context, String key, boolean titan, Map<String, Object> params,
                                  VolleyListener<String> listener) {
        APIHandler.requestAPI(context, key, titan, params, listener);
    }

    public static String getUrlByAPIKey(Context context, String key) {
        return APIHandler.getHttpUrl(context, key);
    }

    /**
     * Downloads into the cache dir, named after the url's hash.
     */
    public static void downloadFile(Context context, String url, SmallFileLoadListener listener) {
        // The file name comes from the url's hashCode: a hash of 255 gives ap_ff, and -1 gives
        // ap_ffffffff. Two urls with equal hashCode share one file.
        File file = new File(context.getCacheDir(), "ap_" + Integer.toHexString(url.hashCode()));
        SmallFileDownloader.downloadToFile(url, file.getAbsolutePath(), listener);
    }

    /**
     * Streams url into path/name on a pool thread, reporting on the main thread.
     */
    public static void downloadFile(final String url, final String path, final String name, final FileLoadListener listener) {
        APThreadPool.getInstance().exec(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    File dir = new File(path);
                    dir.mkdirs();
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    int code = conn.getResponseCode();
                    // Any status other than 200, such as 206 or 404, throws before step 0 is
                    // posted, so the listener gets onFailed without onStsrt.
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new IllegalStateException("http code " + code);
                    }
                    postDownload(listener, 0, 0, 0);
                    // Is -1 when the server sends no length; postDownload then reports 0 percent.
                    int total = conn.getContentLength();
                    int done = 0;
                    InputStream is = conn.getInputStream();
                    FileOutputStream os = new FileOutputStream(new File(dir, name));
                    try {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                            done += len;
                            // A progress callback is posted for every buffer read, each up to 8192
                            // bytes.
                            postDownload(listener, 1, done, total);
                        }
                    } finally {
                        os.close();
                        is.close();
                    }
                    postDownload(listener, 2, 0, 0);
                } catch (Exception e) {
                    LogUtils.w(TAG, "downloadFile failed: " + url, e);
                    // A failure at any point, even after some progress, ends in one step-3 post,
                    // and the finally still disconnects.
                    postDownload(listener, 3, 0, 0);
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        });
    }

    /**
     * step: 0 start, 1 progress, 2 finished, 3 failed.
     */
    public static void postDownload(final FileLoadListener listener, final int step, final int current, final int total) {
        // Posting keeps every callback on the main thread in the order posted, so start, progress
        // and finish or fail arrive in sequence.
        VolleyHandler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (step) {
                    case 0: listener.onStsrt(); break;
                    // Computed in long. At 30,000,000 of 60,000,000 bytes, current*100 is
                    // 3,000,000,000, which is beyond int range; the result is 50.
                    case 1: listener.onProgress(current, total, total > 0 ? (int) (current * 100L / total) : 0); break;
                    case 2: listener.onFinished(); break;
                    // Any step other than 0, 1 and 2 is treated as a failure.
                    default: listener.onFailed(); break;
                }
            }
        });
    }

    public static String getAndroidID(Context context) {
        try {
            // A null id, or any exception such as one from a null context, yields an empty string.
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            handleExceptions(e);
            return "";
        }
    }

    /**
     * The IMEI the host handed to APSDK.setDeviceImei; the SDK reads none itself.
     */
    public static String getIMEI(Context context) {
        // Empty when there is no context or nothing is stored under EXTRA_IMEI.
        if (context == null) return "";
        return new SharedPrefsHandler(context).getString("EXTRA_IMEI", "");
    }

    public static String getMac(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Unlike the other readers, this returns null rather than an empty string when it
            // fails.
            return wm.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            handleExceptions(e);
            return null;
        }
    }

    /**
     * "none", "wifi", "2g", "3g", "4g", "5g", or "unknown" for other connections.
     */
    public static String getNetName(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // The checks run in order: no network or not connected, then Wi-Fi, then any
            // non-mobile type, then the mobile subtype from TelephonyUtils.
            if (info == null || !info.isConnected()) return "none";
            if (info.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) return "unknown";
            switch (TelephonyUtils.getNetworkType(context)) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return "3g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return "4g";
                case TelephonyUtils.NR_NETWORK_TYPE:
                    return "5g";
                // A subtype not listed above gives "unknown".
                default:
                    return "unknown";
            }
        } catch (Exception e) {
            handleExceptions(e);
            // Any failure, such as a SecurityException or a null context, reports "none".
            return "none";
        }
    }

    public static int getRandom(int max) {
        // The result lies in 0..max-1; max must be positive, or nextInt throws
        // IllegalArgumentException.
        return RandomUtils.RANDOM.nextInt(max);
    }

    public static void removeSelfFromParent(View view) {
        ViewUtils.removeFromParent(view);
    }

    public static int getMeasuredHeight(View view) {
        return ViewUtils.measureHeight(view);
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixel size from the current display metrics, in {width, height} order.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context)[0];
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context)[1];
    }

    public static boolean isActivityPortrait(Context context) {
        // Uses the configuration's orientation, while isPhoneInLandscape compares pixel sizes. A
        // square screen is not landscape there, and an undefined orientation is not portrait here.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isPhoneInLandscape(Context context) {
        int[] size = getScreenSize(context);
        return size[0] > size[1];
    }

    /**
     * Stores one tracking item (payload = the map as JSON); priority and rate are not used.
     */
    public static void track(Context context, String code, int priority, Map<String, Object> mapData, long rate) {
        TrackItem item = new TrackItem();
        item.setDomain(TrackStatus.STATUS_DOMAIN_TRACKING);
        item.setCode(code);
        // A null map is stored as the JSON text {}. The timestamp below is the millisecond time as
        // digits, which APTrack.upload reads with Long.parseLong.
        item.setPayload(mapData == null ? "{}" : JsonBuilder.mapToJsonObject(mapData).toString());
        item.setTs(String.valueOf(System.currentTimeMillis()));
        TrackItemManager.addItem(context, item);
    }
}

/*
 * Public entry point that checks the init arguments, then starts the core and any optional modules
 * in a fixed order, reporting the outcome through the listener. The appInfo string is split on its
 * hyphen into an app ID and a channel ID. The ad, extra and tick modules are found by class name
 * and started by reflection, so each runs only when its class is present. The remaining static
 * methods pass device, permission and download settings on to the core or to the ad module.
 */
package com.ap.android.trunk.sdk.core;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.core.others.APAdError;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.track.APTrack;
import com.ap.android.trunk.sdk.core.utils.APSDKListener;
import com.ap.android.trunk.sdk.core.utils.ApiConfigStore;
import com.ap.android.trunk.sdk.core.utils.AppLifecycleTracker;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.OaidUtils;
import com.ap.android.trunk.sdk.core.utils.PermissionAct;
import com.ap.android.trunk.sdk.core.utils.PermissionChecker;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.ap.android.trunk.sdk.core.utils.SharedPrefsHandler;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 核心模块统一入口
 */
public class APSDK {
    public static final String TAG = "APSDK";

    @Keep
    public static String getSdkVersion() {
        return APCore.getSdkVersion();
    }

    /**
     * @param appInfo:   appID-channelID
     */
    @Keep
    public static void init(Context context, String appInfo, APSDKListener apSdkListener) {
        // Start time for the elapsed-milliseconds figure logged at the end of a successful run.
        long beginTime = System.currentTimeMillis();

        // A bad context or listener is only logged before returning; neither case produces a
        // listener callback.
        if (CoreUtils.isEmpty(context)) {
            Log.e(TAG,
                    "Please check the parameter 'context' you are using in the method: APSDK#init(context,appInfo,APSDKListener), " +
                            "the paramater 'context' cannot be empty.");
            return;
        }

        if (CoreUtils.isEmpty(apSdkListener)) {
            Log.e(TAG,
                    "Please check the parameter 'APSDKListener' you are using in the method: APSDK#init(context,appInfo," +
                            "APSDKListener), " +
                            "the paramater 'APSDKListener' cannot be empty.");
            return;
        }

        // A repeated call reports success at once and skips every setup step below, so init can be
        // called again without redoing any work.
        if (APCore.getInitSdkState().get()) {
            Log.v(TAG, "APSDK is already initialized.");
            if (CoreUtils.isNotEmpty(apSdkListener)) {
                apSdkListener.onSDKInitializeSuccess();
            }
            return;
        }

        // Validation has two stages: the split must give exactly two parts, and then each trimmed
        // part must be non-empty. For example "-123" passes here, because the split gives "" and
        // "123", but it fails the emptiness check below because appID trims to "".
        if (!isValidAppInfo(appInfo)) {
            Log.e(TAG,
                    "Please check the parameter 'appInfo' you are using in the method: APSDK#init(context,appInfo," +
                            "APSDKListener), " +
                            "the paramater 'appInfo' should be like this kind of form: appID+'-'+channelID");
            if (CoreUtils.isNotEmpty(apSdkListener)) {
                apSdkListener.onSDKInitializeFail(new APAdError(ErrorCodes.ERROR_INVALID_APP_INFO,
                        ErrorCodes.getErrorMsg(ErrorCodes.ERROR_INVALID_APP_INFO)));
            }
            return;
        }

        String appID    = getAppId(appInfo);
        String channelID = getChannelId(appInfo);

        if(CoreUtils.isEmpty(appID) || CoreUtils.isEmpty(channelID)){
            Log.e(TAG,"appID and channelID can not be empty, please contact our operation manager to get these values");
            if (CoreUtils.isNotEmpty(apSdkListener)) {
                apSdkListener.onSDKInitializeFail(new APAdError(ErrorCodes.ERROR_INVALID_APP_INFO,
                        ErrorCodes.getErrorMsg(ErrorCodes.ERROR_INVALID_APP_INFO)));
            }
            return;
        }

        // Stored API config, OAID, optional debug logging and lifecycle tracking all run before
        // APCore.init, which receives the listener.
        ApiConfigStore.getInstance().load();

        OaidUtils.initOaid(context);

        enableDebugLogIfNeeded();

        AppLifecycleTracker.track(context);

        // core initialization
        APCore.init(context, appID, channelID, apSdkListener);

        // other modules initialization
        if (isAdModuleAvailable()) {
            // Each optional module starts only when its class is found; tracking is always started
            // once this point is reached.
            initAdModule(context);
        }

        if (isExtraModuleAvailable()) {
            initExtraModule(context);
        }

        if (isTickModuleAvailable()) {
            initTickModule(context);
        }

        // stat initialization
        initTrackModule(context);

        Log.i(TAG, "init: ***************************");
        Log.i(TAG, "init: appID: " + appID + ", channelID: " + channelID );
        Log.i(TAG, "init: ad: " + isAdModuleAvailable());
        // Elapsed time covers validation plus every setup step above.
        Log.i(TAG, "init: time: " + (System.currentTimeMillis() - beginTime));
        Log.i(TAG, "init: ***************************");
    }

    /**
     * Looks up APAD by name and calls its static init(Context) reflectively; a null class skips
     * the call, so this file has no compile-time reference to the ad module.
     */
    public static void initAdModule(Context context) {
        Class<?> cls = RefUtils.getClass("com.ap.android.trunk.sdk.ad.APAD");
        if (null != cls) {
            Method mtd = RefUtils.getMethod(cls, "init", Context.class);
            RefUtils.invokeMethod(cls, mtd, context);
        }
    }

    public static void initExtraModule(Context context) {
        Class<?> cls = RefUtils.getClass("com.ap.android.trunk.sdk.extra.APExtra");
        if (null != cls) {
            Method mtd = RefUtils.getMethod(cls, "init", Context.class, String.class, String.class);
            // The extra module's two String arguments are passed as empty strings.
            RefUtils.invokeMethod(cls, mtd, context, "", "");
        }
    }

    public static void initTickModule(Context context) {
        Class<?> cls = RefUtils.getClass("com.ap.android.trunk.sdk.tick.APTick");
        if (null != cls) {
            Method mtd = RefUtils.getMethod(cls, "init", Context.class);
            RefUtils.invokeMethod(cls, mtd, context);
        }
    }

    public static void initTrackModule(Context context) {
        APTrack.init(context);
    }

    public static boolean isContextValid(Context context) {
        return null != context;
    }

    /**
     * Splits on "-" and requires exactly two parts. "100-200" gives 2 and passes, "100-200-3"
     * gives 3 and fails, and "100-" gives 1 because String.split drops trailing empty strings. A
     * null appInfo throws inside the try and yields false.
     */
    public static boolean isValidAppInfo(String appInfo) {
        try {
            return appInfo.split("-").length == 2;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAdModuleAvailable() {
        return hasClass("com.ap.android.trunk.sdk.ad.APAD");
    }

    public static boolean isExtraModuleAvailable() {
        return hasClass("com.ap.android.trunk.sdk.extra.APExtra");
    }

    public static boolean isTickModuleAvailable() {
        return hasClass("com.ap.android.trunk.sdk.tick.APTick");
    }

    public static boolean hasClass(String className) {
        return CoreUtils.isClassExist(className);
    }

    public static String getAppId(String appInfo) {
        try {
            // Returns the trimmed text before the first hyphen, so " 100 -200" yields "100". On
            // any exception, such as null input, it returns an empty string.
            return appInfo.split("-")[0].trim();
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
            return "";
        }
    }

    public static String getChannelId(String appInfo) {
        try {
            // Index 1 is the part after the first hyphen. Input with no hyphen throws
            // ArrayIndexOutOfBoundsException, which is handled and turned into an empty string.
            return appInfo.split("-")[1].trim();
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
            return "";
        }
    }

    public static void enableDebugLogIfNeeded() {
        try {
            // Debug and sensitive logging switch on only when external storage is mounted and a
            // file named ap_debug exists at its root; otherwise logging is left as it was. Any
            // Throwable, such as a storage access failure, is handled here so init carries on.
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File sdCardDir = Environment.getExternalStorageDirectory();
                File f = new File(sdCardDir, "ap_debug");
                if (f.exists()) {
                    LogUtils.logSwitch(true);
                    LogUtils.sensitiveLogEnabled();
                }
            }
        } catch (Throwable t) {
            CoreUtils.handleExceptions(t);
        }
    }

    @Keep
    public static void requestSDKRequiredPermissions(Context context) {
        // Starts PermissionAct if either the phone-state or the external-storage write permission
        // is missing; when both are granted nothing happens.
        if(!PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)
                || !PermissionChecker.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionAct.start(context);
        }
    }

    @Keep
    @Deprecated
    public static void setDeviceImei(String imei) {
        // Null or empty values are ignored, which leaves any value stored earlier under
        // EXTRA_IMEI.
        if (!TextUtils.isEmpty(imei)) {
            new SharedPrefsHandler(APCore.getContext()).putString("EXTRA_IMEI", imei);
        }
    }

    @Keep
    public static void setDeviceParamsController(APDeviceParamsController deviceParamsController) {
        APCore.setDeviceParamsController(deviceParamsController);
    }

    @Keep
    public static void setIsMobileNetworkDirectlyDownload(boolean isDownload){
        // Forwards the flag to the ad module by reflection; without that module the call does
        // nothing.
        Class<?> cls = RefUtils.getClass("com.ap.android.trunk.sdk.ad.APAD");
        if (null != cls) {
            Method mtd = RefUtils.getMethod(cls, "setIsMobileNetworkDirectlyDownload", boolean.class);
            RefUtils.invokeMethod(cls, mtd, isDownload);
        }
    }
}

/*
 * Applies the settings shared by the SDK's ad web views through a WebSettingsWrapper: an SDK tag
 * on the user agent, an application cache and database in SDK directories, DOM storage, and
 * geolocation only when the SDK's custom controller allows location.
 */
package com.tencent.klevin.ads.widget.webview;

import android.content.Context;

import com.tencent.klevin.KlevinSdk;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.base.webview.WebSettingsWrapper;
import com.tencent.klevin.utils.FileUtils;
import com.tencent.klevin.utils.SdkInfo;

import java.io.File;

public class WebSettingsHelper {
    private static final String logTag = "KLEVINSDK_WebSettings";

    public static String getUserAgentSuffix() {
        // The leading space separates the tag from the existing agent, e.g. "... Mobile" becomes
        // "... Mobile KlevinSDK/" followed by the version.
        return " KlevinSDK/" + SdkInfo.getVersion();

    }

    public static void applyCommonSettings(Context context, WebSettingsWrapper webSettings) {
        if (webSettings == null) return;

        if (context == null) {
            ARMLog.e(logTag, "set common webview settings failed, context is null");
            return;
        }

        //设置webview-user agent
        appendUserAgent(webSettings, getUserAgentSuffix());
        //Application cache 缓存
        String appCacheDir = FileUtils.getWebViewCacheDir(context).getAbsolutePath();
        webSettings.setAppCacheEnabled(true);//启用或禁用使用应用缓存。
        webSettings.setAppCachePath(appCacheDir);//设置缓存路径。
        webSettings.setAppCacheMaxSize(8388608L);//设置缓存大小（8MB）。

        webSettings.setDomStorageEnabled(true);// 存储缓存

        //设置存储数据库的路径，启用数据库的api
        File dbFile = FileUtils.getWebViewDatabaseDir(context);
        // A failure to create the directory is only logged; its path is still passed to the
        // database settings below.
        if (!dbFile.exists() && !dbFile.mkdirs()) {
            ARMLog.e(logTag, "create webview database dir failed");
        }
        String dbPath = dbFile.getAbsolutePath();
        webSettings.setDatabaseEnabled(true);//是否启用对数据库和数据库存储API HTML5的支持
        webSettings.setDatabasePath(dbPath);

        //geolocation
        if (KlevinSdk.getInstance().getConfig().getCustomController().isCanUseLocation()) {
            webSettings.setGeolocationEnabled(true);
        } else {
            webSettings.setGeolocationEnabled(false);
        }
        // Geolocation data shares the database directory, and its path is set whether or not
        // geolocation is enabled.
        webSettings.setGeolocationDatabasePath(dbPath);
    }

    /**
     * Appends without checking for an existing tag, so each call adds the suffix again.
     */
    public static void appendUserAgent(WebSettingsWrapper settings, String suffix) {
        if (settings == null) return;
        String userAgent = settings.getUserAgentString();
        userAgent = new StringBuilder(userAgent).append(suffix).toString();
        settings.setUserAgentString(userAgent);
    }
}

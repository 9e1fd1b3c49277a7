/*
 * Routes ad APK download requests. A request marked for direct download goes straight to
 * downloadApk; otherwise ComplianceDialogActivity is started with the request's fields as extras.
 * downloadApk is the step that starts the download through DownloadCenter. The static counter
 * tracks how many compliance dialogs are open through the create and destroy hooks.
 */
package com.tencent.klevin.utils;

import android.content.Intent;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.bean.ApkDownloadInfo;
import com.tencent.klevin.ads.view.ComplianceDialogActivity;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.download.DownloadCenter;

/**
 * Entry of ad APK downloads: either straight to DownloadCenter, or through the compliance dialog
 * where the user confirms first.
 */
public class DownloadUtils {
    private static final String TAG = "KLEVINSDK_DownloadUtils";

    /**
     * Number of compliance dialogs currently open.
     */
    public static volatile int complianceDialogCount;

    public static void startDownload(ApkDownloadInfo info) {
        ARMLog.i(TAG, "startDownload: " + info);
        if (info.isDownloadDirectly()) {
            downloadApk(info.getUrl(), info.getAdInfo(), info.getDownloadSceneType(), info.isLandPage());
            return;
        }
        Intent intent = new Intent(info.getContext(), ComplianceDialogActivity.class);
        intent.putExtra("url", info.getUrl());
        intent.putExtra("adInfo", info.getAdInfo());
        intent.putExtra("downloadSceneType", info.getDownloadSceneType());
        intent.putExtra("isLandPage", info.isLandPage());
        info.getContext().startActivity(intent);
    }

    /**
     * Only the URL reaches DownloadCenter; the ad info, scene and landing-page flag are just
     * logged. A download of the same URL that is still running is reused rather than restarted.
     */
    public static void downloadApk(String url, AdInfo adInfo, String downloadSceneType, boolean isLandPage) {
        ARMLog.i(TAG, "downloadApk: " + url + ", scene: " + downloadSceneType + ", isLandPage: " + isLandPage);
        DownloadCenter.getInstance().startDownload(url);
    }

    /**
     * Synchronized because ++ on a volatile field is not atomic.
     */
    public static synchronized void onComplianceDialogCreated() {
        complianceDialogCount++;
    }

    public static synchronized void onComplianceDialogDestroyed() {
        complianceDialogCount--;
    }
}

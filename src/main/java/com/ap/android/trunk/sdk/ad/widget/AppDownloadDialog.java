/*
 * Builds and shows a confirmation AlertDialog titled with the app name. Its message lists version,
 * size, developer, permissions and privacy-policy link, in Chinese or English as
 * LocaleUtils.isChineseLocale decides. The caller's listener goes only on the positive button, and
 * the shown dialog is returned so the caller can dismiss it later.
 */
package com.ap.android.trunk.sdk.ad.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ap.android.trunk.sdk.ad.model.AppInfo;
import com.ap.android.trunk.sdk.core.utils.LocaleUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.Locale;

/**
 * Asks the user before an ad's app is downloaded. Confirming hands the click on to the ad SDK's
 * listener as BUTTON_POSITIVE; cancelling only closes the dialog.
 */
public class AppDownloadDialog {

    public static final String TAG = "AppDownloadDialog";

    public static AlertDialog show(Activity activity, AppInfo appInfo, DialogInterface.OnClickListener listener) {
        // A dialog needs a live window, so a finishing activity gets no dialog; callers must
        // handle the null result.
        if (activity == null || activity.isFinishing() || appInfo == null) {
            LogUtils.w(TAG, "no activity or app info, download dialog not shown.");
            return null;
        }
        boolean chinese = LocaleUtils.isChineseLocale();
        // Locale.US keeps the decimal point as '.', and bytes are divided by 1048576, so 5242880
        // bytes prints as 5.0 MB.
        String message = String.format(Locale.US, chinese
                        ? "版本：%s\n大小：%.1f MB\n开发者：%s\n权限：%s\n隐私政策：%s"
                        : "Version: %s\nSize: %.1f MB\nDeveloper: %s\nPermissions: %s\nPrivacy policy: %s",
                appInfo.getVersion(), appInfo.getPackageSize() / 1048576f, appInfo.getCorporationName(),
                appInfo.getPermissionInfo(), appInfo.getPrivacyUrl());
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(appInfo.getAppName())
                .setMessage(message)
                .setPositiveButton(chinese ? "立即下载" : "DOWNLOAD", listener)
                .setNegativeButton(chinese ? "取消" : "CANCEL", null)
                .create();
        dialog.show();
        return dialog;
    }
}

/*
 * Checks whether a package is installed by asking PackageManager for its info; a null context, an
 * empty name or NameNotFoundException gives false.
 */
package com.tencent.klevin.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

/*
 * Static helpers that ask the PackageManager for an app's icon, label, version, requested
 * permissions and install times. Most lookups catch any Exception and return a fixed fallback
 * instead of throwing: null for objects, -1 for the version code and 0 for the times.
 * getPackageIcon and the two install-time methods catch only NameNotFoundException, so other
 * exceptions, such as from a null Context, reach the caller. isInstalled is built on
 * getVersionName and inherits its fallback.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class InstalledAppInfo {

     /**
     * TAG
     */
    public static final String INSTALLED_APP_TAG = "InstalledAppInfoHandler";

    /**
     * 获取当前应用的图标（Bitmap）
     *
     * @param mContext
     * @return
     */
    public static Bitmap getAppIconBitmap(Context mContext) {
        // Stays null when the context is null, when an icon on 8.0 or above is neither a
        // BitmapDrawable nor an AdaptiveIconDrawable, or when any step throws.
        Bitmap result = null;
        if (mContext == null)
            return result;

        try {
            Drawable icon = mContext.getApplicationContext()
                    .getPackageManager()
                    .getApplicationIcon(mContext.getApplicationContext()
                            .getPackageName());
            // Below 8.0 the icon is cast straight to BitmapDrawable; an icon of any other type
            // makes the cast throw, and the catch below then leaves the result null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {// 8.0以下
                result = ((BitmapDrawable) icon).getBitmap();
            } else {
                if (icon instanceof BitmapDrawable) {
                    result = ((BitmapDrawable) icon).getBitmap();
                } else if (icon instanceof AdaptiveIconDrawable) {
                    // An adaptive icon has no backing bitmap, so a fresh ARGB_8888 bitmap is made
                    // at the icon's intrinsic width and height and the icon is drawn into it.
                    result = Bitmap.createBitmap(icon.getIntrinsicWidth(),
                            icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);
                    // A Drawable's bounds start empty and it then draws nothing, so the bounds are
                    // set to the full canvas before drawing.
                    icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    icon.draw(canvas);
                }
            }

        } catch (Exception e) {
            LogUtils.e(INSTALLED_APP_TAG, "", e);
            CoreUtils.handleExceptions(e);
        }

        return result;
    }

    /**
     * 根据包名获取应用图标
     *
     * @param context
     * @param packageName
     * @return
     */
    public static Drawable getPackageIcon(Context context, String packageName) {
        // An unknown package is logged and gives null; a null context is not caught and throws
        // here.
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationInfo(packageName, 0).loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.w(INSTALLED_APP_TAG, e.toString());
            return null;
        }
    }

    /**
     * 通过PKG Manager得到APP的VersionName
     *
     * @param mPackageManager
     * @param pkgName
     * @return
     */
    public static String getVersionNameByManager(
            PackageManager mPackageManager, String pkgName) {
        // Same lookup as getVersionName but with a PackageManager the caller supplies; an unknown
        // package or a null manager leaves the result null.
        String versionName = null;
        try {
            PackageInfo info = mPackageManager.getPackageInfo(pkgName, 0);
            versionName = info.versionName;
        } catch (Exception e) {
            LogUtils.w(INSTALLED_APP_TAG, e.toString());
        }
        return versionName;
    }

    /**
     * 通过pkgName得到APP的VersionName
     *
     * @param mContext
     * @param pkgName
     * @return
     */
    public static String getVersionName(Context mContext, String pkgName) {
        String versionName = null;
        PackageManager mPackageManager = null;
        try {
            mPackageManager = mContext.getPackageManager();
            PackageInfo info = mPackageManager.getPackageInfo(pkgName, 0);
            versionName = info.versionName;
        } catch (Exception e) {
            LogUtils.w(INSTALLED_APP_TAG, e.toString());
        }
        return versionName;
    }

    /**
     * 通过PKG Manager得到APP的Label
     *
     * @param context
     * @param pkgName
     * @return
     */
    public static String getAppLabel(Context context, String pkgName) {
        String name = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            // loadLabel returns a CharSequence, and the cast sits inside the try, so a label that
            // is not a String also ends in the null fallback.
            name = (String) info.applicationInfo.loadLabel(pm);
        } catch (Exception e) {
            LogUtils.w(INSTALLED_APP_TAG, e.toString());
        }
        return name;
    }

    /**
     * 通过pkgName得到APP的VersionCode
     *
     * @param mContext
     * @param pkgName
     * @return
     */
    public static int getVersionCode(Context mContext, String pkgName) {
        // -1 is what callers get when the context or package lookup fails.
        int versionCode = -1;
        PackageManager mPackageManager = null;
        try {
            mPackageManager = mContext.getPackageManager();
            PackageInfo info = mPackageManager.getPackageInfo(pkgName, 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            LogUtils.w(INSTALLED_APP_TAG, e.toString());
        }
        return versionCode;
    }

    /**
     * 得到requestedPermission
     *
     * @param mContext
     * @param pkgName
     * @return
     */
    public static String[] getRequestedPermissions(Context mContext,
                                                   String pkgName) {
        String[] requestedPermissions = null;
        try {
            PackageManager mPackageManager = mContext.getPackageManager();
            // The GET_PERMISSIONS flag is needed for requestedPermissions to be filled; the array
            // is also null when the package requests no permissions or the lookup fails.
            PackageInfo info = mPackageManager.getPackageInfo(pkgName,
                    PackageManager.GET_PERMISSIONS);
            requestedPermissions = info.requestedPermissions;
        } catch (Exception e) {
            LogUtils.w(INSTALLED_APP_TAG, e.toString());
        }
        return requestedPermissions;
    }

    /**
     * 得到firstInstallTime
     *
     * @param mContext
     * @param pkgName
     * @return
     */
    @SuppressLint("NewApi")
    public static long getFirstInstallTime(Context mContext, String pkgName) {
        // Gives 0 below the GINGERBREAD level or when the package is not found; other exceptions
        // are not caught here.
        if (DeviceInfoUtils.getSdkVersion() >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                PackageManager mPackageManager = mContext.getPackageManager();
                PackageInfo info = mPackageManager.getPackageInfo(pkgName, 0);
                return info.firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.w(INSTALLED_APP_TAG, e.toString());
            }
        }
        return 0;
    }

    /**
     * 得到lastUpdateTime
     *
     * @param mContext
     * @param pkgName
     * @return
     */
    @SuppressLint("NewApi")
    public static long getLastUpdateTime(Context mContext, String pkgName) {
        // Same level guard and 0 fallback as getFirstInstallTime, but reads lastUpdateTime.
        if (DeviceInfoUtils.getSdkVersion() >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                PackageManager mPackageManager = mContext.getPackageManager();
                PackageInfo info = mPackageManager.getPackageInfo(pkgName, 0);
                return info.lastUpdateTime;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.w(INSTALLED_APP_TAG, e.toString());
            }
        }
        return 0;
    }

    /**
     * 应用是否安装
     *
     * @param mContext
     * @return boolean false 没安装 true 安装
     */
    public static boolean isInstalled(Context mContext, String pkgName) {

        // True only when getVersionName returns a non-null versionName, so any failed lookup
        // counts as not installed.
        String versionName = InstalledAppInfo.getVersionName(mContext, pkgName);
        if (versionName != null) {
            return true;
        }else {
            return false;
        }
    }

}

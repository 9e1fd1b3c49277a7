/*
 * Lists installed applications from the PackageManager, sorts them by display name, and narrows
 * them with a filter code to all, system, user or external-storage apps. Each result becomes a
 * small AppInfo that holds only the label and the package name. A separate check scans the
 * installed packages for a name, ignoring case.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * APP列表获取，筛选等工具类
 **/
public class AppListUtils {

    /**
     * Filter codes accepted by getInstalledApps. Any other value gives an empty list, because the
     * switch has no default branch.
     */
    public static final int FILTER_ALL = 0;
    public static final int FILTER_SYSTEM = 1;
    public static final int FILTER_USER = 2;
    public static final int FILTER_EXTERNAL_STORAGE = 3;

    /**
     * Copies the display label, loaded through the given PackageManager, and the package name into
     * a new AppInfo.
     */
    public static AppInfo toAppInfo(final ApplicationInfo appInfo, PackageManager packageManager) {
        AppInfo myAppInfo = new AppInfo();
        myAppInfo.setAppLabel(appInfo.loadLabel(packageManager).toString());
        myAppInfo.setPackageName(appInfo.packageName);
        return myAppInfo;
    }

    /**
     * @param context 上下文.
     * @param filter  用0、1、2表示全部、系统、用户应用，3表示安装在外部存储的应用
     * @return 应用信息列表
     */
    public static List<AppInfo> getInstalledApps(Context context, int filter) {
        PackageManager packageManager = context.getPackageManager();
        // GET_UNINSTALLED_PACKAGES also returns apps that were removed but kept their data
        // directory, so the list can hold more than the apps installed now.
        List<ApplicationInfo> appInfoList = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        // Sorts the list in place by label, so every filtered list below keeps alphabetical
        // display order.
        Collections.sort(appInfoList, new ApplicationInfo.DisplayNameComparator(packageManager));
        List<AppInfo> myAppInfoList = new ArrayList<AppInfo>();
        switch (filter) {
            case FILTER_ALL:
                for (ApplicationInfo appInfo : appInfoList) {
                    AppInfo myAppInfo = toAppInfo(appInfo, packageManager);
                    myAppInfoList.add(myAppInfo);
                }
                break;
            case FILTER_SYSTEM:
                for (ApplicationInfo appInfo : appInfoList) {
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        AppInfo myAppInfo = toAppInfo(appInfo, packageManager);
                        myAppInfoList.add(myAppInfo);
                    }
                }
                break;
            case FILTER_USER:
                for (ApplicationInfo appInfo : appInfoList) {
                    // The masked value is either 0 or the flag's positive bit, so this holds
                    // exactly when FLAG_SYSTEM is clear, the complement of the system case.
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                        AppInfo myAppInfo = toAppInfo(appInfo, packageManager);
                        myAppInfoList.add(myAppInfo);
                    }
                }
                break;
            case FILTER_EXTERNAL_STORAGE:
                for (ApplicationInfo appInfo : appInfoList) {
                    // This flag does not depend on the system flag, so an app can appear both in
                    // this list and in the system or user list.
                    if ((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                        AppInfo myAppInfo = toAppInfo(appInfo, packageManager);
                        myAppInfoList.add(myAppInfo);
                    }
                }
                break;
        }
        return myAppInfoList;
    }

    /**
     * 查找packagename 对应包名的应用是否安装
     * <p>true代表安装<br/>false代表未安装</p>
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        // A null or empty name returns false without querying the package manager.
        if (TextUtils.isEmpty(packagename)) {
            return false;
        }

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);

        boolean isinstalled = false;
        // Linear scan over every installed package that stops at the first match, so "Com.Example"
        // matches an installed "com.example".
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equalsIgnoreCase(packagename)) {
                isinstalled = true;
                break;
            }
        }
        return isinstalled;

    }

    /**
     * Plain holder filled by toAppInfo. Its fields are public and are also exposed through getters
     * and setters.
     */
    public static class AppInfo {
        public String packageName;
        public String appLabel;

        public String getPackageName() {
            return packageName;
        }
        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
        public String getAppLabel() {
            return appLabel;
        }
        public void setAppLabel(String appLabel) {
            this.appLabel = appLabel;
        }

        @Override
        public String toString() {
            return "AppInfo{" +
                    "appPkgName='" + packageName + '\'' +
                    ", appLabel='" + appLabel + '\'' +
                    '}';
        }
    }
}

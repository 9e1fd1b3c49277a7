/*
 * Looks up the process's Application once, when the class first loads, by reflection: it calls
 * currentActivityThread and then getApplication on the result. It keeps the Application in a
 * static field that getApplication returns.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.app.Application;

import java.lang.reflect.Method;

/**
 * ApplicationHandler 工具类
 *
 **/

public class ApplicationHolder {
    public static final String TAG = "ApplicationHandler";
    /**
     * Stays null when the static lookup fails, so callers of getApplication must handle null.
     */
    public static Application application;

    static {
        try {
            Object activityThread = getActivityThread();
            Method method = activityThread.getClass().getMethod("getApplication");
            application = (Application) method.invoke(activityThread);
            LogUtils.v(TAG, "application get success");
        } catch (Throwable t) {
            LogUtils.w(TAG, "application get failed", t);
            CoreUtils.handleExceptions(t);
        }
    }

    public static Application getApplication() {
        return application;
    }

    //反射应用ActivityThread
    public static Object getActivityThread() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentActivityThread");
            method.setAccessible(true);
            return method.invoke(null);
        } catch (Throwable t) {
            LogUtils.w(TAG, "ActivityThread get error, maybe api level <= 4.2.2", t);
        }
        // On failure this returns a boxed false. In the static block, looking up getApplication on
        // that Boolean throws, the catch handles it, and application stays null.
        return false;
    }
}

/*
 * Looks up the AndroidX ContextCompat and ActivityCompat classes by name through RefUtils. The
 * null checks show that getClass can return null, and callers receive that null when both lookups
 * fail.
 */
package com.ap.android.trunk.sdk.core.utils;

/**
 * 查找兼容类
 **/
public class CompatClassFinder {

    public static Class<?> getContextCompatClass() {
        Class<?> contextCompatClass = RefUtils.getClass("androidx.core.content.ContextCompat");
        if (contextCompatClass == null) {
            contextCompatClass = RefUtils.getClass("androidx.core.content.ContextCompat");
        }
        return contextCompatClass;
    }

    public static Class<?> getActivityCompatClass() {
        Class<?> activityCompatClass = RefUtils.getClass("androidx.core.app.ActivityCompat");
        if (activityCompatClass == null) {
            activityCompatClass = RefUtils.getClass("androidx.core.app.ActivityCompat");
        }
        return activityCompatClass;
    }
}

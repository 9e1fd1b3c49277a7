/*
 * Reads version strings from optional classes by reflection, calling each class's getVer method
 * through RefUtils.
 */
package com.ap.android.trunk.sdk.core.utils;

import java.lang.reflect.Method;

/**
 * Description: SDK版本
 * 获取二方SDK的版本号
 */
public class SdkVersionUtils {
    /**
     * 获取tick的版本号
     *
     * @return 版本号
     */
    public static String getTickVersion() {
        // Any exception, such as the class being absent from the classpath, returns "" instead of
        // propagating.
        try {
            Class<?> tickClazz = RefUtils
                    .getClass("com.ap.android.trunk.sdk.tick.APTick");
            Method getTickVerMethod = RefUtils
                    .getMethod(tickClazz, "getVer");
            return (String) RefUtils.invokeMethod(tickClazz,
                    getTickVerMethod);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取extra的版本号
     *
     * @return 版本号
     */
    public static String getExtraVersion() {
        // Same lookup and "" fallback as getTickVersion, applied to the extra class.
        try {
            Class<?> extraClazz = RefUtils.getClass("com.ap.android.trunk.sdk.extra.APExtra");
            Method getExtraVerMethod = RefUtils.getMethod(extraClazz, "getVer");
            return (String) RefUtils.invokeMethod(extraClazz, getExtraVerMethod);
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Finds an optional class by reflection and checks whether the version string it reports is at
 * least 4.170.1040. Any failure along the way counts as not up to date.
 */
package com.ap.android.trunk.sdk.ad.utils;

import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.ap.android.trunk.sdk.core.utils.StringUtils;

import java.lang.reflect.Method;

public class GVersionUtils {
    
    public static final String TAG = "G$Utils";
    
    /**
     * Reports whether the decoded class name can be loaded in this process.
     */
    public static boolean isSdkClassPresent() {
        return CoreUtils.isClassExist(StringUtils.base64Decode(""));
    }
    
    /**
     * Builds the class with its public no-argument constructor and returns the String from a
     * no-argument method. Returns null when the class cannot be loaded.
     */
    public static String getSdkVersion() {
        Class<?> cls = RefUtils.getClass("");
        if (cls != null) {
            Object instance = RefUtils.newInstance(RefUtils.getConstructor(cls));
            Method method = RefUtils.getMethod(cls, StringUtils.base64Decode(""));
            return (String) RefUtils.invokeMethod(instance, method);
        }
        return null;
    }
    
    public static boolean isVersionUpToDate() {
        try {
            // Minimum version as major, minor and patch. The branches return true when the current
            // version is greater at the first differing part, or equal in all three.
            String[] expectedVersion = { "4", "170", "1040" };
            String currentVersion = getSdkVersion();
            if (CoreUtils.isNotEmpty(currentVersion)) {
                // Only the parts a comparison needs are read. "5" passes on its major part alone,
                // while "4.170" reaches the third part and throws, which the catch turns into
                // false. "4.171.0" passes and "4.170.1039" fails.
                String[] currentVersionCut = currentVersion.split("\\.");
                if (Integer.parseInt(currentVersionCut[0]) > Integer.parseInt(expectedVersion[0])) {
                    return true;
                }
                else if (Integer.parseInt(currentVersionCut[0]) == Integer.parseInt(expectedVersion[0])
                        && Integer.parseInt(currentVersionCut[1]) > Integer.parseInt(
                                expectedVersion[1])) {
                    return true;
                }
                else if (Integer.parseInt(currentVersionCut[0]) == Integer.parseInt(expectedVersion[0])
                        && Integer.parseInt(currentVersionCut[1]) == Integer.parseInt(
                                expectedVersion[1])
                        && Integer.parseInt(currentVersionCut[2]) > Integer.parseInt(
                                expectedVersion[2])) {
                    return true;
                }
                else if (Integer.parseInt(currentVersionCut[0]) == Integer.parseInt(expectedVersion[0])
                        && Integer.parseInt(currentVersionCut[1]) == Integer.parseInt(expectedVersion[1])
                        && Integer.parseInt(currentVersionCut[2]) == Integer.parseInt(expectedVersion[2])) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
        }
        return false;
    }
}

/*
 * Forwards calls to a ContainerSwapHelper class that is found by name at run time:
 * replaceContainer invokes its replaceContainer(Context), and isReplaced invokes its
 * isReplace(Context). Each method does nothing, or returns false, when the context is null, when
 * the class is absent, or when reflection throws.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * SwapHelper 工具类
 *
 **/

public class ContainerSwapUtils {

    public static String TAG = "SwapUtils";

    public static void replaceContainer(final Context context) {
        if (context == null) {
            return;
        }

        try {
            String classStr = "com.ap.android.trunk.sdk.core.utils.tinker.ContainerSwapHelper";

            Class<?> clazz = RefUtils.getClass(classStr);
            if (clazz == null) {
                return;
            }
            Method replaceContainer = RefUtils.getMethod(clazz, "replaceContainer", Context.class);
            RefUtils.invokeMethod(clazz, replaceContainer, context);
        } catch (Exception e) {
            LogUtils.w(TAG, "replaceContainer exception!", e);
            return;
        }
    }

    public static boolean isReplaced(Context context) {
        boolean res = false;
        if (context != null) {
            try {
                String classStr = "com.ap.android.trunk.sdk.core.utils.tinker.ContainerSwapHelper";

                Class<?> clazz = RefUtils.getClass(classStr);
                if (clazz == null) {
                    return false;
                }
                Method isReplaceMethod = RefUtils.getMethod(clazz, "isReplace", Context.class);
                // The result is unboxed to boolean. A null or non-Boolean return throws a runtime
                // exception, and the catch below turns it into false.
                res = (boolean) RefUtils.invokeMethod(clazz, isReplaceMethod, context);
            } catch (Exception e) {
                LogUtils.w(TAG, "isReplace exception!", e);
            }
        }

        return res;
    }
}

package com.ap.android.trunk.sdk.ad.adapter;

import android.content.Context;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.base.ad.AdSDK;
import com.ap.android.trunk.sdk.core.base.ad.WrapEntity;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.ap.android.trunk.sdk.core.utils.StringUtils;

import java.lang.reflect.Method;

public class G$SDK extends AdSDK {

    public static final String SEPARATION_INTERFACE_VERSION[] = new String[]{"4", "170", "1040"};

    public static final String CONSTRUCT_OBJECT_CONTEXT_VERSION[] = new String[]{"4", "270", "1140"};

    public static final String CONSTRUCT_OBJECT_VOLUME_VERSION[] = new String[]{"4", "100", "980"};

    public static final String CANCEL_CUSTOM_SKIP_BUTTON_VERSION[] = new String[]{"4", "370", "1240"};

    public static final String FORCE_INIT_VERSION[] = new String[]{"4", "380", "1250"};

    @Override
    public boolean isSDKAvaliable() {
        return CoreUtils.isClassExist(StringUtils.base64Decode("Y29tLnFxLmUuYWRzLkFEQWN0aXZpdHk="));
    }

    @Override
    public void realInit(WrapEntity wrapEntity) throws Exception {

        if (isForceInit()) {
            doInitSdk(wrapEntity.getAppId());
        }

        LogUtils.d("AdSDK", "init sdk state ：" + isInitialized());
    }

    @Override
    public String getKeyPrefix() {
        return StringUtils.base64Decode("Z2R0");
    }


    /**
     * 获取集成的 GDT SDK 版本。
     */
    public static String getIntegrationSDKVersion() {
        Class<?> sdkStatusClz = RefUtils.getClass("Y29tLnFxLmUuY29tbS5tYW5hZ2Vycy5zdGF0dXMuU0RLU3RhdHVz");
        String version = null;

        if (sdkStatusClz != null) {
            Object sdkStatusObj = RefUtils.newInstance(RefUtils.getConstructor(sdkStatusClz));
            Method method = RefUtils.getMethod(sdkStatusClz, StringUtils.base64Decode("Z2V0SW50ZWdyYXRpb25TREtWZXJzaW9u"));
            version = (String) RefUtils.invokeMethod(sdkStatusObj, method);
        }
        return version;
    }

    public static String getVersion() {
        Class<?> sdkStatusClz = RefUtils.getClass("Y29tLnFxLmUuY29tbS5tYW5hZ2Vycy5zdGF0dXMuU0RLU3RhdHVz");
        String version = null;

        if (sdkStatusClz != null) {
            Object sdkStatusObj = RefUtils.newInstance(RefUtils.getConstructor(sdkStatusClz));
            Method method = RefUtils.getMethod(sdkStatusClz, StringUtils.base64Decode("Z2V0SW50ZWdyYXRpb25TREtWZXJzaW9u"));
            version = (String) RefUtils.invokeMethod(sdkStatusObj, method);
        }
        return version;
    }

    /**
     * 初始化 SDK：优先使用 GDTAdSdk#init()，否则使用 GDTADManager#initWith()。
     */
    public static void doInitSdk(String appId) {
        try {
            Class<?> sdkClass = RefUtils.getClass("com.qq.e.comm.managers.GDTAdSdk");
            if (sdkClass != null) {
                Method initMethod = RefUtils.getMethod(sdkClass, "init", Context.class, String.class);
                if (initMethod != null) {
                    RefUtils.invokeMethod(sdkClass, initMethod, APCore.getContext(), appId);
                    LogUtils.d("AdSDK", "使用 GDTAdSdk#init() 进行初始化。");
                    return;
                }
            }

            sdkClass = RefUtils.getClass("com.qq.e.comm.managers.GDTADManager");

            if (sdkClass != null) {
                Object managerObj = RefUtils.invokeMethod(sdkClass, sdkClass.getDeclaredMethod("getInstance"));
                Method initMethod = RefUtils.getMethod(sdkClass, "initWith", Context.class, String.class);

                if (initMethod != null) {
                    RefUtils.invokeMethod(managerObj, initMethod, APCore.getContext(), appId);
                    LogUtils.d("AdSDK", "使用 GDTADManager#initWith() 进行初始化。");
                }
            }

        } catch (Exception e) {
            LogUtils.e("AdSDK", "doInitSdk", e);
        }
    }

    /**
     * SDK 版本不低于 4.170.1040 时，开屏广告的加载与展示接口分离。
     */
    public static boolean isSeparatedInterface() {
        try {
            String version = getIntegrationSDKVersion();
            if (CoreUtils.isNotEmpty(version)) {
                String[] arr = version.split("\\.");
                if (Integer.parseInt(arr[0]) > Integer.parseInt(SEPARATION_INTERFACE_VERSION[0])) {
                    return true;
                } else if (Integer.parseInt(arr[0]) == Integer.parseInt(SEPARATION_INTERFACE_VERSION[0]) && Integer.parseInt(arr[1]) > Integer.parseInt(SEPARATION_INTERFACE_VERSION[1])) {
                    return true;
                } else if (Integer.parseInt(arr[0]) == Integer.parseInt(SEPARATION_INTERFACE_VERSION[0]) && Integer.parseInt(arr[1]) == Integer.parseInt(SEPARATION_INTERFACE_VERSION[1]) && Integer.parseInt(arr[2]) > Integer.parseInt(SEPARATION_INTERFACE_VERSION[2])) {
                    return true;
                } else if (Integer.parseInt(arr[0]) == Integer.parseInt(SEPARATION_INTERFACE_VERSION[0]) && Integer.parseInt(arr[1]) == Integer.parseInt(SEPARATION_INTERFACE_VERSION[1]) && Integer.parseInt(arr[2]) == Integer.parseInt(SEPARATION_INTERFACE_VERSION[2])) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.e("AdSDK", "", e);
        }
        return false;
    }

    public static boolean isSupportStructureObjectUsingContext() {
        try {
            String version = getIntegrationSDKVersion();
            if (CoreUtils.isNotEmpty(version)) {
                String[] arr = version.split("\\.");
                if (Integer.parseInt(arr[0]) > Integer.parseInt(CONSTRUCT_OBJECT_CONTEXT_VERSION[0])) {
                    return true;
                } else if (Integer.parseInt(arr[0]) == Integer.parseInt(CONSTRUCT_OBJECT_CONTEXT_VERSION[0]) && Integer.parseInt(arr[1]) > Integer.parseInt(CONSTRUCT_OBJECT_CONTEXT_VERSION[1])) {
                    return true;
                } else if (Integer.parseInt(arr[0]) == Integer.parseInt(CONSTRUCT_OBJECT_CONTEXT_VERSION[0]) && Integer.parseInt(arr[1]) == Integer.parseInt(CONSTRUCT_OBJECT_CONTEXT_VERSION[1]) && Integer.parseInt(arr[2]) > Integer.parseInt(CONSTRUCT_OBJECT_CONTEXT_VERSION[2])) {
                    return true;
                } else if (Integer.parseInt(arr[0]) == Integer.parseInt(CONSTRUCT_OBJECT_CONTEXT_VERSION[0]) && Integer.parseInt(arr[1]) == Integer.parseInt(CONSTRUCT_OBJECT_CONTEXT_VERSION[1]) && Integer.parseInt(arr[2]) == Integer.parseInt(CONSTRUCT_OBJECT_CONTEXT_VERSION[2])) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.e("AdSDK", "", e);
        }
        return false;
    }

    /**
     * SDK 4.100.980 版本传入参数没增加 volume.
     */
    public static boolean isSupportStructureObjectPassedInVolume() {
        try {
            String version = getIntegrationSDKVersion();
            if (CoreUtils.isNotEmpty(version)) {
                String[] arr = version.split("\\.");
                if (Integer.parseInt(arr[0]) > Integer.parseInt(CONSTRUCT_OBJECT_VOLUME_VERSION[0])) {
                    return true;
                } else if (Integer.parseInt(arr[0]) == Integer.parseInt(CONSTRUCT_OBJECT_VOLUME_VERSION[0]) && Integer.parseInt(arr[1]) > Integer.parseInt(CONSTRUCT_OBJECT_VOLUME_VERSION[1])) {
                    return true;
                } else if (Integer.parseInt(arr[0]) == Integer.parseInt(CONSTRUCT_OBJECT_VOLUME_VERSION[0]) && Integer.parseInt(arr[1]) == Integer.parseInt(CONSTRUCT_OBJECT_VOLUME_VERSION[1]) && Integer.parseInt(arr[2]) > Integer.parseInt(CONSTRUCT_OBJECT_VOLUME_VERSION[2])) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.e("AdSDK", "", e);
        }
        return false;
    }

    /**
     * 4.370.1240 及之后的版本不使用自定义跳过按钮。
     */
    public static boolean isCancelSkipView() {
        try {
            String version = getIntegrationSDKVersion();
            if (CoreUtils.isNotEmpty(version)) {
                String[] arr = version.split("\\.");
                if (Integer.parseInt(arr[0]) > Integer.parseInt(CANCEL_CUSTOM_SKIP_BUTTON_VERSION[0])) {
                    return true;
                } else if (Integer.parseInt(arr[0]) == Integer.parseInt(CANCEL_CUSTOM_SKIP_BUTTON_VERSION[0]) && Integer.parseInt(arr[1]) > Integer.parseInt(CANCEL_CUSTOM_SKIP_BUTTON_VERSION[1])) {
                    return true;
                } else if (Integer.parseInt(arr[0]) == Integer.parseInt(CANCEL_CUSTOM_SKIP_BUTTON_VERSION[0]) && Integer.parseInt(arr[1]) == Integer.parseInt(CANCEL_CUSTOM_SKIP_BUTTON_VERSION[1]) && Integer.parseInt(arr[2]) > Integer.parseInt(CANCEL_CUSTOM_SKIP_BUTTON_VERSION[2])) {
                    return true;
                } else if (Integer.parseInt(arr[0]) == Integer.parseInt(CANCEL_CUSTOM_SKIP_BUTTON_VERSION[0]) && Integer.parseInt(arr[1]) == Integer.parseInt(CANCEL_CUSTOM_SKIP_BUTTON_VERSION[1]) && Integer.parseInt(arr[2]) == Integer.parseInt(CANCEL_CUSTOM_SKIP_BUTTON_VERSION[2])) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.e("AdSDK", "isCancelSkipView exception!", e);
        }
        return false;
    }

    /**
     * SDK 版本不低于 4.380.1250 时，使用之前需要强制初始化。
     */
    public static boolean isForceInit() {

        try {
            String version = getIntegrationSDKVersion();
            if (CoreUtils.isNotEmpty(version)) {
                String[] arr = version.split("\\.");
                if (Integer.parseInt(arr[0]) > Integer.parseInt(FORCE_INIT_VERSION[0])) {
                    return true;
                } else if (Integer.parseInt(arr[0]) == Integer.parseInt(FORCE_INIT_VERSION[0]) && Integer.parseInt(arr[1]) > Integer.parseInt(FORCE_INIT_VERSION[1])) {
                    return true;
                } else if (Integer.parseInt(arr[0]) == Integer.parseInt(FORCE_INIT_VERSION[0]) && Integer.parseInt(arr[1]) == Integer.parseInt(FORCE_INIT_VERSION[1]) && Integer.parseInt(arr[2]) > Integer.parseInt(FORCE_INIT_VERSION[2])) {
                    return true;
                } else if (Integer.parseInt(arr[0]) == Integer.parseInt(FORCE_INIT_VERSION[0]) && Integer.parseInt(arr[1]) == Integer.parseInt(FORCE_INIT_VERSION[1]) && Integer.parseInt(arr[2]) == Integer.parseInt(FORCE_INIT_VERSION[2])) {
                    return true;
                }
            }

        } catch (Exception e) {
            LogUtils.e("AdSDK", "", e);
        }
        return false;
    }

    /**
     * SDK 初始化是否已完成。
     */
    private boolean isInitialized() {
        boolean isInitialized = false;
        try {
            Class<?> gdtAdManagerClz = RefUtils.getClass("com.qq.e.comm.managers.GDTADManager");

            if (gdtAdManagerClz != null) {

                Object gdtAdManagerObj = RefUtils.invokeMethod(gdtAdManagerClz, gdtAdManagerClz.getDeclaredMethod("getInstance"));

                Method method = RefUtils.getMethod(gdtAdManagerClz, "isInitialized");

                if (method != null) {
                    isInitialized = (boolean) RefUtils.invokeMethod(gdtAdManagerObj, method);
                }
            }

        } catch (Exception e) {
            LogUtils.e("AdSDK", "isInitialized", e);
        }
        return isInitialized;
    }
}

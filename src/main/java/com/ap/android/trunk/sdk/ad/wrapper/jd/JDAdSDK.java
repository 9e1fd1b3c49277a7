/*
 * Connects the JD ad SDK to the wrapper framework. isSDKAvaliable needs the SDK entry class to be
 * present and its reported version to be at least 1.2.4. realInit builds the SDK config through
 * reflection with the app id, a log flag that follows the wrapper's debug mode, and a custom
 * controller. The controller comes from the SDK's JadCustomControllerHelper when that class exists
 * and from createCustomController otherwise. realInit then calls the static init with the
 * application context.
 */
package com.ap.android.trunk.sdk.ad.wrapper.jd;

import android.app.Application;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.base.ad.AdSDK;
import com.ap.android.trunk.sdk.core.base.ad.WrapEntity;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.jd.ad.sdk.widget.JadCustomController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class JDAdSDK extends AdSDK {

    public static final String TAG = "JDSDK";

    @Override
    public String getKeyPrefix() {
        return "jingzhuntong";
    }

    @Override
    public boolean isSDKAvaliable() {
        // The && stops before the reflective version read when the class is absent.
        return CoreUtils.isClassExist("com.jd.ad.sdk.JadYunSdk") && isVersionAvailable();
    }

    /**
     * The version string must have at least three dot-separated parts. Any major above 1 passes;
     * with major 1, minor 2 needs patch >= 4, and any minor above 2 passes. For example, "1.2.4",
     * "1.3.0" and "2.0.0" pass, while "1.2.3" and "1.1.9" fail. A part that is not numeric makes
     * parseInt throw.
     */
    private boolean isVersionAvailable() {
        Class jadYunSdkClass = RefUtils.getClass("com.jd.ad.sdk.JadYunSdk");
        if (jadYunSdkClass == null) {
            return false;
        }
        Method getSDKVersion = RefUtils.getMethod(jadYunSdkClass, "getSDKVersion");
        // getSDKVersion is static, so it is invoked with a null target.
        String sdkVersion = (String) RefUtils.invokeMethod(null, getSDKVersion);
        if (CoreUtils.isEmpty(sdkVersion)) {
            return false;
        }

        String[] versions = sdkVersion.split("\\.");
        if (versions.length < 3) {
            return false;
        }
        // The minor and patch rules apply to major version 1 only.
        if (Integer.parseInt(versions[0]) > 1) {
            return true;
        } else if (Integer.parseInt(versions[0]) == 1) {
            if (Integer.parseInt(versions[1]) == 2) {
                return Integer.parseInt(versions[2]) >= 4;
            } else {
                return Integer.parseInt(versions[1]) > 2;
            }
        }
        return false;
    }

    @Override
    public void realInit(final WrapEntity info) throws Exception {
        LogUtils.e(TAG, TAG + " -> init -> info : " + info.getAppId());
        Class configBuilderClass = RefUtils.getClass("com.jd.ad.sdk.JadYunSdkConfig$Builder");
        Class configClass = RefUtils.getClass("com.jd.ad.sdk.JadYunSdkConfig");
        Class customControllerClass = RefUtils.getClass("com.jd.ad.sdk.widget.JadCustomController");

        Constructor sdkConfigBuilderConstructor = RefUtils.getConstructor(configBuilderClass);
        // The builder comes from its no-argument constructor; each setter is then found by name
        // and parameter type and invoked on that builder before build.
        Object configBuilderObj = sdkConfigBuilderConstructor.newInstance();

        Method setAppId = RefUtils.getMethod(configBuilderClass, "setAppId", String.class);
        setAppId.invoke(configBuilderObj, info.getAppId());

        Method setEnableLog = RefUtils.getMethod(configBuilderClass, "setEnableLog", boolean.class);
        setEnableLog.invoke(configBuilderObj, LogUtils.isDebug());

        Class controllerHelperClass = RefUtils.getClass("com.jd.ad.sdk.JadCustomControllerHelper");
        LogUtils.i(TAG, "JadCustomControllerHelper class exist : " + (controllerHelperClass != null));
        // Without the helper class the local controller is used; with it, the helper's static
        // createCustomController supplies one, and if that method is not found no controller is
        // set.
        if (controllerHelperClass == null) {
            Method setCustomController = RefUtils.getMethod(configBuilderClass, "setCustomController", customControllerClass);
            setCustomController.invoke(configBuilderObj,  createCustomController());
        } else {
            Method createCustomController = RefUtils.getMethod(controllerHelperClass, "createCustomController");
            if (createCustomController != null) {
                Object customController = RefUtils.invokeMethod(controllerHelperClass, createCustomController);
                Method setCustomController = RefUtils.getMethod(configBuilderClass, "setCustomController", customControllerClass);
                setCustomController.invoke(configBuilderObj, customController);
            }
        }

        Method build = RefUtils.getMethod(configBuilderClass, "build");
        Object configObj = build.invoke(configBuilderObj);

        Class jadYunSdkClass = RefUtils.getClass("com.jd.ad.sdk.JadYunSdk");
        Method init = RefUtils.getMethod(jadYunSdkClass, "init", Application.class, configClass);
        // init is static, so reflection ignores the class passed as target; the application
        // context is used, not an Activity.
        init.invoke(jadYunSdkClass, APCore.getContext().getApplicationContext(), configObj);
    }

    @Keep
    private JadCustomController createCustomController() {
        return new JadCustomController() {
            @Keep
            public boolean isCanUseLocation() {
                return false;
            }

            @Keep
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Keep
            @Override
            public String getDevImei() {
                String imei = CoreUtils.getIMEI(APCore.getContext());
                return !CoreUtils.isNotEmpty(imei) ? super.getDevImei() : imei;
            }

            @Keep
            @Override
            public String getOaid() {
                String oaid = CoreUtils.getOAID(APCore.getContext());
                return !CoreUtils.isNotEmpty(oaid) ? super.getOaid() : oaid;
            }
        };
    }
}

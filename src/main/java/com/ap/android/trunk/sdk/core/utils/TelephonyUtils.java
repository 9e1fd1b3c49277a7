package com.ap.android.trunk.sdk.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * 基于反射处理双卡时取默认数据卡网络类型的方法。
 */
public class TelephonyUtils {
    /**
     * 29 is the Android 10 API level. 20 is the value of TelephonyManager.NETWORK_TYPE_NR.
     */
    public static final int ANDROID_10_SDK = 29;
    public static final int NR_NETWORK_TYPE = 20;

    /**
     * 根据版本号获取默认数据卡的subId，N以下的版本取默认的-1
     */
    public static int getDefaultDataSubscriptionId() {
        int subId = -1;
        // SubscriptionManager.getDefaultDataSubscriptionId exists from Android 7.0. Below that, -1
        // means no specific subscription.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            subId = SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return subId;
    }
    /**
     * 获取默认数据卡的网络类型，为LTE时进一步判断是否处于5G（NR）连接。
     */
    public static int getNetworkType(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // 0 is NETWORK_TYPE_UNKNOWN and is returned if every lookup throws.
        int ntn = 0;
        try {
            int subId = getDefaultDataSubscriptionId();
            if (subId != -1) {
                try {
                    // Per-subscription lookup via reflection. If it fails, the
                    // default-subscription getNetworkType is used instead.
                    Method method = TelephonyManager.class.getDeclaredMethod("getDataNetworkType", new Class[]{int.class});
                    method.setAccessible(true);
                    ntn = (int)method.invoke(tm, subId);
                } catch (Throwable e) {
                    // 反射失败时使用系统默认方法
                    ntn = tm.getNetworkType();
                }
            } else {
                ntn = tm.getNetworkType();
            }
        } catch (Throwable e) {
        }
        // 5G non-standalone is reported as LTE, so only LTE triggers the NR check.
        if (ntn == TelephonyManager.NETWORK_TYPE_LTE) {
            ntn = resolveNrNetworkType(context, ntn);
        }
        return ntn;
    }
    public static int resolveNrNetworkType(Context context, int ntn) {
        // 仅Android 10及以上且拥有READ_PHONE_STATE权限时，通过ServiceState判断是否处于5G（NR）连接
        if (android.os.Build.VERSION.SDK_INT >= ANDROID_10_SDK) {
            // Without READ_PHONE_STATE the service state cannot be read, so LTE is kept.
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    ServiceState ss = null;
                    int subId = getDefaultDataSubscriptionId();
                    if (subId != -1) {
                        try {
                            Method method = TelephonyManager.class.getDeclaredMethod("getServiceStateForSubscriber", new Class[]{int.class});
                            method.setAccessible(true);
                            ss = (ServiceState) method.invoke(tm, subId);
                        } catch (Throwable e) {
                            // 反射失败时使用系统默认方法
                            ss = tm.getServiceState();
                        }
                    } else {
                        ss = tm.getServiceState();
                    }
                    // NR is detected from the text of ServiceState.toString(), so detection
                    // depends on that format.
                    if (ss != null && isNrConnected(ss.toString())) {
                        ntn = NR_NETWORK_TYPE;
                    }
                } catch (Exception e) {
                    // do nothing
                }
            }
        }
        return ntn;
    }
    public static boolean isNrConnected(String serviceState) {
        // Both NOT_RESTRICTED and CONNECTED count as 5G. Any other state keeps LTE.
        return CoreUtils.isNotEmpty(serviceState) && (serviceState.contains("nrState=NOT_RESTRICTED")
                || serviceState.contains("nrState=CONNECTED"));
    }
}

/*
 * Reports the network type of the default data subscription and upgrades an LTE result to NR when
 * the service state shows an NR connection. getNetworkType and resolveNrNetworkType both get the
 * subscription from getDefaultDataSubscriptionId and try the per-subscription TelephonyManager
 * method by reflection. They fall back to the plain TelephonyManager call when the subscription is
 * invalid or reflection fails.
 */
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
     * The API level from which resolveNrNetworkType reads the service state.
     */
    public static final int ANDROID_10_SDK = Build.VERSION_CODES.Q;
    public static final int NR_NETWORK_TYPE = TelephonyManager.NETWORK_TYPE_NR;

    /**
     * 根据版本号获取默认数据卡的subId，N以下的版本取默认的-1
     */
    public static int getDefaultDataSubscriptionId() {
        // Below N this stays INVALID_SUBSCRIPTION_ID, which sends callers straight to the default
        // TelephonyManager methods.
        int subId = SubscriptionManager.INVALID_SUBSCRIPTION_ID;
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
        // NETWORK_TYPE_UNKNOWN is returned if every lookup throws.
        int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        try {
            int subId = getDefaultDataSubscriptionId();
            if (subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                try {
                    Method method = TelephonyManager.class.getDeclaredMethod("getDataNetworkType", new Class[]{int.class});
                    // setAccessible lets the reflective call go through even if the method is not
                    // public.
                    method.setAccessible(true);
                    networkType = (int)method.invoke(tm, subId);
                } catch (Throwable e) {
                    // 反射失败时使用系统默认方法
                    networkType = tm.getNetworkType();
                }
            } else {
                networkType = tm.getNetworkType();
            }
        } catch (Throwable e) {
        }
        // Only an LTE result is checked further; any other type, UNKNOWN included, is returned
        // unchanged.
        if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
            networkType = resolveNrNetworkType(context, networkType);
        }
        return networkType;
    }
    public static int resolveNrNetworkType(Context context, int networkType) {
        // 仅Android 10及以上且拥有READ_PHONE_STATE权限时，通过ServiceState判断是否处于5G（NR）连接
        if (android.os.Build.VERSION.SDK_INT >= ANDROID_10_SDK) {
            // Each path that cannot read a service state returns the incoming type unchanged, so
            // an LTE input stays LTE.
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    ServiceState serviceState = null;
                    int subId = getDefaultDataSubscriptionId();
                    if (subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                        try {
                            Method method = TelephonyManager.class.getDeclaredMethod("getServiceStateForSubscriber", new Class[]{int.class});
                            method.setAccessible(true);
                            serviceState = (ServiceState) method.invoke(tm, subId);
                        } catch (Throwable e) {
                            // 反射失败时使用系统默认方法
                            serviceState = tm.getServiceState();
                        }
                    } else {
                        serviceState = tm.getServiceState();
                    }
                    // A null service state keeps the incoming type; the match works on the text of
                    // ServiceState.toString, so it depends on that text carrying an nrState field.
                    if (serviceState != null && isNrConnected(serviceState.toString())) {
                        networkType = NR_NETWORK_TYPE;
                    }
                } catch (Exception e) {
                    // do nothing
                }
            }
        }
        return networkType;
    }
    public static boolean isNrConnected(String serviceState) {
        // Text containing "nrState=CONNECTED" returns true, and resolveNrNetworkType then reports
        // NR_NETWORK_TYPE; the contains checks run only after CoreUtils.isNotEmpty passes.
        return CoreUtils.isNotEmpty(serviceState) && (serviceState.contains("nrState=NOT_RESTRICTED")
                || serviceState.contains("nrState=CONNECTED"));
    }
}

/*
 * Detects VPN use and reads the HTTP proxy settings. isVpnUsed scans the network interfaces that
 * are up and have addresses, and returns true when one of them is named tun0 or ppp0. Errors are
 * logged and give false. getProxyInfo returns the proxy host and port as strings.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Proxy与VPN: 判断当前是不是在使用HTTP代理或者VPN
 **/
public class VpnProxyUtils {

    public static final String TAG = "VpnUtils";

    public static boolean isVpnUsed() {
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if (niList != null) {
                for (NetworkInterface intf : Collections.list(niList)) {
                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    LogUtils.i(TAG, "isVpnUsed() NetworkInterface Name: " + intf.getName());
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                        return true; // The VPN is up
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.e(TAG, "", e);
        }

        return false;
    }

    public static String[] getProxyInfo(Context context) {
        String host;
        int port;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            host = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port becomes -1, so with no proxy set the result is {null, "-1"}. A
            // non-numeric port throws NumberFormatException to the caller.
            port = Integer.parseInt(portStr != null ? portStr : "-1");
        } else {
            // Before API 14, the android.net.Proxy getters read the proxy from the context.
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
        }
        return new String[]{host, String.valueOf(port)};
    }
}

/*
 * Network states: none, Wi-Fi, mobile, or automatic.
 */
package com.ss.fire.Network;

public enum NetType {
    AUTO, NONE, WIFI, MOBILE
}

/*
 * Reads and writes boolean flags in the preferences through the SPUtils singleton; each getter
 * returns its default when the key was never stored, and each setter commits at once. The Context
 * parameters are not used here.
 */
package com.ss.fire.utils;

import android.content.Context;

/**
 * Flags kept in the preferences (SPUtils' default file).
 */
public class StoreInfo {
    public static final String PERMISSION_COMPLETED = "permission_completed";
    public static final String AD_ENABLE = "ad_enable";
    public static final String SPLASH_EVENT_POST = "splash_event_post";
    public static final String ECPM_EVENT_POST = "ecpm_event_post";

    public static boolean isPermissionCompleted(Context context) {
        return SPUtils.getinstance().getBoolean(PERMISSION_COMPLETED, false);
    }

    public static void setPermissionCompleted(Context context, boolean completed) {
        SPUtils.getinstance().putBooleanCommit(PERMISSION_COMPLETED, completed);
    }

    /**
     * Defaults to true, so ads count as enabled until a false value is stored; nothing in this
     * class stores one.
     */
    public static boolean IsAdEnable() {
        return SPUtils.getinstance().getBoolean(AD_ENABLE, true);
    }

    public static boolean hasPostSplashEvent() {
        return SPUtils.getinstance().getBoolean(SPLASH_EVENT_POST, false);
    }

    /**
     * Only ever stores true, and no method here clears it, so once saved the flag stays set.
     */
    public static void saveSplashEventPost() {
        SPUtils.getinstance().putBooleanCommit(SPLASH_EVENT_POST, true);
    }

    public static boolean hasPostEcpmEvent() {
        return SPUtils.getinstance().getBoolean(ECPM_EVENT_POST, false);
    }

    public static void saveEcpmEventPost() {
        SPUtils.getinstance().putBooleanCommit(ECPM_EVENT_POST, true);
    }
}

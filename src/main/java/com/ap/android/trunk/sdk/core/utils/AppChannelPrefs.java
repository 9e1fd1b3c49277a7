/*
 * Stores and reads the app ID and channel ID as encrypted entries through the secure string
 * methods of SharedPrefsHandler, keyed by the two constants below.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;

public class AppChannelPrefs {

    public static final String APP_ID_KEY = "appID";
    public static final String CHANNEL_ID_KEY = "channelID";

    /**
     * Returns an empty string when the context is null, when the key was never stored, or when
     * decryption fails, because getSecureString falls back to its default.
     */
    public static String getAppId(Context mContext) {
        return SharedPrefsHandler.getSecureString(mContext, APP_ID_KEY, "");
    }

    public static void setAppId(Context mContext, String appID) {
        SharedPrefsHandler.putSecureString(mContext, APP_ID_KEY, appID);
    }

    public static String getChannelId(Context mContext) {
        return SharedPrefsHandler.getSecureString(mContext, CHANNEL_ID_KEY, "");
    }

    public static void setChannelId(Context mContext, String channelId) {
        SharedPrefsHandler.putSecureString(mContext, CHANNEL_ID_KEY, channelId);
    }
}

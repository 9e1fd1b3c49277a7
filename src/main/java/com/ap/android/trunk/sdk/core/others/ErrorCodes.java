/*
 * Maps error codes to messages; only -1 has a fixed text.
 */
package com.ap.android.trunk.sdk.core.others;

/**
 * 错误码对应的描述
 */
public class ErrorCodes {
    public static final int ERROR_INVALID_APP_INFO = -1;

    public static String getErrorMsg(int code) {
        switch (code) {
            case ERROR_INVALID_APP_INFO:
                return "invalid appInfo, it should be like: appID-channelID";
            default:
                // Any other code, for example 7, yields "unknown error: 7".
                return "unknown error: " + code;
        }
    }
}

/*
 * Lists the timeout kinds, here only a web render timeout, each with a numeric code and a readable
 * message.
 */
package com.tencent.klevin.ads.constant;

public enum AdTimeoutType {
    AD_WEB_RENDER_TIMEOUT(1, "web render timeout");

    public final int code;
    public final String message;

    AdTimeoutType(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

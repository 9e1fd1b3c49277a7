// Stand-in for Google Mobile Ads' AdError: the error code the shell answers the Unity callback with.
package com.google.android.gms.ads;

public class AdError {
    private final int code;

    /**
     * This stub drops message and domain, unlike Google Mobile Ads, whose AdError returns them
     * from getMessage and getDomain.
     */
    public AdError(int code, String message, String domain) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

/*
 * Pairs an int error code with its message.
 */
package com.ap.android.trunk.sdk.core.others;

import androidx.annotation.Keep;

/**
 * 错误信息：错误码及描述
 */
@Keep
public class APAdError {
    public int code;
    public String msg;

    public APAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // For code -1 and msg "x" this gives APAdError{code=-1, msg='x'}.
        return "APAdError{code=" + code + ", msg='" + msg + "'}";
    }
}

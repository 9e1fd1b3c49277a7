// Stand-in for the JD ad SDK: an error code and message.
package com.jd.ad.sdk.model.error;

public class JadError {

    public final int code;
    public final String message;

    public JadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

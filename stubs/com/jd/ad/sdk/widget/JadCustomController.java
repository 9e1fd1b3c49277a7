// Stand-in for the JD ad SDK: what the host lets the SDK read about the device.
package com.jd.ad.sdk.widget;

public class JadCustomController {

    public String getDevImei() {
        return "";
    }

    public String getOaid() {
        return "";
    }
}

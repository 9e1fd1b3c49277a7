/*
 * Holds the integer status codes and the domain string used to tag tracking events; the class has
 * only constants and no behaviour.
 */
package com.ap.android.trunk.sdk.core.track.status;

public class TrackStatus {
    public static final int STATUS_CODE_56003 = 56003;

    public static final int STATUS_CODE_56004 = 56004;

    public static final int STATUS_CODE_56005 = 56005;

    public static final int STATUS_CODE_56006 = 56006;

    public static final int STATUS_CODE_56007 = 56007;

    public static final int STATUS_CODE_56008 = 56008;

    /* 域名 */
    public static final String STATUS_DOMAIN_TRACKING = "KASDK_STATUS_DOMAIN_TRACKING";

}

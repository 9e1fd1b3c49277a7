// Stand-in for the ad library's config entry (com.ss.ASDKConfig): StartTick only records its interval.
package com.ss;

public class ASDKConfig {
    public static long tickInterval;

    public static void StartTick(long interval) {
        tickInterval = interval;
    }
}

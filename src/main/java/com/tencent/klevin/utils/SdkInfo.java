/*
 * Gives the SDK version as a string fixed in code.
 */
package com.tencent.klevin.utils;

public class SdkInfo {

    public static String getVersion() {
        return "2.7.2.10";
    }
}

/*
 * Holds the Android connectivity-change broadcast action string.
 */
package com.ss.fire.Network;

public class Constants {

    public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

}

/*
 * Exposes encrypt and decrypt from a native library loaded once at class initialization.
 */
package com.ss.fire.utils;

public class JniEncryptor {
    static {
            System.loadLibrary("xxx");
        }

    public static native String encrypt(String ts, String ver, String IV, String src);
    public static native String decrypt(String ts, String ver, String IV, String dst);
}

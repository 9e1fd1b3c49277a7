/*
 * Runs AES in CBC mode with PKCS5 padding over byte arrays. Both entry points delegate to doAes,
 * which builds a fresh Cipher on each call, so no cipher state is shared.
 */
package com.ap.android.trunk.sdk.core.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加解密
 */
public class Encryptor {
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static byte[] encryptAesWithKey(byte[] data, String key, String iv) throws Exception {
        return doAes(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    public static byte[] decryptAesWithKey(byte[] data, String key, String iv) throws Exception {
        return doAes(Cipher.DECRYPT_MODE, data, key, iv);
    }

    public static byte[] doAes(int mode, byte[] data, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Key and IV are their UTF-8 bytes, so the key must encode to 16, 24 or 32 bytes and the
        // IV to exactly 16 bytes, or init throws.
        cipher.init(mode, new SecretKeySpec(key.getBytes("utf-8"), "AES"),
                new IvParameterSpec(iv.getBytes("utf-8")));
        return cipher.doFinal(data);
    }
}

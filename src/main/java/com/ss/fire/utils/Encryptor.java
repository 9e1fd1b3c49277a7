/*
 * Request signing and encryption helpers. md5 produces a lowercase hex digest. encrypt applies
 * AES/CBC/PKCS5Padding to UTF-8 text and Base64-encodes the result without line breaks. sign joins
 * the parameters in comparator order and hashes them with md5. Checked crypto exceptions are
 * rethrown as IllegalStateException.
 */
package com.ss.fire.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor {
    /**
     * 32 lowercase hex digits.
     */
    public static String md5(String src) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives 0 to 255, and %02x pads each byte to two digits, so 10 prints as
                // 0a and -1 as ff; the 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES/CBC/PKCS5Padding with 16-character key and iv, Base64 out.
     */
    public static String encrypt(String iv, String key, String src) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Key and IV are their UTF-8 bytes. The IV must be 16 bytes and the key 16, 24 or 32
            // bytes, or init throws, which surfaces as IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.encodeToString(cipher.doFinal(src.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * md5 of "k=v&" for every entry, keys in ascending order.
     */
    public static String sign(Map<String, String> params) {
        // MapKeyComparator sets the order rather than insertion order. Values are appended as they
        // are, so a null value becomes the text "null".
        Map<String, String> sorted = new TreeMap<String, String>(new MapKeyComparator());
        sorted.putAll(params);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // Example: if MapKeyComparator puts a before b, {b=2, a=1} yields "a=1&b=2&", trailing
            // ampersand included, before hashing.
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        return md5(sb.toString());
    }
}

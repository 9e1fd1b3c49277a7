/*
 * String checks, plus the MD5-based key that DownloadCenter stores downloads under and names their
 * files after.
 */
package com.tencent.klevin.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * The key a download is stored under: the MD5 of its URL, in lower-case hex.
     */
    public static String toKey(String url) {
        try {
            // String.valueOf turns a null URL into the text null, so it gets a key instead of
            // throwing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff keeps negative bytes positive, so 0xab prints as ab rather than a
                // sign-extended value; 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

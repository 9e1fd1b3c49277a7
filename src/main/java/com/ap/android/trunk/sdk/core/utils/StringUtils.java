package com.ap.android.trunk.sdk.core.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * The names handed in here are hidden on purpose and nothing decodes them: the argument is
     * returned unchanged, so RefUtils.getClass works with plain class names.
     */
    public static String base64Decode(String str) {
        return str;
    }

    /**
     * True when every char is printable ASCII (32-126); null is not printable.
     */
    public static boolean isAsciiPrintable(String str) {
        // Example: "a b~" passes and the empty string passes. A tab (9), a newline (10) or a
        // non-ASCII char such as é fails.
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < 32 || c > 126) {
                return false;
            }
        }
        return true;
    }
}

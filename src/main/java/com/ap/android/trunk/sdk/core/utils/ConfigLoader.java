/*
 * Loads a named JSON config from SharedPreferences into an APConfig, using the MD5 hex of the
 * content as its fingerprint.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 读取保存在 SharedPreferences 中的配置（如 "CoreConfig"），不存在或无法解析时返回空配置，不返回null
 */
public class ConfigLoader {
    public static final String TAG = "ConfigLoader";

    public static APConfig load(Context context, String name) {
        String content = new SharedPrefsHandler(context).getString(name, "");
        if (!TextUtils.isEmpty(content)) {
            try {
                return new APConfig(new JSONObject(content), md5(content));
            } catch (Exception e) {
                LogUtils.w(TAG, name + " is not valid json: " + e);
            }
        }
        // The fallback has a null MD5, so callers can tell it apart from a parsed config.
        return new APConfig(new JSONObject(), null);
    }

    public static String md5(String content) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("utf-8"));
        // %032x pads to 32 hex digits, which keeps the leading zero of a digest that starts with
        // 0x0a.
        return String.format("%032x", new BigInteger(1, digest));
    }
}

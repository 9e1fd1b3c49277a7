/*
 * Wraps the single private SharedPreferences file named by SP_NAME in two ways. The static
 * putSecureString and getSecureString open the file from the given context on each call, and store
 * values AES-encrypted with a fixed key and IV and then Base64-encoded. The instance methods work
 * on the singleton's prefs and store plain typed values. Instance reads return the default, and
 * writes are dropped and reported, when prefs is missing or the operation fails. putString writes
 * asynchronously through apply, and putStringSync writes through commit.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ap.android.trunk.sdk.core.APCore;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取内存里的值， 调用 {@link #getString(String, String)}
 * 写值到内存 {@link #putString(String, String)}
 * 写值到内存并立即写到文件 {@link #putStringSync(String, String)}
 **/
public class SharedPrefsHandler {

    public static final String SP_NAME = "excellent_appic_sdk";

    /**
     * Key and IV passed to Encryptor by the secure string methods. Values written with one pair
     * can only be read back with the same pair.
     */
    public static final String CIPHER_KEY = "REPLACE_WITH_KEY";
    public static final String CIPHER_IV = "REPLACE_WITH_IV_";

    public static final String LOG_TAG = "SPValueHandler";

    /**
     * volatile, so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile SharedPrefsHandler instance;

    /**
     * Null when the object was constructed with a null context.
     */
    public SharedPreferences prefs;

    public SharedPrefsHandler(Context mContext) {
        if (mContext != null) {
            prefs = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * The first call fixes the context, and later calls ignore their argument. A null context
     * falls back to APCore.getContext(). If that is also null, prefs stays null and every instance
     * method falls back to its default.
     */
    public static SharedPrefsHandler getInstance(Context mContext) {
        if (instance == null) {
            synchronized (SharedPrefsHandler.class) {
                if (instance == null) {
                    if (mContext == null) {
                        mContext = APCore.getContext();
                    }
                    instance = new SharedPrefsHandler(mContext);
                }
            }
        }
        return instance;
    }

    /**
     * The value is UTF-8 encoded, encrypted, Base64-encoded and written with apply. A null value
     * throws inside the try, so nothing is written and any existing entry is kept.
     */
    public static final void putSecureString(Context mContext, String key, String value) {
        if (mContext == null) {
            return;
        }

        String result = null;
        try {
            byte[] encrypted = Encryptor.encryptAesWithKey(value.getBytes("utf-8"), CIPHER_KEY, CIPHER_IV);
            result = Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString(), e);
            CoreUtils.handleExceptions(e);
        }

        if (result != null) {
            SharedPreferences prefs = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, result);
            editor.apply();
        }
    }

    /**
     * Reverses putSecureString: it Base64-decodes, decrypts and then UTF-8 decodes the stored
     * text. It returns defValue when the context is null, when the key is absent, or when any step
     * throws.
     */
    public static final String getSecureString(Context mContext, String key, String defValue) {
        if (mContext == null) {
            return defValue;
        }

        String value = null;
        SharedPreferences prefs = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String stored = prefs.getString(key, null);

        if (stored == null) return defValue;

        try {
            byte[] encrypted = Base64.decode(stored, Base64.DEFAULT);
            byte[] decrypted = Encryptor.decryptAesWithKey(encrypted, CIPHER_KEY, CIPHER_IV);
            value = new String(decrypted, "utf-8");
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString(), e);
            CoreUtils.handleExceptions(e);
        }
        return value == null ? defValue : value;
    }

    /**
     * Returns every stored entry, with the secure entries still in Base64 form. Returns an empty
     * map when prefs is null.
     */
    public Map<String, ?> getAll() {
        try {
            return prefs.getAll();
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    /**
     * Failures, including a null prefs, go to CoreUtils.handleExceptions instead of being thrown.
     */
    public void remove(String key) {
        try {
            prefs.edit().remove(key).apply();
        } catch (Throwable throwable) {
            CoreUtils.handleExceptions(throwable);
        }
    }

    public void putFloat(String key, float value) {
        try {
            prefs.edit().putFloat(key, value).apply();
        } catch (Throwable throwable) {
            CoreUtils.handleExceptions(throwable);
        }
    }

    public void putInt(String key, int value) {
        try {
            prefs.edit().putInt(key, value).apply();
        } catch (Throwable throwable) {
            CoreUtils.handleExceptions(throwable);
        }
    }

    public void putLong(String key, long value) {
        try {
            prefs.edit().putLong(key, value).apply();
        } catch (Throwable throwable) {
            CoreUtils.handleExceptions(throwable);
        }
    }

    public void putString(String key, String value) {
        try {
            prefs.edit().putString(key, value).apply();
        } catch (Throwable throwable) {
            LogUtils.w(LOG_TAG, "", throwable);
            CoreUtils.handleExceptions(throwable);
        }
    }

    /**
     * Returns the default when the stored value has another type, because SharedPreferences throws
     * ClassCastException and the catch swallows it.
     */
    public float getFloat(String key, float defaultValue) {
        float value = defaultValue;
        try {
            value = prefs.getFloat(key, defaultValue);
        } catch (Throwable throwable) {

        }
        return value;
    }

    public int getInt(String key, int defaultValue) {
        int value = defaultValue;
        try {
            value = prefs.getInt(key, defaultValue);
        } catch (Throwable throwable) {
        }
        return value;
    }

    public long getLong(String key, long defaultValue) {
        long value = defaultValue;
        try {
            value = prefs.getLong(key, defaultValue);
        } catch (Throwable throwable) {
        }
        return value;
    }

    /**
     * 同步到内存并且立刻写入文件。
     */
    public void putStringSync(String key, String value) {
        try {
            // commit writes to disk before it returns, unlike apply in putString, so the value is
            // stored even if the process ends right after this call.
            prefs.edit().putString(key, value).commit();
        } catch (Throwable throwable) {
            LogUtils.w(LOG_TAG, "", throwable);
            CoreUtils.handleExceptions(throwable);
        }
    }

    /**
     * Like the other getters, this returns the default when prefs is null or when the stored value
     * is not a string, and it logs the error.
     */
    public String getString(String key, String defaultValue) {
        String value = defaultValue;
        try {
            value = prefs.getString(key, defaultValue);
        } catch (Throwable throwable) {
            LogUtils.w(LOG_TAG, "", throwable);
        }
        return value;
    }

}

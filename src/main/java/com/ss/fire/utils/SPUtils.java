/*
 * Wraps SharedPreferences files with typed get and put helpers. getinstance caches each file by
 * name through a SoftReference and reloads it from the application context once the reference has
 * been cleared. Each call returns a new wrapper around the cached preferences. The Apply methods
 * write asynchronously; the Commit methods write synchronously.
 */
package com.ss.fire.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.fire.SmoSdkApplication;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class SPUtils {
    public SharedPreferences sharedPreferences;

    public SPUtils(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Maps file names to soft references, so the garbage collector may clear entries under memory
     * pressure; getinstance then reloads them.
     */
    public static Map<String, SoftReference<SharedPreferences>> referenceMap = new HashMap<>();

    public static SPUtils getinstance() {
        // The default file name is "cleaner_cache".
        return getinstance("cleaner_cache");
    }

    public static SPUtils getinstance(String name) {
        SharedPreferences shp = null;
        if (referenceMap.containsKey(name)) {
            // The key may still be present while its referent has been cleared, which leaves shp
            // null and triggers the reload below.
            shp = referenceMap.get(name).get();

        }
        if (shp == null) {
            // Needs SmoSdkApplication's context to be available; files open in private mode.
            shp = SmoSdkApplication.getContext().getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            referenceMap.put(name,
                    new SoftReference<SharedPreferences>(shp));
        }
        return new SPUtils(shp);
    }

    /**
     * Each call returns a fresh editor, so every put helper writes a single key.
     */
    public SharedPreferences.Editor getEditer() {
        return sharedPreferences.edit();
    }

    public void putStringApply(String key, String value) {
        this.getEditer().putString(key, value).apply();
    }

    public boolean putStringCommit(String key, String value) {
        return this.getEditer().putString(key, value).commit();
    }

    public void putIntApply(String key, int value) {
        this.getEditer().putInt(key, value).apply();
    }

    public void putIntCommit(String key, int value) {
        // The success flag from commit is not returned here, unlike the other Commit methods.
        this.getEditer().putInt(key, value).commit();
    }

    public void putBooleanApply(String key, boolean value) {
        this.getEditer().putBoolean(key, value).apply();
    }

    public boolean putBooleanCommit(String key, boolean value) {
        return this.getEditer().putBoolean(key, value).commit();
    }


    public void putLongApply(String key, long value) {
        this.getEditer().putLong(key, value).apply();
    }

    public boolean putLongCommit(String key, long value) {
        return this.getEditer().putLong(key, value).commit();
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return this.sharedPreferences.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return this.sharedPreferences.getString(key, defValue);
    }

    public int getInt(String key) {
        // Returns -1 when the key is absent, which cannot be told apart from a stored -1.
        return this.sharedPreferences.getInt(key, -1);
    }

    public int getInt(String key, int defValue) {
        return this.sharedPreferences.getInt(key, defValue);
    }

    public long getLong(String key) {
        // Returns -1 when the key is absent, the same sentinel as getInt.
        return this.sharedPreferences.getLong(key, -1);
    }

    public long getLong(String key, long defValue) {
        return this.sharedPreferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.sharedPreferences.getBoolean(key, defValue);
    }
}

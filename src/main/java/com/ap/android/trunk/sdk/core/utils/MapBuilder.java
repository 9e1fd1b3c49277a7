/*
 * Zips a key array and a value array into a new HashMap by index, pairing keyArray[i] with
 * valueArray[i].
 */
package com.ap.android.trunk.sdk.core.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 构建一个map
 */
public class MapBuilder {

    /**
     * TAG
     */
    public static final String MAP_BUILDER_TAG = "MapBuilder";

    /**
     * 根据一个keyArray和一个valueArray构建一个map
     *
     * @param keyArray   键String数组
     * @param valueArray 值Object数组
     * @return 生成的键值对
     */
    public static Map<String, Object> buildMap(String[] keyArray,
                                               Object[] valueArray) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        // Mismatched lengths, such as two keys and one value, give null rather than a partial map;
        // a repeated key keeps the value at its last index.
        if (keyArray.length != valueArray.length) {
            Log.e(MAP_BUILDER_TAG,
                    "key array length NOT equal value array length, please check");
            return null;
        }
        for (int i = 0; i < keyArray.length; i++) {
            resultMap.put(keyArray[i], valueArray[i]);
        }
        return resultMap;
    }
}

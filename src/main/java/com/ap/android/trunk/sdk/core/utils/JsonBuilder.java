/*
 * Converts nested List and Map structures into org.json arrays and objects, and parses JSON text
 * into an object. listToJsonArray and mapToJsonObject call each other recursively, so a map
 * holding a list of maps becomes an object holding an array of objects. Put and parse failures are
 * logged and passed to CoreUtils.handleExceptions rather than thrown.
 */
package com.ap.android.trunk.sdk.core.utils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:
 * 可以将List<Map> 和 List<List> 的结构构建为jsonarray
 */
public class JsonBuilder {

    /**
     * TAG
     */
    public static final String JSON_BUILDER_TAG = "JSONBuilder";
    /**
     * list转换成jsonArray
     *
     * @param dataSourceList
     * @return jsonarray
     */
    public static JSONArray listToJsonArray(List<?> dataSourceList) {
        JSONArray jsonArray = new JSONArray();
        // An empty list returns an empty JSONArray without inspecting any element.
        if (dataSourceList.size() != 0) {
            Object obj = dataSourceList.get(0);
            // 根据第一个元素的类型决定整个list的转换方式
            boolean isMapList = obj instanceof Map;
            boolean isListList = obj instanceof List<?>;
            if (isMapList) {
                @SuppressWarnings("unchecked")
                List<Map> mapList = (List<Map>) dataSourceList;
                for (Map map : mapList) {
                    jsonArray.put(mapToJsonObject(map));
                }
            }
            if (isListList) {
                @SuppressWarnings("unchecked")
                List<List> listList = (List<List>) dataSourceList;
                for (List innerList : listList) {
                    // Recursion handles any depth: [[1,2],[3]] yields an array holding the two
                    // arrays [1,2] and [3].
                    JSONArray innerJsonArray = listToJsonArray(innerList);
                    jsonArray.put(innerJsonArray);
                }
            }
            // A first element that is neither a Map nor a List, null included, sends every element
            // to put unchanged, so [1, "a"] becomes [1,"a"].
            if (!isMapList && !isListList) {
                for (Object object : dataSourceList) {
                    jsonArray.put(object);
                }
            }
        }
        return jsonArray;
    }

    /**
     * 获取jsonobject对象
     *
     * @param jsonData
     * @return json
     */
    public static JSONObject parseJsonObject(String jsonData) {
        JSONObject object = null;
        try {
            object = new JSONObject(jsonData);
        } catch (JSONException e) {
            LogUtils.w(JSON_BUILDER_TAG, "", e);
            try {
                // Malformed text yields an empty object instead of null; the inner catch covers
                // parsing the constant "{}".
                object = new JSONObject("{}");
            } catch (JSONException e1) {
                LogUtils.w(JSON_BUILDER_TAG, "", e1);
                CoreUtils.handleExceptions(e1);
            }
        }
        return object;
    }

    /**
     * Map转化为JSONObject
     *
     * @param map
     * @return json
     */
    public static JSONObject mapToJsonObject(Map<String, Object> map) {
        Set<String> keys = map.keySet();
        JSONObject jsonObject = new JSONObject();
        for (String key : keys) {
            Object value = map.get(key);
            // Each value takes exactly one branch: plain values go in directly, lists go through
            // listToJsonArray and maps through a recursive call.
            boolean isPlainValue = !(value instanceof List<?>)
                    && !(value instanceof Map);
            if (isPlainValue) {
                try {
                    // JSONObject.put removes the key when value is null, so null entries are
                    // absent from the result; a JSONException, for example on a NaN double, skips
                    // only this key and the loop goes on.
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                    LogUtils.w(JSON_BUILDER_TAG, "", e);
                    CoreUtils.handleExceptions(e);
                }
            }
            if (value instanceof List<?>) {
                List<?> dataSourceList = (List<?>) value;
                try {
                    jsonObject.put(key, listToJsonArray(dataSourceList));
                } catch (JSONException e) {
                    LogUtils.w(JSON_BUILDER_TAG, "", e);
                    CoreUtils.handleExceptions(e);
                }
            }
            if (value instanceof Map<?, ?>) {
                Map<String, Object> childMap = (Map<String, Object>) value;
                try {
                    jsonObject.put(key, mapToJsonObject(childMap));
                } catch (JSONException e) {
                    LogUtils.w(JSON_BUILDER_TAG, "", e);
                    CoreUtils.handleExceptions(e);
                }
            }
        }
        return jsonObject;
    }

}

/*
 * Each put returns the builder for chaining, and build hands back the object itself.
 */
package com.tencent.klevin.utils;

import com.tencent.klevin.base.log.ARMLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chainable JSONObject building, without checked exceptions.
 */
public class JsonBuilder {
    private final JSONObject json = new JSONObject();

    public static JsonBuilder create() {
        return new JsonBuilder();
    }

    /**
     * A JSONException, such as one for a null name or a NaN number, is logged and only that field
     * is skipped.
     */
    public JsonBuilder put(String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            ARMLog.e("KLEVINSDK_Json", "put " + name + " failed: " + e.getMessage());
        }
        return this;
    }

    /**
     * Returns the same object each time, so later puts also change a result that was already
     * built.
     */
    public JSONObject build() {
        return json;
    }
}

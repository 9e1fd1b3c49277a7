/*
 * Wraps a JSON configuration together with its MD5 string, which checkEqual uses to compare
 * configs without comparing the JSON; parse converts the JSON into a map that getMap then returns.
 */
package com.ap.android.trunk.sdk.core.utils;

import java.util.Map;

import org.json.JSONObject;

public class APConfig {
    public JSONObject configObject;
    public String configMD5;
    public Map<String, Object> map;

    public APConfig(JSONObject configObject, String configMD5) {
        this.configObject = configObject;
        this.configMD5 = configMD5;
    }

    /**
     * Two null MD5s count as equal; otherwise both must be non-null and match after trimming, so
     * "abc " equals "abc". A null argument is never equal.
     */
    public boolean checkEqual(APConfig anotherConfig) {
        if (anotherConfig == null) return false;
        String configMD5 = this.configMD5;
        String anotherConfigMD5 = anotherConfig.getConfigMD5();
        return (configMD5 == null && anotherConfigMD5 == null) || (configMD5 != null && anotherConfigMD5 != null && configMD5.trim().equals(anotherConfigMD5.trim()));
    }


    public String getConfigMD5() {
        return configMD5;
    }

    public JSONObject getConfigObject() {
        return configObject;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    /**
     * Requires a JSON object whose text is not {} and a non-empty MD5.
     */
    public boolean isNotEmpty() {
        return configObject != null && !configObject.toString().trim().equals("{}") && configMD5 != null && !configMD5.equals("");
    }


    /**
     * On failure map keeps its previous value, which is null if parse never succeeded.
     */
    public void parse() {
        try {
            map = JSONUtils.toMap(configObject);
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
    }

    @Override
    public String toString() {
        return "{" +
                "configObject=" + configObject +
                ", configMD5='" + configMD5 + '\'' +
                '}';
    }
}

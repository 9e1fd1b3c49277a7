package com.huawei.system;

/** Test double of the vendor class that MyEditText.isHarmonyOS asks by reflection; tests set the brand. */
public class BuildEx {
    public static String osBrand;

    public static String getOsBrand() {
        return osBrand;
    }
}

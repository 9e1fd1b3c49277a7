/*
 * Detects OPPO and vivo devices by a substring match on the lowercased Build.MANUFACTURER, cached
 * in a static field.
 */
package com.ss.fire.utils;

import android.os.Build;
import android.text.TextUtils;

public class Rom {

    public static boolean isOppo() {
        // Re-reads the manufacturer if the cached value was emptied.
        if(TextUtils.isEmpty(manufacturer)) {
            manufacturer = Build.MANUFACTURER.toLowerCase();
        }
        if (manufacturer.contains("oppo")) {
            return true;
        }
        return false;
    }

    public static boolean isVivo() {
        if(TextUtils.isEmpty(manufacturer)) {
            manufacturer = Build.MANUFACTURER.toLowerCase();
        }
        if (manufacturer.contains("vivo")) {
            return true;
        }
        return false;
    }

    /**
     * Filled at class load, so both checks usually reuse this value.
     */
    public static String  manufacturer = Build.MANUFACTURER.toLowerCase();

}

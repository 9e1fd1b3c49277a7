/*
 * Reads the host-supplied device params controller from APCore to decide OAID use and to fetch an
 * OAID; with no controller set, OAID use is allowed but no OAID is returned.
 */
package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.APDeviceParamsController;

/**
 * 读取接入方设置的设备参数控制器；未设置时允许SDK获取OAID
 */
public class DeviceParamsUtils {

    public static boolean canUseOaid() {
        APDeviceParamsController controller = APCore.getDeviceParamsController();
        return controller == null || controller.isCanUseOaid();
    }

    public static String getOaid() {
        APDeviceParamsController controller = APCore.getDeviceParamsController();
        String oaid = controller == null ? null : controller.getOaid();
        // A missing controller or a null OAID becomes an empty string, so callers never get null.
        return oaid == null ? "" : oaid;
    }
}

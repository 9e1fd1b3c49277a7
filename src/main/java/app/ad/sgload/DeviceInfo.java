/*
 * Static helpers that read device details through CoreUtils and normalise them for use as request
 * parameters. They produce a numeric network code and identifiers in which null becomes an empty
 * or zero placeholder. One helper also reads a class's first generic type argument.
 */
package app.ad.sgload;

import android.content.Context;

import com.ap.android.trunk.core.bridge.CoreUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Locale;

/**
 * 设备信息
 *
 */
public final class DeviceInfo {


    /**
     * Returns a code from 0 to 4. For example, a net name of "3G" lowercases to "3g" and yields 3.
     */
    public static int getNetworkType(Context context) {
        // Lowercased in the root locale so that, for example, "WIFI" matches under any default
        // locale. Any unrecognised name falls through to default and maps to 0.
        String networkType = CoreUtils.getNetName(context).toLowerCase(Locale.ROOT);
        String type;
        switch (networkType) {
            // 无网
            default:
            case "none":
                type = "0";
                break;
            // WIFI
            case "wifi":
                type = "1";
                break;
            // 2G
            case "2g":
                type = "2";
                break;
            // 3G
            case "3g":
                type = "3";
                break;
            // 4G
            case "4g":
                type = "4";
                break;
        }
        return Integer.valueOf(type);
    }

    /**
     * Returns the first type argument of target's direct superclass. For example, a class declared
     * as extends Base<Foo> gives Foo.class. A non-generic superclass gives Object.class, and so
     * does an argument that is not a plain Class, because the failed cast is caught.
     */
    public static Class getGenericClass(Class target){
        try {
            Type type = target.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                return (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        } catch (Exception ignored) {
        }
        return Object.class;
    }


    /**
     * Null becomes "", so the value can go straight into request parameters.
     */
    public static String getAndroidId(Context context) {
        String androidId = CoreUtils.getAndroidID(context);
        return androidId == null ? "" : androidId;
    }

    public static String getImei(Context context) {
        String imei = CoreUtils.getIMEI(context);
        return imei == null ? "" : imei;
    }

    /**
     * Both null and "02:00:00:00:00:00" are reported as "00:00:00:00:00:00".
     */
    public static String getMac(Context context) {
        String mac = CoreUtils.getMac(context);
        return (mac == null || mac.equals("02:00:00:00:00:00")) ? "00:00:00:00:00:00" : mac;
    }
}

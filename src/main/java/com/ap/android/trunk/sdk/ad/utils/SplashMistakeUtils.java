/*
 * Decides per slot whether the splash mis-click behaviour may still run. isMistakeClickEnabled
 * parses the slot's stored config for max_times and compares it with the count recorded so far.
 * recordMistakeClick adds one to that count. Each triggered click must be recorded, or the cap
 * never takes effect.
 */
package com.ap.android.trunk.sdk.ad.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.SharedPrefsHandler;

import org.json.JSONObject;

/**
 * 开屏误点配置：每个 slot 的配置（JSON，{"max_times": N}）与已记录的误点次数存于 SharedPrefsHandler。
 * 没有配置的 slot 不开启误点；记录次数达到 max_times（缺省 1）后关闭。
 */
public class SplashMistakeUtils {

    public static final String TAG = "SplashMistakeUtils";
    public static final String KEY_CONFIG = "ap_splash_mistake_click_config_";
    public static final String KEY_TIMES = "ap_splash_mistake_click_times_";

    public static boolean isMistakeClickEnabled(Context context, String slotId) {
        String config = getMistakeClickConfig(slotId);
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        int maxTimes = 1;
        try {
            // Config that is not valid JSON keeps the default of 1 and is only logged. As an
            // example, {"max_times": 3} allows counts 0, 1 and 2, which is three clicks in all.
            maxTimes = new JSONObject(config).optInt("max_times", 1);
        } catch (Exception e) {
            LogUtils.w(TAG, "bad mistake click config: " + config);
        }
        // A max_times of 0 or below turns the slot off even when no click has been recorded.
        return SharedPrefsHandler.getInstance(context).getInt(KEY_TIMES + slotId, 0) < maxTimes;
    }

    public static String getMistakeClickConfig(String slotId) {
        // Reads through APCore's context instead of one passed in by the caller.
        return SharedPrefsHandler.getInstance(APCore.getContext()).getString(KEY_CONFIG + slotId, null);
    }

    public static void recordMistakeClick(Context context, String slotId) {
        SharedPrefsHandler handler = SharedPrefsHandler.getInstance(context);
        // A missing count starts from 0. Nothing here ever resets the count, so once a slot
        // reaches its cap it stays off.
        handler.putInt(KEY_TIMES + slotId, handler.getInt(KEY_TIMES + slotId, 0) + 1);
    }
}

/*
 * Reads files bundled in the app's assets. exists probes by opening and closing the asset.
 * readAssetsFile reads the whole asset through VolleyHandler.readStream and decodes it as UTF-8.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;

import com.ap.android.trunk.sdk.core.utils.http.VolleyHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * assets 文件工具
 */
public class Tools {

    public static boolean exists(Context context, String asset) {
        try {
            InputStream is = context.getAssets().open(asset);
            // Opening succeeds only for an existing asset; the stream is closed at once because
            // only existence matters.
            is.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the whole asset as UTF-8; a missing or unreadable asset gives "".
     */
    public static String readAssetsFile(Context context, String asset) {
        try {
            InputStream is = context.getAssets().open(asset);
            ByteArrayOutputStream out = VolleyHandler.readStream(is);
            // A null stream result is treated as an empty asset.
            return out == null ? "" : out.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.w("Tools", e.toString());
            return "";
        }
    }
}

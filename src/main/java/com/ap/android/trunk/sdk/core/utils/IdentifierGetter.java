/*
 * Looks up resource ids by name in the app's own package for drawables, layouts and view ids; all
 * three delegate to getIdentifier.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;

/**
 * 按名称查找资源id，找不到时返回 -1
 */
public class IdentifierGetter {

    public static int getDrawableIdentifier(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getLayoutIdentifier(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getIDIdentifier(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getIdentifier(Context context, String name, String type) {
        try {
            int id = context.getResources().getIdentifier(name, type, context.getPackageName());
            // Resources.getIdentifier returns 0 when nothing matches; that result and any
            // exception both become -1, so callers test one sentinel.
            return id == 0 ? -1 : id;
        } catch (Exception e) {
            LogUtils.w("IdentifierGetter", e.toString());
            return -1;
        }
    }
}

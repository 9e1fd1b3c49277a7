package com.ap.android.trunk.sdk.ad.utils;

import android.graphics.Rect;
import android.view.View;

public class ViewVisibilityUtils {

    /**
     * True when the view is shown and at least percent% of its width * height is on screen.
     */
    public static boolean isVisible(View view, int percent) {
        if (view == null || !view.isShown()) {
            return false;
        }
        long area = (long) view.getWidth() * view.getHeight();
        if (area <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // Compared as longs without division. For example, a 100x200 view with 100x100 visible
        // gives 1,000,000 >= 20,000 * 50, which passes at 50%.
        return (long) rect.width() * rect.height() * 100 >= area * percent;
    }
}

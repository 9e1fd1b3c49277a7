/*
 * Base for splash ads, whose setters for activity, bottom view, skip view and skip-view position
 * default to no-ops.
 */
package com.ap.android.trunk.sdk.core.base.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

/**
 * @Description: 广告封装包--开屏
 */
@Keep
public abstract class AdSplash extends Ad {

    public void setActivity(Activity activity) {
        // description 如果广告sdk未实现，就不必在此重写
    }

    public void setBottomView(View view) {
    }

    public void setSkipView(View view) {
    }

    public void setSkipViewPosition(FrameLayout.LayoutParams layoutParams) {
    }

    /**
     * 是否为加载与展示分离的接口
     */
    public boolean isSeparatedInterface() {
        // The base keeps load and show combined; subclasses return true to opt in.
        return false;
    }
}

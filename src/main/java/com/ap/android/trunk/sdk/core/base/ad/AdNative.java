/*
 * Base for native ads. Subclasses report title, description, icon, image, action text and video
 * details, and they control playback and muting. Every abstract member may throw, so callers must
 * catch around each call.
 */
package com.ap.android.trunk.sdk.core.base.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

/**
 * @Description: 广告封装包--原生
 */
@Keep
public abstract class AdNative extends Ad {

    public void realBindAdToView(ViewGroup container, List<View> clickViews) throws Exception {
        // description 如果广告sdk不需要绑定，就不必在此重写
    }

    /**
     * No-op by default; subclasses that need an Activity override it.
     */
    public void setActivity(Activity activity) {
    }

    public abstract String realGetActionText() throws Exception;

    public abstract String realGetDesc() throws Exception;

    public abstract String realGetIconUrl() throws Exception;

    public abstract String realGetImageUrl() throws Exception;

    public abstract String realGetTitle() throws Exception;

    public abstract View realGetExposureView(Map<String, Object> params) throws Exception;

    public abstract View realGetVideoView() throws Exception;

    public abstract double realGetVideoLength() throws Exception;

    /**
     * The array layout is left to subclasses, and callers must allow null, since AdNoWrapNative
     * returns it.
     */
    public abstract int[] realGetVideoSize() throws Exception;

    public abstract void realSetMute(boolean mute) throws Exception;

    public abstract boolean realCheckIsVideoADType() throws Exception;

    public abstract void realVideoPause() throws Exception;

    public abstract void realVideoResume() throws Exception;
}

/*
 * Base for rewarded video ads; its activity and mute setters do nothing unless a subclass
 * overrides them.
 */
package com.ap.android.trunk.sdk.core.base.ad;

import android.app.Activity;

import androidx.annotation.Keep;

/**
 * @Description: 广告封装包--激励视频
 */
@Keep
public abstract class AdVideo extends Ad {

    public void setActivity(Activity activity) {
    }

    public void setMute(boolean isMute) {
    }
}

/*
 * Interstitial wrapper base that adds mute, activity and disable-X hooks to Ad. setMute and
 * setActivity do nothing by default, and disableX calls realDisableX, logging any exception and
 * passing it to CoreUtils.handleExceptions.
 */
package com.ap.android.trunk.sdk.core.base.ad;

import android.app.Activity;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

/**
 * @Description: 广告封装包--插屏
 */
@Keep
public abstract class AdInterstitial extends Ad {

    public void setMute(boolean isMute) {
        // description 如果广告sdk未实现静音/setMute，就不必在此重写
    }

    /**
     * description ap屏蔽'x'屏蔽方法
     */
    public void disableX() {
        try {
            realDisableX();
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
            CoreUtils.handleExceptions(e);
        }
    }

    public void realDisableX() {}

    public void setActivity(Activity act) {
        // description 如果广告sdk未实现setActivity，就不必在此重写
    }
}

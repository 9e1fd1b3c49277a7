/*
 * Base class for ad wrappers. Each public operation delegates to an overridable real* hook and
 * catches any exception from it. Show, load, destroy, create and getView failures are reported to
 * the listener with a result code, while deeplink-tip and lifecycle failures go to
 * CoreUtils.handleExceptions instead. create stores the listener, so it must run before the
 * listener-reporting wrappers. Subclasses must implement initPlugin, realCreate and realLoadAd;
 * the other hooks default to doing nothing or returning false or null.
 */
package com.ap.android.trunk.sdk.core.base.ad;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.Map;

/**
 * @Description: 广告封装包基类
 */
@Keep
public abstract class Ad {
    public static final String TAG = "AdWrap";

    /*** 广告回调 （范围：10000-20000）*/
    public static final int AD_RESULT_ERROR = 10002; // 广告出错
    public static final int AD_RESULT_LOAD = 10003; // 确信要加载广告
    public static final int AD_RESULT_READY = 10004; // 广告已就绪，可以播放或显示
    public static final int AD_RESULT_CLICKED = 10005; // 广告被点击
    public static final int AD_RESULT_CLOSE = 10006; // 广告页面关闭
    public static final int AD_RESULT_VIDEO_PLAY_COMPLETE = 10007;
    public static final int AD_RESULT_VIDEO_PLAY_ERROR = 10008;
    public static final int AD_RESULT_VIDEO_PLAY_CLOSE = 10009;
    public static final int AD_RESULT_VIDEO_PLAY_START = 10010;
    public static final int AD_RESULT_VIDEO_PLAY_PAUSE = 10011;
    public static final int AD_RESULT_VIDEO_SKIP = 10012;
    public static final int AD_RESULT_DOWNLOAD_READY = 10013;
    public static final int AD_RESULT_DOWNLOAD_FINISHED = 10014;
    public static final int AD_RESULT_TIME_COUNT_DOWN = 10015;
    public static final int AD_RESULT_VIDEO_CONTINUE_PLAY = 10016;

    /** 广告出错 （范围：100000-200000） */
    // 广告加载失败
    public static final int AD_RESULT_LOAD_ERROR = 100022;
    // 广告渲染失败
    public static final int AD_RESULT_SHOW_ERROR = 100021;
    // 获取广告View失败
    public static final int AD_RESULT_GET_VIEW_ERROR = 100023;
    // 广告曝光
    public static final int AD_RESULT_EXPOSURE = 100024;
    //误点
    public static final int AD_RESULT_CLICK_BY_MISTAKE = 100051;

    /**
     * Set by create and used by the showAd, loadAd, destroyAd and getView wrappers to report
     * failures, so create must be called before those.
     */
    public AdListener listener = null;
    /**
     * Appears only in create's log line; it is set through setWrappedSdkName.
     */
    public String wrappedSdkName;
    public enum AdEvent {
        LOADED, // 加载完毕
        RENDER, // 渲染完毕
        SHOWED, // 展现
        CLICKED, // 点击
        ERROR, // 错误
        CLOSE, // 关闭
        COUNT_DOWN, // 倒计时
        VIDEO_PLAY_COMPLETE, // 视频播放完毕
        VIDEO_SKIP, // 忽略视频
        VIDEO_PAUSE // 暂停播放
    }

    /**
     * app进入后台的回调事件 （范围：200000-300000）
     */
    public static final int AD_RESULT_APP_WILL_ENTER_BACKGROUND = 200001;// app进入后台
    public static final int AD_RESULT_PRESENT_LANDING = 200002;// 广告打开落地页
    public static final int AD_RESULT_DISMISS_LANDING = 200003;// 广告关闭落地页
    public static final int AD_RESULT_SPLASH_REAL_PLACEMENTID = 300000;// 开屏广告回调真实的代码位id

    public static final int AD_RESULT_SUCCESS = 10000;
    public static final int AD_RESULT_SHOW = 10001; // 广告显示

    /**
     * 显示广告
     */
    public void showAd(Object data) {
        // Any exception from the subclass hook becomes an AD_RESULT_SHOW_ERROR callback carrying
        // the exception message, instead of reaching the caller.
        try {
            realShowAd(data);
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString(), e);
            listener.onCallback(AD_RESULT_SHOW_ERROR, e.getMessage());
        }
    }

    /**
     * The default does nothing, so a subclass that does not override it shows nothing and reports
     * no error.
     */
    public void realShowAd(Object data) throws Exception {}

    /**
     * 加载广告
     */
    public void loadAd() {
        try {
            realLoadAd();
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
            listener.onCallback(AD_RESULT_LOAD_ERROR, e.getMessage());
        }
    }

    public boolean isReady() {
        // Unlike the other wrappers this one has no try/catch, so an exception from realIsReady
        // reaches the caller.
        return realIsReady();
    }

    public boolean realIsReady() {
        return false;
    }

    /**
     * 销毁广告
     */
    public void destroyAd() {
        // A destroy failure is reported with the general AD_RESULT_ERROR code.
        try {
            realDestroy();
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            listener.onCallback(AD_RESULT_ERROR, e.getMessage());
        }
    }

    public void realDestroy() throws Exception {
        // description 如果子类某平台不支持销毁，就不必重写
    }

    public void setDeeplinkShowTips(String tips) {
        try {
            // Failures here, and in onPause and onResume, go to CoreUtils.handleExceptions and
            // never reach the listener.
            realSetDeeplinkShowTips(tips);
        } catch (Exception e) {
            LogUtils.w(TAG, "setDeeplinkShowTips()", e);
            CoreUtils.handleExceptions(e);
        }
    }

    public void realSetDeeplinkShowTips(String tips) {
        // description 可以不被重写
    }

    public View getView() {
        // Returns null both when the hook throws, after an AD_RESULT_GET_VIEW_ERROR callback, and
        // when the default hook is not overridden.
        View retView = null;
        try {
            retView = realGetView();
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            listener.onCallback(AD_RESULT_GET_VIEW_ERROR, e.getMessage());
        }
        return retView;
    }

    public View realGetView() throws Exception {
        return null;
    }

    public View getView(Map<String,Object> params){
        View retView = null;
        try {
            // Same contract as getView(), with the parameter map passed through to the hook.
            retView = realGetView(params);
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            listener.onCallback(AD_RESULT_GET_VIEW_ERROR, e.getMessage());
        }
        return retView;
    }

    public View realGetView(Map<String,Object> params) throws Exception{
        return null;
    }

    // ================================================================================================================
    // 生命周期管理，各项实现不是必须，如果子类广告sdk没有实现相应方法，就不必在此重写
    /** 生命周期管理 */
    public void realPause() throws Exception {}

    public void realResume() throws Exception {}

    public void onPause() {
        try {
            realPause();
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString(), e);
            CoreUtils.handleExceptions(e);
        }
    }

    public void onResume() {
        try {
            realResume();
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString(), e);
            CoreUtils.handleExceptions(e);
        }
    }

    public void create(Context context, String appKey, AdListener adListener) {
        LogUtils.i(TAG, "create: " + "wrappedSDKName: " + wrappedSdkName + ", adType: " + this.getClass()
                .getSimpleName() + ", info: " + appKey);
        // The listener is stored before realCreate runs, so a failure inside realCreate can
        // already be reported as AD_RESULT_ERROR.
        listener = adListener;
        try {
            realCreate(context, appKey, adListener);
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString(), e);
            listener.onCallback(AD_RESULT_ERROR, e.getMessage());
        }
    }

    public abstract void initPlugin();

    public abstract void realCreate(Context context, String appKey, AdListener adListener) throws Exception;

    public abstract void realLoadAd() throws Exception;

    public Ad setWrappedSdkName(String wrappedSdkName) {
        // Returns this so the call can be chained.
        this.wrappedSdkName = wrappedSdkName;
        return this;
    }
}

package com.ap.android.trunk.sdk.ad.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.ad.utils.CountTimer;
import com.ap.android.trunk.sdk.ad.utils.SdkMaterialUtils;
import com.ap.android.trunk.sdk.core.base.ad.AdSplash;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.ap.android.trunk.sdk.core.utils.StringUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

/**
 * GDT 广告源-开屏广告
 */
public class G$AdSplash extends AdSplash {

    public Object splashAd;
    public Activity stackTopActivity;
    public AdListener listener;
    public FrameLayout adContainer;
    public ViewGroup rootView;

    public Context context;

    public View bottomView;
    public TextView skipTickTxt;

    public View skipView;
    public FrameLayout.LayoutParams skipLayoutParams;

    public FrameLayout bottomContainer;

    public final CountTimer countTimer = new CountTimer();

    public boolean canClose = true;
    public boolean isClicked;

    public boolean isPaused;

    @Override
    public void initPlugin() {

    }

    @Override
    public boolean isSeparatedInterface() {
        return G$SDK.isSeparatedInterface();
    }

    @Override
    public void realCreate(Context context, String extras, final AdListener adListener) throws Exception {
        this.context = context;
        this.listener = adListener;

        JSONObject jsonObject = new JSONObject(extras);
        String appId = jsonObject.getString("appId");
        String posId = jsonObject.getString("posId");

        LogUtils.v("AdWrap", "stack top activity : " + this.stackTopActivity);

        Class<?> splashAdListenerClz = RefUtils.getClass("");

        Object splashAdListenerObj = Proxy.newProxyInstance(context.getClassLoader(), new Class<?>[]{splashAdListenerClz}, new InvocationHandler() {

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                /** 加载成功 **/
                if (method.getName().equals(StringUtils.base64Decode("b25BRExvYWRlZA=="))) {
                    LogUtils.v("AdWrap", "load success.");
                    adListener.onCallback(AD_RESULT_SUCCESS, null);

                    /** 广告展示，即用户看到广告了 **/
                } else if (method.getName().equals(StringUtils.base64Decode("b25BRFByZXNlbnQ="))) {
                    LogUtils.v("AdWrap", "g → stack top activity : " + stackTopActivity);
                    ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
                    assembleSkipViewAndBottom();
                    adListener.onCallback(AD_RESULT_SHOW, null);
                    start(countTimer);

                    /** 无广告 **/
                } else if (method.getName().equals(StringUtils.base64Decode("b25Ob0FE"))) {
                    Class<?> adErrorClz = RefUtils.getClass("");

                    if (adErrorClz != null) {
                        final int errCode = (int) RefUtils.getMethod(adErrorClz, StringUtils.base64Decode("Z2V0RXJyb3JDb2Rl")).invoke(args[0]);
                        final String errMsg = (String) RefUtils.getMethod(adErrorClz, StringUtils.base64Decode("Z2V0RXJyb3JNc2c=")).invoke(args[0]);
                        LogUtils.e("AdWrap", "errorCode : " + errCode + " , errorMsg : " + errMsg);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                adListener.onCallback(AD_RESULT_ERROR, errCode + "," + errMsg);
                            }
                        });
                    }

                    /** 广告消失 **/
                } else if (method.getName().equals(StringUtils.base64Decode("b25BRERpc21pc3NlZA=="))) {

                    LogUtils.v("AdWrap", "dismissed.");
                    if (isClicked) {
                        canClose = false;
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                LogUtils.v("AdWrap", "g → post delayed  " + isPaused);
                                if (!isPaused) {
                                    canClose = true;
                                }
                                closeAd();
                            }
                        }, 15);

                    } else {
                        closeAd();
                    }

                } else if (method.getName().equals(StringUtils.base64Decode("b25BRENsaWNrZWQ="))) {
                    LogUtils.v("AdWrap", "clicked.");
                    isClicked = true;
                    adListener.onCallback(AD_RESULT_CLICKED, null);

                } else if (method.getName().equals(StringUtils.base64Decode("b25BREV4cG9zdXJl"))) {
                    adListener.onCallback(AD_RESULT_EXPOSURE, null);
                }
                return null;
            }
        });

        Class<?> splashAdClz = RefUtils.getClass("");

        if (splashAdClz != null) {

            Constructor<?> splashAdConstructor = null;

            if (!G$SDK.isCancelSkipView() && this.skipView == null) {
                this.skipView = defaultSkipView();
            }

            if (G$SDK.isForceInit()) {
                splashAdConstructor = RefUtils.getConstructor(splashAdClz, Context.class, String.class, splashAdListenerClz, int.class);

            } else {

                if (G$SDK.isSupportStructureObjectUsingContext()) {

                    if (G$SDK.isCancelSkipView()) {
                        splashAdConstructor = RefUtils.getConstructor(splashAdClz, Context.class, String.class, String.class, splashAdListenerClz, int.class);

                    } else {
                        splashAdConstructor = RefUtils.getConstructor(splashAdClz, Context.class, View.class, String.class, String.class, splashAdListenerClz, int.class);
                    }

                } else {
                    splashAdConstructor = RefUtils.getConstructor(splashAdClz, Activity.class, View.class, String.class, String.class, splashAdListenerClz, int.class);
                }
            }

            if (splashAdConstructor != null) {

                if (G$SDK.isForceInit()) {
                    splashAd = splashAdConstructor.newInstance(stackTopActivity, posId, splashAdListenerObj, 0);

                } else {

                    if (G$SDK.isSupportStructureObjectUsingContext() && G$SDK.isCancelSkipView()) {
                        splashAd = splashAdConstructor.newInstance(stackTopActivity, appId, posId, splashAdListenerObj, 0);

                    } else {
                        splashAd = splashAdConstructor.newInstance(stackTopActivity, skipView, appId, posId, splashAdListenerObj, 0);
                    }
                }
            }
        }
    }

    @Override
    public void realLoadAd() throws Exception {
        if (isSeparatedInterface()) {
            Method method = RefUtils.getMethod(splashAd.getClass(), StringUtils.base64Decode("ZmV0Y2hBZE9ubHk="));
            RefUtils.invokeMethod(splashAd, method);
        }
    }

    @Override
    public void realShowAd(Object o) throws Exception {

        super.realShowAd(o);
        if (this.rootView != null) {
            this.rootView.removeAllViews();
            this.rootView = null;
        }

        this.rootView = (ViewGroup) o;

        final Context context = this.rootView.getContext();

        this.rootView.post(new Runnable() {
            @Override
            public void run() {
                try {

                    LinearLayout rootView = new LinearLayout(context);
                    rootView.removeAllViews();
                    LinearLayout.LayoutParams rootViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    rootView.setLayoutParams(rootViewLayoutParams);
                    rootView.setOrientation(LinearLayout.VERTICAL);

                    adContainer = new FrameLayout(context);

                    if (bottomView != null) {

                        // set a measure for bottom view
                        int maxHeightOfBottomView = (int) (CoreUtils.getScreenHeight(context) * 0.75);

                        int bottomViewHeight = CoreUtils.getMeasuredHeight(bottomView);

                        int adContainerHeight = G$AdSplash.this.rootView.getHeight() - bottomViewHeight;

                        if (adContainerHeight < maxHeightOfBottomView) {
                            listener.onCallback(AD_RESULT_SHOW_ERROR, "");
                            return;
                        }

                        rootView.addView(adContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, adContainerHeight));

                        bottomContainer = new FrameLayout(context);
                        bottomContainer.setVisibility(View.GONE);
                        rootView.addView(bottomContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bottomViewHeight));

                        bottomContainer.addView(bottomView);

                    } else {

                        rootView.addView(adContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                        // set a measure to show the splash
                        if ((G$AdSplash.this.rootView.getHeight() * 1.0f) < (float) (CoreUtils.getScreenHeight(context) * 0.75)) {
                            listener.onCallback(AD_RESULT_SHOW_ERROR, "");
                            return;
                        }
                    }
                    G$AdSplash.this.rootView.addView(rootView);

                    if (isSeparatedInterface()) {
                        Method method = RefUtils.getMethod(splashAd.getClass(), StringUtils.base64Decode("c2hvd0Fk"), ViewGroup.class);
                        RefUtils.invokeMethod(splashAd, method, adContainer);
                    } else {
                        Method method = RefUtils.getMethod(splashAd.getClass(), StringUtils.base64Decode("ZmV0Y2hBbmRTaG93SW4="), ViewGroup.class);
                        RefUtils.invokeMethod(splashAd, method, adContainer);
                    }

                } catch (Throwable t) {
                    LogUtils.e("AdWrap", "realShowAd exception.", t);
                    CoreUtils.handleExceptions(t);
                }
            }
        });
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        this.stackTopActivity = activity;
    }

    @Override
    public void setBottomView(View view) {
        super.setBottomView(view);
        this.bottomView = view;
    }

    @Override
    public void setSkipView(View view) {
        super.setSkipView(view);
        CoreUtils.removeSelfFromParent(view);
        this.skipView = view;
    }

    @Override
    public void setSkipViewPosition(FrameLayout.LayoutParams layoutParams) {
        super.setSkipViewPosition(layoutParams);
        this.skipLayoutParams = layoutParams;
    }

    private View defaultSkipView() {
        View stopView = LayoutInflater.from(context).inflate(IdentifierGetter.getLayoutIdentifier(context, "ap_ad_splash_skip"), null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.topMargin = 30;
        params.rightMargin = 30;
        stopView.setLayoutParams(params);
        skipTickTxt = stopView.findViewById(IdentifierGetter.getIDIdentifier(context, "ap_ad_splash_skip_tick_txt"));
        skipTickTxt.setText("跳过 5");

        return stopView;
    }

    private void assembleSkipViewAndBottom() {
        // 取消自定义跳过按钮

        if (!G$SDK.isCancelSkipView()) {

            if (skipView != null) {
                if (skipLayoutParams != null) {
                    // if skip view's position isn't null , no need to handle layout params
                } else {

                    if (skipView.getLayoutParams() != null) {
                        skipView.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT;
                        skipView.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    }
                }
                adContainer.addView(skipView);
            }
        }

        if (bottomView != null) {
            if (bottomContainer != null) {
                bottomContainer.setVisibility(View.VISIBLE);
            }
        }

        View gdtAdMarkView = SdkMaterialUtils.getGdtAdMarkView();
        if (gdtAdMarkView != null) {
            ViewGroup.LayoutParams layoutParams = SdkMaterialUtils.getSplashAdMarkPoint(new int[]{Gravity.BOTTOM, Gravity.LEFT});
            adContainer.addView(gdtAdMarkView, layoutParams);
        }
    }

    private void start(CountTimer timer) {
        timer.setInterval(200);
        timer.setTotalTime(5 * 1000);
        timer.setCallback(new CountTimer.TimerCallback() {

            @Override
            public void onFinish() {
            }

            @Override
            public void onTick(long remaining) {
                if (skipTickTxt != null) {
                    skipTickTxt.setText(String.format("跳过 %s", (remaining - 200) / 1000 + 1));
                }

                if (CoreUtils.isNotEmpty(listener)) {
                    listener.onCallback(AD_RESULT_TIME_COUNT_DOWN, "" + remaining);
                }
            }
        });
        timer.start();
    }

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (stackTopActivity == activity) {
                LogUtils.i("AdWrap", "g → stack top activity resumed. ");
                if (canClose) {
                    closeAd();
                }
                canClose = true;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (stackTopActivity == activity) {
                isPaused = true;
                LogUtils.i("AdWrap", "g → stack top activity paused. ");

                canClose = false;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private void closeAd() {
        LogUtils.i("AdWrap", "can close : " + canClose);

        if (canClose) {
            ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);

            if (countTimer != null && !countTimer.isFinished()) {
                countTimer.pause();
            }
            listener.onCallback(AD_RESULT_CLOSE, null);

        } else {
            canClose = true;
        }
    }
}

package com.ap.android.trunk.sdk.ad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ap.android.trunk.sdk.ad.utils.BaseMaskView;
import com.ap.android.trunk.sdk.core.base.ad.AdNative;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.ap.android.trunk.sdk.core.utils.StringUtils;
import com.ap.android.trunk.sdk.core.utils.LocaleUtils;
import com.ap.android.trunk.sdk.core.utils.ViewUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * GDT 广告源-信息流广告
 */
public class G$AdNative extends AdNative {

    public Object nativeAdData;
    public Object nativeAd;

    public Object mediaView;

    public AdListener listener;
    public Context context;

    public boolean isMute = false;
    public boolean isFirstSetMute = true;

    public List<Integer> hashCodes = new ArrayList<Integer>();

    @Override
    public void initPlugin() {

    }

    @Override
    public void realCreate(Context context, String extras, final AdListener adListener) throws Exception {
        this.context = context;
        this.listener = adListener;


        JSONObject jsonObject = new JSONObject(extras);
        String appId = jsonObject.getString("appId");
        String posId = jsonObject.getString("posId");

        Class<?> adListenerClz = RefUtils.getClass("");

        Object adListenerObj = Proxy.newProxyInstance(context.getClassLoader(), new Class<?>[]{adListenerClz}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                if (method.getName().equals(StringUtils.base64Decode("b25BRExvYWRlZA=="))) {

                    List<Object> nativeAdDataList = (List<Object>) args[0];

                    if (nativeAdDataList == null || nativeAdDataList.size() == 0) {
                        adListener.onCallback(AD_RESULT_ERROR, "");

                    } else {
                        nativeAdData = nativeAdDataList.get(0);

                        int type = (int) RefUtils.getMethod(nativeAdData.getClass(), StringUtils.base64Decode("Z2V0QWRQYXR0ZXJuVHlwZQ==")).invoke(nativeAdData);

                        if (type == 2) {
                            Class<?> mediaViewClz = RefUtils.getClass("");

                            Constructor<?> mediaViewConstructor = RefUtils.getConstructor(mediaViewClz, Context.class);

                            mediaView = mediaViewConstructor.newInstance(context);
                        }

                        adListener.onCallback(AD_RESULT_SUCCESS, null);
                    }

                } else if (method.getName().equals(StringUtils.base64Decode("b25Ob0FE"))) {

                    Class<?> adErrorClz = RefUtils.getClass("");

                    int errCode = (int) RefUtils.getMethod(adErrorClz, StringUtils.base64Decode("Z2V0RXJyb3JDb2Rl")).invoke(args[0]);

                    String errMsg = (String) RefUtils.getMethod(adErrorClz, StringUtils.base64Decode("Z2V0RXJyb3JNc2c=")).invoke(args[0]);

                    LogUtils.e("AdWrap", "errorCode : " + errCode + " , " + "errorMsg : " + errMsg);

                    adListener.onCallback(AD_RESULT_ERROR, errCode + "," + errMsg);
                }
                return null;
            }
        });

        Class<?> nativeAdClz = RefUtils.getClass("");

        if (G$SDK.isForceInit()) {
            Constructor<?> nativeAdConstructor = RefUtils.getConstructor(nativeAdClz, Context.class, String.class, adListenerClz);
            nativeAd = nativeAdConstructor.newInstance(context, posId, adListenerObj);

        } else {
            Constructor<?> nativeAdConstructor = RefUtils.getConstructor(nativeAdClz, Context.class, String.class, String.class, adListenerClz);
            nativeAd = nativeAdConstructor.newInstance(context, appId, posId, adListenerObj);
        }
    }

    @Override
    public void realDestroy() throws Exception {
        super.realDestroy();
        if (nativeAdData != null) {
            RefUtils.getMethod(nativeAdData.getClass(), StringUtils.base64Decode("ZGVzdHJveQ==")).invoke(nativeAdData);
        }
    }

    @Override
    public String realGetActionText() throws Exception {

        boolean isAppAd = (boolean) RefUtils.getMethod(nativeAdData.getClass(), StringUtils.base64Decode("aXNBcHBBZA==")).invoke(nativeAdData);

        String actionText;

        if (isAppAd) {
            actionText = "立即下载";
        } else {
            actionText = "查看详情";
        }

        if (!LocaleUtils.isChineseLocale()) {
            if (isAppAd) {
                actionText = "DOWNLOAD";
            } else {
                actionText = "GO NOW";
            }
        }
        return actionText;
    }

    @Override
    public String realGetDesc() throws Exception {
        return (String) RefUtils.getMethod(nativeAdData.getClass(), StringUtils.base64Decode("Z2V0RGVzYw==")).invoke(nativeAdData);
    }

    @Override
    public View realGetExposureView(Map<String, Object> map) throws Exception {
        return null;
    }

    @Override
    public String realGetIconUrl() throws Exception {
        return (String) RefUtils.getMethod(nativeAdData.getClass(), StringUtils.base64Decode("Z2V0SWNvblVybA==")).invoke(nativeAdData);
    }

    @Override
    public String realGetImageUrl() throws Exception {
        return (String) RefUtils.getMethod(nativeAdData.getClass(), StringUtils.base64Decode("Z2V0SW1nVXJs")).invoke(nativeAdData);
    }

    @Override
    public String realGetTitle() throws Exception {
        return (String) RefUtils.getMethod(nativeAdData.getClass(), StringUtils.base64Decode("Z2V0VGl0bGU=")).invoke(nativeAdData);
    }

    @Override
    public double realGetVideoLength() throws Exception {
        return 0;
    }

    @Override
    public int[] realGetVideoSize() throws Exception {
        return new int[0];
    }

    @Override
    public View realGetVideoView() throws Exception {
        return (View) mediaView;
    }

    @Override
    public void realLoadAd() throws Exception {

        Method method = RefUtils.getMethod(nativeAd.getClass(), StringUtils.base64Decode("bG9hZERhdGE="), int.class);

        method.invoke(nativeAd, 1);
    }

    @Override
    public void realResume() throws Exception {
        super.realResume();
        if (nativeAdData != null) {
            RefUtils.getMethod(nativeAdData.getClass(), StringUtils.base64Decode("cmVzdW1l")).invoke(nativeAdData);
        }
    }

    @Override
    public void realSetMute(boolean b) throws Exception {
        isMute = b;
        if (isFirstSetMute) {
            isFirstSetMute = false;
            return;
        }

        RefUtils.getMethod(nativeAdData.getClass(), StringUtils.base64Decode("c2V0VmlkZW9NdXRl"), boolean.class).invoke(nativeAdData, b);
    }

    @Override
    public boolean realCheckIsVideoADType() throws Exception {
        int type = (int) RefUtils.getMethod(nativeAdData.getClass(), StringUtils.base64Decode("Z2V0QWRQYXR0ZXJuVHlwZQ==")).invoke(nativeAdData);
        return type == 2;
    }

    @Override
    public void realVideoPause() throws Exception {
        RefUtils.getMethod(nativeAdData.getClass(), StringUtils.base64Decode("cGF1c2VWaWRlbw==")).invoke(nativeAdData);
    }

    @Override
    public void realVideoResume() throws Exception {
        RefUtils.getMethod(nativeAdData.getClass(), StringUtils.base64Decode("c3RhcnRWaWRlbw==")).invoke(nativeAdData);
    }

    @Override
    public void realBindAdToView(ViewGroup viewGroup, List<View> list) throws Exception {
        hashCodes.clear();
        super.realBindAdToView(viewGroup, list);

        for (View clickableView : list) {
            ViewUtils.clearTouchListener(clickableView);
        }

        Class<?> containerClz = RefUtils.getClass("");

        View adContainerView = null;

        Context context = viewGroup.getContext();
        final int viewCount = viewGroup.getChildCount();

        LogUtils.i("AdWrap", "容器子视图数量：" + viewCount);

        List<View> childrenViewList = new ArrayList<>(viewCount);

        for (int index = 0; index < viewCount; index++) {
            if (viewGroup.getChildAt(index) instanceof BaseMaskView) {
                continue;
            }

            View childView;

            if (viewGroup.getChildAt(index) instanceof ViewGroup) {
                ViewGroup childGroup = (ViewGroup) viewGroup.getChildAt(index);
                childView = childGroup;

                if (childView.getClass().getSimpleName().equals("NativeAdContainer")) {

                    int count = childGroup.getChildCount();

                    for (int i = 0; i < count; i++) {
                        hashCodes.add(childGroup.getChildAt(i).hashCode());
                    }
                    adContainerView = childView;
                    continue;
                }

            } else if (viewGroup.getChildAt(index) instanceof View) {
                childView = viewGroup.getChildAt(index);

            } else {
                continue;
            }

            childrenViewList.add(childView);
        }

        if (adContainerView == null) {
            viewGroup.removeAllViews();

            Constructor<?> containerConstructor = RefUtils.getConstructor(containerClz, Context.class);

            adContainerView = (View) containerConstructor.newInstance(context);
            viewGroup.addView(adContainerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            for (View childView : childrenViewList) {
                Method addViewMethod = RefUtils.getMethod(containerClz, "addView", View.class);
                RefUtils.invokeMethod(adContainerView, addViewMethod, childView);
            }
        }

        Method method;

        method = RefUtils.getMethod(nativeAdData.getClass(), StringUtils.base64Decode("YmluZEFkVG9WaWV3"), Context.class, containerClz, FrameLayout.LayoutParams.class, List.class);

        method.invoke(nativeAdData, context, adContainerView, new FrameLayout.LayoutParams(0, 0), list);


        int type = (int) RefUtils.getMethod(nativeAdData.getClass(), StringUtils.base64Decode("Z2V0QWRQYXR0ZXJuVHlwZQ==")).invoke(nativeAdData);

        if (type == 2) {
            Class<?> videoOptionClz = RefUtils.getClass("");

            Class<?> builderClz = RefUtils.getClass("");

            Object videoOptionBuilderObj = RefUtils.getConstructor(builderClz).newInstance();

            RefUtils.getMethod(videoOptionBuilderObj.getClass(), "setAutoPlayMuted", boolean.class).invoke(videoOptionBuilderObj, isMute);

            RefUtils.getMethod(videoOptionBuilderObj.getClass(), StringUtils.base64Decode("c2V0TmVlZFByb2dyZXNzQmFy"), boolean.class).invoke(videoOptionBuilderObj, false);

            RefUtils.getMethod(videoOptionBuilderObj.getClass(), StringUtils.base64Decode("c2V0RGV0YWlsUGFnZU11dGVk"), boolean.class).invoke(videoOptionBuilderObj, isMute);

            Object videoOptionObj = RefUtils.getMethod(videoOptionBuilderObj.getClass(), StringUtils.base64Decode("YnVpbGQ=")).invoke(videoOptionBuilderObj);

            Class<?> mediaListenerClz = RefUtils.getClass("");

            Object mediaListenerObj = Proxy.newProxyInstance(context.getClassLoader(), new Class<?>[]{mediaListenerClz}, new InvocationHandler() {

                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                    if (method.getName().equals(StringUtils.base64Decode("b25WaWRlb1N0YXJ0"))) {
                        listener.onCallback(AD_RESULT_VIDEO_PLAY_START, null);

                    } else if (method.getName().equals(StringUtils.base64Decode("b25WaWRlb1BhdXNl"))) {
                        listener.onCallback(AD_RESULT_VIDEO_PLAY_PAUSE, null);

                    } else if (method.getName().equals(StringUtils.base64Decode("b25WaWRlb1Jlc3VtZQ=="))) {
                        listener.onCallback(AD_RESULT_VIDEO_CONTINUE_PLAY, null);

                    } else if (method.getName().equals(StringUtils.base64Decode("b25WaWRlb0NvbXBsZXRlZA=="))) {
                        listener.onCallback(AD_RESULT_VIDEO_PLAY_COMPLETE, null);

                    } else if (method.getName().equals(StringUtils.base64Decode("b25WaWRlb0Vycm9y"))) {
                        Class<?> adErrorClz = RefUtils.getClass("");

                        int errCode = (int) RefUtils.getMethod(adErrorClz, StringUtils.base64Decode("Z2V0RXJyb3JDb2Rl")).invoke(args[0]);

                        String errMsg = (String) RefUtils.getMethod(adErrorClz, StringUtils.base64Decode("Z2V0RXJyb3JNc2c=")).invoke(args[0]);

                        listener.onCallback(AD_RESULT_ERROR, errCode + "," + errMsg);
                    }
                    return null;
                }
            });

            RefUtils.getMethod(nativeAdData.getClass(), "bindMediaView", mediaView.getClass(), videoOptionClz, mediaListenerClz)
                    .invoke(nativeAdData, mediaView, videoOptionObj, mediaListenerObj);
        }

        Class<?> nativeAdEventListenerClz = RefUtils.getClass("");

        Object nativeAdEventListenerObj = Proxy.newProxyInstance(context.getClassLoader(), new Class<?>[]{nativeAdEventListenerClz}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                if (method.getName().equals(StringUtils.base64Decode("b25BREV4cG9zZWQ="))) {
                    listener.onCallback(AD_RESULT_SHOW, null);

                } else if (method.getName().equals(StringUtils.base64Decode("b25BRENsaWNrZWQ="))) {
                    listener.onCallback(AD_RESULT_CLICKED, null);

                } else if (method.getName().equals(StringUtils.base64Decode("b25BREVycm9y"))) {

                    Class<?> adErrorClz = RefUtils.getClass("");

                    int errCode = (int) RefUtils.getMethod(adErrorClz, StringUtils.base64Decode("Z2V0RXJyb3JDb2Rl")).invoke(args[0]);

                    String errMsg = (String) RefUtils.getMethod(adErrorClz, StringUtils.base64Decode("Z2V0RXJyb3JNc2c=")).invoke(args[0]);

                    listener.onCallback(AD_RESULT_ERROR, errCode + "," + errMsg);
                }
                return null;
            }
        });

        RefUtils.getMethod(nativeAdData.getClass(), StringUtils.base64Decode("c2V0TmF0aXZlQWRFdmVudExpc3RlbmVy"), nativeAdEventListenerClz).invoke(nativeAdData, nativeAdEventListenerObj);


        LogUtils.i("AdWrap", "check view，hashcodes == null : " + hashCodes.isEmpty());

        if (!hashCodes.isEmpty()) {
            for (int i = 0; i < ((ViewGroup) adContainerView).getChildCount(); i++) {
                View view = ((ViewGroup) adContainerView).getChildAt(i);
                boolean isHave = hashCodes.contains(view.hashCode());
                if (!isHave) {
                    ((ViewGroup) adContainerView).removeView(view);
                    i--;
                }
            }
        }
    }
}

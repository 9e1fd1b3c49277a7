package com.ap.android.trunk.sdk.ad.adapter;

import android.app.Activity;
import android.content.Context;

import com.ap.android.trunk.sdk.core.base.ad.AdInterstitial;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.ap.android.trunk.sdk.core.utils.StringUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

/**
 * GDT 广告源-插屏广告
 */
public class G$AdInterstitial extends AdInterstitial {

    public Object interstitialAd;

    public String appId;
    public String posId;

    @Override
    public void initPlugin() {

    }

    @Override
    public void realCreate(Context context, String extras, final AdListener adListener) throws Exception {

        JSONObject jsonObject = new JSONObject(extras);
        appId = jsonObject.getString("appId");
        posId = jsonObject.getString("posId");

        Class<?> adListenerClz = RefUtils.getClass("");

        Object adListenerObj = Proxy.newProxyInstance(context.getClassLoader(), new Class<?>[]{adListenerClz}, new InvocationHandler() {

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                if (method.getName().equals(StringUtils.base64Decode("b25BRFJlY2VpdmU="))) {

                    int type = (int) RefUtils.getMethod(interstitialAd.getClass(), StringUtils.base64Decode("Z2V0QWRQYXR0ZXJuVHlwZQ==")).invoke(interstitialAd);

                    if (type == 2) {
                        addMediaListener(context, adListener);
                    }

                    adListener.onCallback(AD_RESULT_SUCCESS, null);

                } else if (method.getName().equals(StringUtils.base64Decode("b25BRENsb3NlZA=="))) {

                    Method method2 = RefUtils.getMethod(interstitialAd.getClass(), StringUtils.base64Decode("Y2xvc2U="));

                    method2.invoke(interstitialAd);

                    adListener.onCallback(AD_RESULT_CLOSE, null);

                } else if (method.getName().equals(StringUtils.base64Decode("b25BRENsaWNrZWQ="))) {
                    adListener.onCallback(AD_RESULT_CLICKED, null);

                } else if (method.getName().equals(StringUtils.base64Decode("b25Ob0FE"))) {

                    Class<?> adErrorClz = RefUtils.getClass("");

                    int errCode = (int) RefUtils.getMethod(adErrorClz, StringUtils.base64Decode("Z2V0RXJyb3JDb2Rl")).invoke(args[0]);

                    String errMsg = (String) RefUtils.getMethod(adErrorClz, StringUtils.base64Decode("Z2V0RXJyb3JNc2c=")).invoke(args[0]);

                    LogUtils.e("AdWrap", "g ->  errorCode : " + errCode + " , message : " + errMsg);

                    adListener.onCallback(AD_RESULT_ERROR, errCode + "," + errMsg);

                } else if (method.getName().equals(StringUtils.base64Decode("b25BRExlZnRBcHBsaWNhdGlvbg=="))) {
                    adListener.onCallback(AD_RESULT_APP_WILL_ENTER_BACKGROUND, null);

                } else if (method.getName().equals(StringUtils.base64Decode("b25BRE9wZW5lZA=="))) {
                    // 打开事件无需回调

                } else if (method.getName().equals(StringUtils.base64Decode("b25BREV4cG9zdXJl"))) {
                    adListener.onCallback(AD_RESULT_SHOW, null);
                }
                return null;
            }
        });

        Class<?> interstitialAdClz = RefUtils.getClass("");

        if (G$SDK.isForceInit()) {
            Constructor<?> interstitialAdConstructor = RefUtils.getConstructor(interstitialAdClz, Activity.class, String.class, adListenerClz);

            interstitialAd = interstitialAdConstructor.newInstance(context, posId, adListenerObj);

        } else {
            Constructor<?> interstitialAdConstructor = RefUtils.getConstructor(interstitialAdClz, Activity.class, String.class, String.class, adListenerClz);

            interstitialAd = interstitialAdConstructor.newInstance(context, appId, posId, adListenerObj);
        }

        RefUtils.getMethod(interstitialAd.getClass(), StringUtils.base64Decode("c2V0VmlkZW9QbGF5UG9saWN5"), int.class).invoke(interstitialAd, 1);

        Class<?> videoOptionClz = RefUtils.getClass("");

        Class<?> videoBuilderClz = RefUtils.getClass("");

        Constructor<?> videoBuilderConstructor = RefUtils.getConstructor(videoBuilderClz);

        Object videoBuilder = videoBuilderConstructor.newInstance();

        RefUtils.getMethod(videoBuilder.getClass(), StringUtils.base64Decode("c2V0QXV0b1BsYXlNdXRlZA=="), boolean.class).invoke(videoBuilder, false);

        Object videoOption = RefUtils.getMethod(videoBuilder.getClass(), StringUtils.base64Decode("YnVpbGQ=")).invoke(videoBuilder);

        RefUtils.getMethod(interstitialAd.getClass(), StringUtils.base64Decode("c2V0VmlkZW9PcHRpb24="), videoOptionClz).invoke(interstitialAd, videoOption);
    }

    @Override
    public void realDestroy() throws Exception {

        super.realDestroy();

        Method method = RefUtils.getMethod(interstitialAd.getClass(), StringUtils.base64Decode("ZGVzdHJveQ=="));

        method.invoke(interstitialAd);
    }

    @Override
    public void realLoadAd() throws Exception {

        Method method = RefUtils.getMethod(interstitialAd.getClass(), StringUtils.base64Decode("bG9hZEFE"));

        method.invoke(interstitialAd);
    }

    @Override
    public void realShowAd(Object o) throws Exception {

        super.realShowAd(o);

        Method method = RefUtils.getMethod(interstitialAd.getClass(), StringUtils.base64Decode("c2hvdw=="), Activity.class);

        method.invoke(interstitialAd, o);
    }

    private void addMediaListener(final Context context, final AdListener adListener) {

        try {
            Class<?> mediaListenerClz = RefUtils.getClass("");

            Object mediaListenerObj = Proxy.newProxyInstance(context.getClassLoader(), new Class<?>[]{mediaListenerClz}, new InvocationHandler() {

                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                    if (method.getName().equals("onVideoError")) {

                        Class<?> adErrorClz = RefUtils.getClass("");

                        int errCode = (int) RefUtils.getMethod(adErrorClz, StringUtils.base64Decode("Z2V0RXJyb3JDb2Rl")).invoke(args[0]);

                        String errMsg = (String) RefUtils.getMethod(adErrorClz, StringUtils.base64Decode("Z2V0RXJyb3JNc2c=")).invoke(args[0]);

                        adListener.onCallback(AD_RESULT_ERROR, errCode + "," + errMsg);

                    } else if (method.getName().equals(StringUtils.base64Decode("b25WaWRlb1BhZ2VPcGVu"))) {
                        adListener.onCallback(AD_RESULT_PRESENT_LANDING, null);

                    } else if (method.getName().equals(StringUtils.base64Decode("b25WaWRlb1BhZ2VDbG9zZQ=="))) {
                        adListener.onCallback(AD_RESULT_DISMISS_LANDING, null);
                    }
                    return null;
                }
            });

            RefUtils.getMethod(interstitialAd.getClass(), StringUtils.base64Decode("c2V0TWVkaWFMaXN0ZW5lcg=="), mediaListenerClz).invoke(interstitialAd, mediaListenerObj);


        } catch (Throwable t) {
            LogUtils.e("AdWrap", t.toString(), t);
        }


    }
}

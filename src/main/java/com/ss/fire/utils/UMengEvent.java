/*
 * Sends custom UMeng analytics events through MobclickAgent with the application context from
 * SmoSdkApplication; each event ID is the same string as the name of the method that sends it.
 */
package com.ss.fire.utils;

import com.ss.fire.SmoSdkApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * UMeng 自定义事件, named after the method that sends it.
 */
public class UMengEvent {
    public static void InterVideoAdPageShow() {
        MobclickAgent.onEvent(SmoSdkApplication.getContext(), "InterVideoAdPageShow");
    }

    public static void InterAdPageShow() {
        MobclickAgent.onEvent(SmoSdkApplication.getContext(), "InterAdPageShow");
    }

    public static void RewardAdPageShow() {
        MobclickAgent.onEvent(SmoSdkApplication.getContext(), "RewardAdPageShow");
    }
}

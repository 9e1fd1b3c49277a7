/*
 * Names four ad formats: splash, interstitial, reward and native.
 */
package com.tencent.klevin.ads.model;

public enum AdType {
    SPLASH_AD, INTERSTITIAL_AD, REWARD_AD, NATIVE_AD
}

/*
 * Declares string ids for ad platforms and builds, once at class load, the set of ids reported as
 * supported. Each getter returns its constant unchanged, and the static block fills
 * SUPPORTED_PLATFORMS through those getters. Only 20 of the 38 declared ids are added to the set.
 * The rest, including both draw-video ids and the plain native id, are declared but never added.
 */
package com.ap.android.trunk.sdk.ad.platform;

import java.util.HashSet;
import java.util.Set;

public class AdPlatformIds {

    public static final String GDT = "gdt";

    public static final String PANGLE = "pangle";

    public static final String INMOBI_NATIVE = "inmobi_native";

    public static final String INMOBI = "inmobi";

    public static final String TT = "tt";

    public static final String TT_VIDEO_INTERSTITIAL = "tt_video_interstitial";

    public static final String TT_DRAW_VIDEO = "tt_draw_video";

    public static final String ADMOB = "admob";

    public static final String PANGLE_NATIVE = "pangle_native";

    public static final String GDT_NATIVE = "gdt_native";

    public static final String TT_NATIVE = "tt_native";

    public static final String APPICPLAY = "appicplay";

    public static final String VUNGLE = "vungle";

    public static final String UNITY = "unity";

    public static final String VIVO = "vivo";

    public static final String OPPO = "oppo";

    public static final String MEIZU = "meizu";

    public static final String XIAOMI = "xiaomi";

    public static final String PLATFORM_4399 = "4399";

    public static final String VIVO_NATIVE = "vivo_native";

    public static final String TICK = "tick";

    public static final String TICK_NATIVE = "tick_native";

    public static final String TICK_DRAW_VIDEO = "tick_draw_video";

    public static final String TICK_VIDEO_INTERSTITIAL = "tick_video_interstitial";

    public static final String MINTEGRAL = "mintegral";

    public static final String MINTEGRAL_NATIVE = "mintegral_native";

    public static final String MINTEGRAL_VIDEO_INTERSTITIAL = "mintegral_video_interstitial";

    public static final String RUIAN_NATIVE = "ruian_native";

    public static final String RUIAN = "ruian";

    public static final String KUAISHOU_NATIVE = "kuaishou_native";

    public static final String JINGZHUNTONG_NATIVE = "jingzhuntong_native";

    public static final String NATIVE = "native";

    public static final String JINGZHUNTONG = "jingzhuntong";

    public static final String KUAISHOU = "kuaishou";

    public static final String KUAISHOU_VIDEO = "kuaishou_video";

    public static final String PANGLE_VIDEO = "pangle_video";

    /**
     * One shared mutable HashSet. Its membership is fixed by the static block below.
     */
    public static final Set<String> SUPPORTED_PLATFORMS = new HashSet<>();

    static {
        SUPPORTED_PLATFORMS.add(getGdt());
        SUPPORTED_PLATFORMS.add(getInmobiNative());
        SUPPORTED_PLATFORMS.add(getInmobi());
        SUPPORTED_PLATFORMS.add(getTt());
        SUPPORTED_PLATFORMS.add(getTtVideoInterstitial());
        SUPPORTED_PLATFORMS.add(getAdmob());
        SUPPORTED_PLATFORMS.add(getGdtNative());
        SUPPORTED_PLATFORMS.add(getTtNative());
        SUPPORTED_PLATFORMS.add(getAppicplay());
        SUPPORTED_PLATFORMS.add(getVungle());
        SUPPORTED_PLATFORMS.add(getUnity());
        SUPPORTED_PLATFORMS.add(getVivo());
        SUPPORTED_PLATFORMS.add(getOppo());
        SUPPORTED_PLATFORMS.add(getMeizu());
        SUPPORTED_PLATFORMS.add(getXiaomi());
        SUPPORTED_PLATFORMS.add(get4399());
        SUPPORTED_PLATFORMS.add(getVivoNative());

        // BAIDU and FACEBOOK are declared below this block, but as compile-time String constants
        // they already hold their values here. So getBaidu and getFacebook never return null
        // during class initialisation.
        SUPPORTED_PLATFORMS.add(getBaidu());

        SUPPORTED_PLATFORMS.add(getFacebook());
        SUPPORTED_PLATFORMS.add(getPangle());
    }

    /**
     * Returns the shared set itself, not a copy, so a change made through one caller is seen by
     * every other caller.
     */
    public final static Set<String> getSupportedPlatforms() {
        return SUPPORTED_PLATFORMS;
    }

    public static String getGdt() {
        return GDT;
    }

    public static String getPangle() {
        return PANGLE;
    }

    public static String getInmobiNative() {
        return INMOBI_NATIVE;
    }

    public static String getInmobi() {
        return INMOBI;
    }

    public static String getTt() {
        return TT;
    }

    public static String getTtVideoInterstitial() {
        return TT_VIDEO_INTERSTITIAL;
    }

    public static String getAdmob() {
        return ADMOB;
    }

    public static String getGdtNative() {
        return GDT_NATIVE;
    }

    public static String getTtNative() {
        return TT_NATIVE;
    }

    public static String getAppicplay() {
        return APPICPLAY;
    }

    public static String getVungle() {
        return VUNGLE;
    }

    public static String getUnity() {
        return UNITY;
    }

    public static String getVivo() {
        return VIVO;
    }

    public static String getOppo() {
        return OPPO;
    }

    public static String getMeizu() {
        return MEIZU;
    }

    public static String getXiaomi() {
        return XIAOMI;
    }

    public static String get4399() {
        return PLATFORM_4399;
    }

    public static String getVivoNative() {
        return VIVO_NATIVE;
    }

    public static final String BAIDU = "baidu";

    public static String getBaidu() {
        return BAIDU;
    }

    public static final String FACEBOOK = "facebook";

    public static String getFacebook() {
        return FACEBOOK;
    }
}

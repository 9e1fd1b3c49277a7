/*
 * Reports whether the default locale's language code is "zh".
 */
package com.ap.android.trunk.sdk.core.utils;

import java.util.Locale;

/**
 * 语言环境工具
 */
public class LocaleUtils {

    public static boolean isChineseLocale() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}

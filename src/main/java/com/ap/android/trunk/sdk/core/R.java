package com.ap.android.trunk.sdk.core;

public final class R {
    public static final class bool {
        public static final int ap_acra_enable_job_service = com.ap.android.trunk.sdk.R.bool.ap_acra_enable_job_service;
        public static final int ap_acra_enable_legacy_service = com.ap.android.trunk.sdk.R.bool.ap_acra_enable_legacy_service;
        public static final int ap_isPhone = com.ap.android.trunk.sdk.R.bool.ap_isPhone;
    }
    public static final class drawable {
        public static final int ap_core_color_light_blue = com.ap.android.trunk.sdk.R.drawable.ap_core_color_light_blue;
    }
    public static final class id {
        public static final int ap_sdk_closeBtn = com.ap.android.trunk.sdk.R.id.ap_sdk_closeBtn;
        public static final int ap_sdk_jsonBtn = com.ap.android.trunk.sdk.R.id.ap_sdk_jsonBtn;
        public static final int ap_sdk_textView = com.ap.android.trunk.sdk.R.id.ap_sdk_textView;
        public static final int ap_sdk_titleView = com.ap.android.trunk.sdk.R.id.ap_sdk_titleView;
    }
    public static final class layout {
        public static final int ap_core_sdk_config = com.ap.android.trunk.sdk.R.layout.ap_core_sdk_config;
    }
}

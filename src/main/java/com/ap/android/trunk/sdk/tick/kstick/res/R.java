package com.ap.android.trunk.sdk.tick.kstick.res;

public final class R {

    public static final class id {

        public static final int root = com.ap.android.trunk.sdk.R.id.root;
        public static final int ksad_app_download = com.ap.android.trunk.sdk.R.id.ksad_app_download;
        public static final int ksad_progress_bar = com.ap.android.trunk.sdk.R.id.ksad_progress_bar;
        public static final int ksad_download_tips_web_card_webView = com.ap.android.trunk.sdk.R.id.ksad_download_tips_web_card_webView;
        public static final int ksad_download_progress = com.ap.android.trunk.sdk.R.id.ksad_download_progress;
        public static final int ksad_app_icon = com.ap.android.trunk.sdk.R.id.ksad_app_icon;
        public static final int ksad_app_name = com.ap.android.trunk.sdk.R.id.ksad_app_name;
        public static final int ksad_download_title_view = com.ap.android.trunk.sdk.R.id.ksad_download_title_view;
        public static final int ksad_compliance_view = com.ap.android.trunk.sdk.R.id.ksad_compliance_view;
        public static final int ksad_download_name = com.ap.android.trunk.sdk.R.id.ksad_download_name;
        public static final int ksad_download_icon = com.ap.android.trunk.sdk.R.id.ksad_download_icon;
        public static final int ksad_download_status = com.ap.android.trunk.sdk.R.id.ksad_download_status;
        public static final int ksad_download_install = com.ap.android.trunk.sdk.R.id.ksad_download_install;
        public static final int ksad_kwad_titlebar_title = com.ap.android.trunk.sdk.R.id.ksad_kwad_titlebar_title;
        public static final int ksad_landing_page_webview = com.ap.android.trunk.sdk.R.id.ksad_landing_page_webview;
        public static final int ksad_foreground_cover = com.ap.android.trunk.sdk.R.id.ksad_foreground_cover;
        public static final int ksad_feed_ad_label = com.ap.android.trunk.sdk.R.id.ksad_feed_ad_label;
        public static final int ksad_landing_page_root = com.ap.android.trunk.sdk.R.id.ksad_landing_page_root;
        public static final int ksad_ad_cover = com.ap.android.trunk.sdk.R.id.ksad_ad_cover;
        public static final int ksad_logo_icon = com.ap.android.trunk.sdk.R.id.ksad_logo_icon;
        public static final int ksad_logo_text = com.ap.android.trunk.sdk.R.id.ksad_logo_text;
        public static final int ksad_logo_container = com.ap.android.trunk.sdk.R.id.ksad_logo_container;
        public static final int ksad_ad_title = com.ap.android.trunk.sdk.R.id.ksad_ad_title;
        public static final int ksad_info_container = com.ap.android.trunk.sdk.R.id.ksad_info_container;
        public static final int ksad_ad_info = com.ap.android.trunk.sdk.R.id.ksad_ad_info;
        public static final int ksad_h5_open = com.ap.android.trunk.sdk.R.id.ksad_h5_open;
        public static final int ksad_video_complete_app_container = com.ap.android.trunk.sdk.R.id.ksad_video_complete_app_container;
        public static final int ksad_video_complete_h5_container = com.ap.android.trunk.sdk.R.id.ksad_video_complete_h5_container;
        public static final int ksad_data_flow_play_tip = com.ap.android.trunk.sdk.R.id.ksad_data_flow_play_tip;
        public static final int ksad_data_flow_play_btn = com.ap.android.trunk.sdk.R.id.ksad_data_flow_play_btn;
        public static final int ksad_data_flow_container = com.ap.android.trunk.sdk.R.id.ksad_data_flow_container;
        public static final int ksad_video_blur_bg = com.ap.android.trunk.sdk.R.id.ksad_video_blur_bg;
        public static final int ksad_video_first_frame = com.ap.android.trunk.sdk.R.id.ksad_video_first_frame;
        public static final int ksad_video_player = com.ap.android.trunk.sdk.R.id.ksad_video_player;
        public static final int ksad_video_error_container = com.ap.android.trunk.sdk.R.id.ksad_video_error_container;
        public static final int ksad_video_network_unavailable = com.ap.android.trunk.sdk.R.id.ksad_video_network_unavailable;
        public static final int ksad_normal_text = com.ap.android.trunk.sdk.R.id.ksad_normal_text;
        public static final int ksad_video_container = com.ap.android.trunk.sdk.R.id.ksad_video_container;
        public static final int ksad_video_cover = com.ap.android.trunk.sdk.R.id.ksad_video_cover;
        public static final int ksad_video_cover_image = com.ap.android.trunk.sdk.R.id.ksad_video_cover_image;
        public static final int ksad_video_progress = com.ap.android.trunk.sdk.R.id.ksad_video_progress;
        public static final int ksad_video_webview = com.ap.android.trunk.sdk.R.id.ksad_video_webview;
        public static final int ksad_video_webView = com.ap.android.trunk.sdk.R.id.ksad_video_webView;
        public static final int ksad_ad_land_page_native = com.ap.android.trunk.sdk.R.id.ksad_ad_land_page_native;
        public static final int ksad_back_icon = com.ap.android.trunk.sdk.R.id.ksad_back_icon;
        public static final int ksad_land_page_logo = com.ap.android.trunk.sdk.R.id.ksad_land_page_logo;
        public static final int ksad_message_toast_txt = com.ap.android.trunk.sdk.R.id.ksad_message_toast_txt;
        public static final int ksad_web_card_container = com.ap.android.trunk.sdk.R.id.ksad_web_card_container;
        public static final int ksad_download_percent_num = com.ap.android.trunk.sdk.R.id.ksad_download_percent_num;
        public static final int ksad_download_size = com.ap.android.trunk.sdk.R.id.ksad_download_size;
        public static final int ksad_download_control_view = com.ap.android.trunk.sdk.R.id.ksad_download_control_view;
        public static final int ksad_download_control_bg_image = com.ap.android.trunk.sdk.R.id.ksad_download_control_bg_image;
        public static final int ksad_download_control_btn = com.ap.android.trunk.sdk.R.id.ksad_download_control_btn;
        public static final int ksad_install_tips_icon = com.ap.android.trunk.sdk.R.id.ksad_install_tips_icon;
        public static final int ksad_install_tips_content = com.ap.android.trunk.sdk.R.id.ksad_install_tips_content;
        public static final int ksad_install_tips_install = com.ap.android.trunk.sdk.R.id.ksad_install_tips_install;
        public static final int ksad_install_tips_close = com.ap.android.trunk.sdk.R.id.ksad_install_tips_close;
        public static final int ksad_recycler_container = com.ap.android.trunk.sdk.R.id.ksad_recycler_container;
        public static final int ksad_recycler_view = com.ap.android.trunk.sdk.R.id.ksad_recycler_view;
        public static final int ksad_root_container = com.ap.android.trunk.sdk.R.id.ksad_root_container;
        public static final int ksad_kwad_web_title_bar = com.ap.android.trunk.sdk.R.id.ksad_kwad_web_title_bar;
        public static final int ksad_kwad_web_titlebar = com.ap.android.trunk.sdk.R.id.ksad_kwad_web_titlebar;
        public static final int ksad_kwad_web_navi_back = com.ap.android.trunk.sdk.R.id.ksad_kwad_web_navi_back;
        public static final int ksad_kwad_web_navi_close = com.ap.android.trunk.sdk.R.id.ksad_kwad_web_navi_close;
        public static final int ksad_web_tip_bar = com.ap.android.trunk.sdk.R.id.ksad_web_tip_bar;
        public static final int ksad_web_tip_close_btn = com.ap.android.trunk.sdk.R.id.ksad_web_tip_close_btn;
        public static final int ksad_web_tip_bar_textview = com.ap.android.trunk.sdk.R.id.ksad_web_tip_bar_textview;
        public static final int ksad_web_download_container = com.ap.android.trunk.sdk.R.id.ksad_web_download_container;
        public static final int ksad_web_download_progress = com.ap.android.trunk.sdk.R.id.ksad_web_download_progress;
        public static final int ksad_exit_intercept_dialog_layout = com.ap.android.trunk.sdk.R.id.ksad_exit_intercept_dialog_layout;
        public static final int ksad_web_exit_intercept_negative_btn = com.ap.android.trunk.sdk.R.id.ksad_web_exit_intercept_negative_btn;
        public static final int ksad_web_exit_intercept_positive_btn = com.ap.android.trunk.sdk.R.id.ksad_web_exit_intercept_positive_btn;
        public static final int ksad_no_title_common_negative_btn = com.ap.android.trunk.sdk.R.id.ksad_no_title_common_negative_btn;
        public static final int ksad_no_title_common_positive_btn = com.ap.android.trunk.sdk.R.id.ksad_no_title_common_positive_btn;
        public static final int ksad_no_title_common_content_text = com.ap.android.trunk.sdk.R.id.ksad_no_title_common_content_text;
        public static final int ksad_no_title_common_content_layout = com.ap.android.trunk.sdk.R.id.ksad_no_title_common_content_layout;
        public static final int ksad_exit_intercept_content_layout = com.ap.android.trunk.sdk.R.id.ksad_exit_intercept_content_layout;
        public static final int ksad_no_title_common_dialog_layout = com.ap.android.trunk.sdk.R.id.ksad_no_title_common_dialog_layout;


    }

    public static final class layout {

        public static final int ap_kstad_activity_land_page_horizontal = com.ap.android.trunk.sdk.R.layout.ap_kstad_activity_land_page_horizontal;
        public static final int ap_kstad_detail_webview = com.ap.android.trunk.sdk.R.layout.ap_kstad_detail_webview;
        public static final int ap_kstad_activity_ad_webview = com.ap.android.trunk.sdk.R.layout.ap_kstad_activity_ad_webview;
        public static final int ap_kstad_content_alliance_toast = com.ap.android.trunk.sdk.R.layout.ap_kstad_content_alliance_toast;
        public static final int ap_kstad_native_video_layout = com.ap.android.trunk.sdk.R.layout.ap_kstad_native_video_layout;
        public static final int ap_kstad_notification_download_completed = com.ap.android.trunk.sdk.R.layout.ap_kstad_notification_download_completed;
        public static final int ap_kstad_notification_download_progress_with_control = com.ap.android.trunk.sdk.R.layout.ap_kstad_notification_download_progress_with_control;
        public static final int ap_kstad_notification_download_progress_without_control = com.ap.android.trunk.sdk.R.layout.ap_kstad_notification_download_progress_without_control;
        public static final int ap_kstad_activity_ad_land_page = com.ap.android.trunk.sdk.R.layout.ap_kstad_activity_ad_land_page;
        public static final int ap_kstad_activity_ad_video_webview = com.ap.android.trunk.sdk.R.layout.ap_kstad_activity_ad_video_webview;
        public static final int ap_kstad_ad_land_page_native = com.ap.android.trunk.sdk.R.layout.ap_kstad_ad_land_page_native;
        public static final int ap_kstad_logo_layout = com.ap.android.trunk.sdk.R.layout.ap_kstad_logo_layout;
        public static final int ap_kstad_content_alliance_toast_2 = com.ap.android.trunk.sdk.R.layout.ap_kstad_content_alliance_toast_2;
        public static final int ap_kstad_download_dialog_layout = com.ap.android.trunk.sdk.R.layout.ap_kstad_download_dialog_layout;
        public static final int ap_kstad_download_progress_layout = com.ap.android.trunk.sdk.R.layout.ap_kstad_download_progress_layout;
        public static final int ap_kstad_install_tips = com.ap.android.trunk.sdk.R.layout.ap_kstad_install_tips;
        public static final int ap_kstad_datail_webview_container = com.ap.android.trunk.sdk.R.layout.ap_kstad_datail_webview_container;
        public static final int ap_kstad_web_exit_intercept_content_layout = com.ap.android.trunk.sdk.R.layout.ap_kstad_web_exit_intercept_content_layout;
        public static final int ap_kstad_no_title_common_dialog_content_layout = com.ap.android.trunk.sdk.R.layout.ap_kstad_no_title_common_dialog_content_layout;

    }


}

package com.ap.android.trunk.sdk.ad.nativ;

public final class R {

	public static final class anim {
		/**
		 * xml 界面类似dialog的弹出动画
		 */
		public static final int ap_ad_activity_dialog_in = com.ap.android.trunk.sdk.R.anim.ap_ad_activity_dialog_in;
		/**
		 * xml 界面类似dialog的退出动画
		 */
		public static final int ap_ad_activity_dialog_out = com.ap.android.trunk.sdk.R.anim.ap_ad_activity_dialog_out;
	}

	public static final class bool {
		public static final int ap_acra_enable_job_service = com.ap.android.trunk.sdk.R.bool.ap_acra_enable_job_service;
		public static final int ap_acra_enable_legacy_service = com.ap.android.trunk.sdk.R.bool.ap_acra_enable_legacy_service;
		/**
		 * 手机为true，平板为false。
		 */
		public static final int ap_isPhone = com.ap.android.trunk.sdk.R.bool.ap_isPhone;
	}

	public static final class dimen {
		/**
		 * 关闭按钮宽高
		 */
		public static final int ap_ad_close_btn_wh = com.ap.android.trunk.sdk.R.dimen.ap_ad_close_btn_wh;
		/**
		 * 关闭按钮距右和顶部距离
		 */
		public static final int ap_ad_close_btn_rt = com.ap.android.trunk.sdk.R.dimen.ap_ad_close_btn_rt;
		/**
		 * 应用图标宽高
		 */
		public static final int ap_app_info_icon_img_wh = com.ap.android.trunk.sdk.R.dimen.ap_app_info_icon_img_wh;
		/**
		 * 应用名称文本字体大小
		 */
		public static final int ap_app_info_name_text_size = com.ap.android.trunk.sdk.R.dimen.ap_app_info_name_text_size;
		/**
		 * 应用描述文本字体大小
		 */
		public static final int ap_app_info_desc_text_size = com.ap.android.trunk.sdk.R.dimen.ap_app_info_desc_text_size;
	}

	public static final class drawable {
		/**
		 * 关闭按钮图标
		 */
		public static final int ap_ad_close = com.ap.android.trunk.sdk.R.drawable.ap_ad_close;
		/**
		 * 视频静音状态
		 */
		public static final int ap_ad_mute = com.ap.android.trunk.sdk.R.drawable.ap_ad_mute;
		/**
		 * 广告标示
		 */
		public static final int ap_ad_mark = com.ap.android.trunk.sdk.R.drawable.ap_ad_mark;
		/**
		 * Banner类型标示
		 */
		public static final int ap_ad_mark_banner = com.ap.android.trunk.sdk.R.drawable.ap_ad_mark_banner;
		/**
		 * 英文标示图标
		 */
		public static final int ap_ad_mark_en = com.ap.android.trunk.sdk.R.drawable.ap_ad_mark_en;
		/**
		 * 下载按钮背景
		 */
		public static final int ap_ad_download_btn_bg = com.ap.android.trunk.sdk.R.drawable.ap_ad_download_btn_bg;
		/**
		 * 视频播放读取中
		 */
		public static final int ap_ad_loading = com.ap.android.trunk.sdk.R.drawable.ap_ad_loading;
		/**
		 * 下载对话框背景
		 */
		public static final int ap_ad_download_dialog_bg = com.ap.android.trunk.sdk.R.drawable.ap_ad_download_dialog_bg;
		/**
		 * WebView返回
		 */
		public static final int ap_ad_downalod_webview_back = com.ap.android.trunk.sdk.R.drawable.ap_ad_downalod_webview_back;
		/**
		 * WebView 关闭按钮
		 */
		public static final int ap_webview_close = com.ap.android.trunk.sdk.R.drawable.ap_webview_close;
		/**
		 * 下拉列表-向下箭头
		 */
		public static final int ap_ad_download_list_arrow = com.ap.android.trunk.sdk.R.drawable.ap_ad_download_list_arrow;
		/**
		 * 下载列表-下拉背景
		 */
		public static final int ap_ad_download_list_pull = com.ap.android.trunk.sdk.R.drawable.ap_ad_download_list_pull;
		/**
		 * ProgressBar显示样式 selector
		 */
		public static final int ap_ad_pb_selector = com.ap.android.trunk.sdk.R.drawable.ap_ad_pb_selector;
		/**
		 * 视频有声状态
		 */
		public static final int ap_ad_voice = com.ap.android.trunk.sdk.R.drawable.ap_ad_voice;
		/**
		 * 落地页 Toast 的 Icon
		 */
		public static final int ap_ad_toast_icon = com.ap.android.trunk.sdk.R.drawable.ap_ad_toast_icon;
		/**
		 * 落地页 Toast 的背景颜色
		 */
		public static final int ap_ad_toast_bg = com.ap.android.trunk.sdk.R.drawable.ap_ad_toast_bg;
		/**
		 * 视频插页广告的倒计时
		 */
		public static final int ap_ad_video_count = com.ap.android.trunk.sdk.R.drawable.ap_ad_video_count;
		public static final int ap_ad_phone_shake = com.ap.android.trunk.sdk.R.drawable.ap_ad_phone_shake;
		/**
		 * 摇一摇背景
		 */
		public static final int ap_ad_shake_bg_shape = com.ap.android.trunk.sdk.R.drawable.ap_ad_shake_bg_shape;
		/**
		 * APPWALL 默认按钮 样式资源
		 */
		public static final int ap_ad_wall_btn = com.ap.android.trunk.sdk.R.drawable.ap_ad_wall_btn;
		/**
		 * APPWALL 不可点击按钮 样式资源
		 */
		public static final int ap_ad_wall_btn_disable = com.ap.android.trunk.sdk.R.drawable.ap_ad_wall_btn_disable;
		/**
		 * APPWALL 可点击按钮 样式资源
		 */
		public static final int ap_ad_wall_btn_enable = com.ap.android.trunk.sdk.R.drawable.ap_ad_wall_btn_enable;
		/**
		 * 浅蓝色
		 */
		public static final int ap_core_color_light_blue = com.ap.android.trunk.sdk.R.drawable.ap_core_color_light_blue;
		/**
		 * 旋转箭头
		 */
		public static final int ap_ad_rotate_arrow = com.ap.android.trunk.sdk.R.drawable.ap_ad_rotate_arrow;
		/**
		 * 旋转手机图标
		 */
		public static final int ap_ad_rotate_phone = com.ap.android.trunk.sdk.R.drawable.ap_ad_rotate_phone;
	}

	public static final class id {
		/**
		 * WebView 网页加载失败提示窗
		 */
		public static final int ap_download_webview_error_tips = com.ap.android.trunk.sdk.R.id.ap_download_webview_error_tips;
		/**
		 * NativeExpress 视频容器
		 */
		public static final int ap_e_native_express_video_view = com.ap.android.trunk.sdk.R.id.ap_e_native_express_video_view;
		/**
		 * LogView title
		 */
		public static final int ap_sdk_titleView = com.ap.android.trunk.sdk.R.id.ap_sdk_titleView;
		/**
		 * LogView jsonBtn
		 */
		public static final int ap_sdk_jsonBtn = com.ap.android.trunk.sdk.R.id.ap_sdk_jsonBtn;
		/**
		 * LogView textView
		 */
		public static final int ap_sdk_textView = com.ap.android.trunk.sdk.R.id.ap_sdk_textView;
		/**
		 * LogView closeBtn
		 */
		public static final int ap_sdk_closeBtn = com.ap.android.trunk.sdk.R.id.ap_sdk_closeBtn;
		/**
		 * SDK 消息提示框 文本控件
		 */
		public static final int ap_ad_toast_tipsView = com.ap.android.trunk.sdk.R.id.ap_ad_toast_tipsView;
		/**
		 * 应用图标控件
		 */
		public static final int ap_app_info_icon_img = com.ap.android.trunk.sdk.R.id.ap_app_info_icon_img;
		/**
		 * 应用名称控件
		 */
		public static final int ap_app_info_app_name_text = com.ap.android.trunk.sdk.R.id.ap_app_info_app_name_text;
		/**
		 * 应用描述控件
		 */
		public static final int ap_app_info_desc_text = com.ap.android.trunk.sdk.R.id.ap_app_info_desc_text;
		/**
		 * 应用按钮控件
		 */
		public static final int ap_app_info_action_btn = com.ap.android.trunk.sdk.R.id.ap_app_info_action_btn;
		/**
		 * 获取星级控件
		 */
		public static final int ap_app_info_rating_start_view = com.ap.android.trunk.sdk.R.id.ap_app_info_rating_start_view;
		/**
		 * 获取文字控件
		 */
		public static final int ap_app_info_rating_text = com.ap.android.trunk.sdk.R.id.ap_app_info_rating_text;
		/**
		 * 插页根布局（不带app信息）
		 */
		public static final int ap_interstitial_root_view = com.ap.android.trunk.sdk.R.id.ap_interstitial_root_view;
		/**
		 * 插页关闭按钮（不带app信息）
		 */
		public static final int ap_interstitial_closeView = com.ap.android.trunk.sdk.R.id.ap_interstitial_closeView;
		/**
		 * 插页广告容器（不带app信息）
		 */
		public static final int ap_interstitial_adContainer = com.ap.android.trunk.sdk.R.id.ap_interstitial_adContainer;
		public static final int ap_interstitial_app_info_view = com.ap.android.trunk.sdk.R.id.ap_interstitial_app_info_view;
		/**
		 * 插页----横屏---广告容器
		 */
		public static final int ap_interstitial_land_adContainer = com.ap.android.trunk.sdk.R.id.ap_interstitial_land_adContainer;
		/**
		 * 插页（带app信息）----根布局
		 */
		public static final int ap_interstitial_include_mode_view = com.ap.android.trunk.sdk.R.id.ap_interstitial_include_mode_view;
		/**
		 * 插页（带app信息）----横屏---根布局
		 */
		public static final int ap_interstitial_land_rootLayout = com.ap.android.trunk.sdk.R.id.ap_interstitial_land_rootLayout;
		/**
		 * 插页（带app信息）----横屏---标志
		 */
		public static final int ap_interstitial_land_mark_view = com.ap.android.trunk.sdk.R.id.ap_interstitial_land_mark_view;
		/**
		 * 插页（带app信息）----横屏---app信息
		 */
		public static final int ap_interstitial_land_app_info_view = com.ap.android.trunk.sdk.R.id.ap_interstitial_land_app_info_view;
		/**
		 * 插页（带app信息）----竖屏---根布局
		 */
		public static final int ap_interstitial_portrait_rootLayout = com.ap.android.trunk.sdk.R.id.ap_interstitial_portrait_rootLayout;
		/**
		 * 插页（带app信息）----竖屏---广告容器
		 */
		public static final int ap_interstitial_portrait_ad_container_layout = com.ap.android.trunk.sdk.R.id.ap_interstitial_portrait_ad_container_layout;
		/**
		 * 插页（带app信息）----竖屏---标志
		 */
		public static final int ap_interstitial_portrait_bottom_mark_view = com.ap.android.trunk.sdk.R.id.ap_interstitial_portrait_bottom_mark_view;
		/**
		 * 插页（带app信息）----竖屏---app信息
		 */
		public static final int ap_interstitial_portrait_bottom_app_info_view = com.ap.android.trunk.sdk.R.id.ap_interstitial_portrait_bottom_app_info_view;
		/**
		 * 插页（带app信息）只有Banner和screenshots
		 */
		public static final int ap_interstitial_portrait_rootLayout_style_onlyScreenshots = com.ap.android.trunk.sdk.R.id.ap_interstitial_portrait_rootLayout_style_onlyScreenshots;
		/**
		 * 插页（带app信息）只有Banner和screenshots
		 */
		public static final int ap_interstitial_portrait_style_onlyScreenshots_ad_container = com.ap.android.trunk.sdk.R.id.ap_interstitial_portrait_style_onlyScreenshots_ad_container;
		/**
		 * webview 是关闭按钮<br>
		 */
		public static final int ap_ad_webview_closeBtn = com.ap.android.trunk.sdk.R.id.ap_ad_webview_closeBtn;
		public static final int ap_ad_webview_loading = com.ap.android.trunk.sdk.R.id.ap_ad_webview_loading;
		/**
		 * webview 是进度条
		 */
		public static final int ap_ad_webview_progressView = com.ap.android.trunk.sdk.R.id.ap_ad_webview_progressView;
		/**
		 * webview 是标题栏
		 */
		public static final int ap_ad_webview_titleView = com.ap.android.trunk.sdk.R.id.ap_ad_webview_titleView;
		/**
		 * webview
		 */
		public static final int ap_ad_webview_webview = com.ap.android.trunk.sdk.R.id.ap_ad_webview_webview;
		/**
		 * 确认对话框取消按钮
		 */
		public static final int ap_ad_confirm_dialog_cancelBtn = com.ap.android.trunk.sdk.R.id.ap_ad_confirm_dialog_cancelBtn;
		/**
		 * 确认对话框消息文本栏
		 */
		public static final int ap_ad_confirm_dialog_msgView = com.ap.android.trunk.sdk.R.id.ap_ad_confirm_dialog_msgView;
		/**
		 * 确认对话框确认按钮
		 */
		public static final int ap_ad_confirm_dialog_okBtn = com.ap.android.trunk.sdk.R.id.ap_ad_confirm_dialog_okBtn;
		public static final int ap_ad_loading_dialog_msgView = com.ap.android.trunk.sdk.R.id.ap_ad_loading_dialog_msgView;
		public static final int ap_ad_loading_dialog_pb = com.ap.android.trunk.sdk.R.id.ap_ad_loading_dialog_pb;
		public static final int ap_ad_end_card_web_view = com.ap.android.trunk.sdk.R.id.ap_ad_end_card_web_view;
		public static final int ap_ad_end_card_progress_bar = com.ap.android.trunk.sdk.R.id.ap_ad_end_card_progress_bar;
		public static final int ap_download_toolbar_title = com.ap.android.trunk.sdk.R.id.ap_download_toolbar_title;
		public static final int ap_download_app_webview_layout = com.ap.android.trunk.sdk.R.id.ap_download_app_webview_layout;
		public static final int ap_download_app_webview = com.ap.android.trunk.sdk.R.id.ap_download_app_webview;
		public static final int ap_download_web_black = com.ap.android.trunk.sdk.R.id.ap_download_web_black;
		public static final int ap_download_webview_loading = com.ap.android.trunk.sdk.R.id.ap_download_webview_loading;
		public static final int ap_download_app_info_layout = com.ap.android.trunk.sdk.R.id.ap_download_app_info_layout;
		public static final int ap_download_app_name = com.ap.android.trunk.sdk.R.id.ap_download_app_name;
		public static final int ap_download_app_size = com.ap.android.trunk.sdk.R.id.ap_download_app_size;
		public static final int ap_download_app_version = com.ap.android.trunk.sdk.R.id.ap_download_app_version;
		public static final int ap_download_app_dev = com.ap.android.trunk.sdk.R.id.ap_download_app_dev;
		public static final int ap_download_app_privacy = com.ap.android.trunk.sdk.R.id.ap_download_app_privacy;
		public static final int ap_download_app_permission_layout = com.ap.android.trunk.sdk.R.id.ap_download_app_permission_layout;
		public static final int ap_download_app_permission_tv = com.ap.android.trunk.sdk.R.id.ap_download_app_permission_tv;
		public static final int ap_download_app_permission_arrow = com.ap.android.trunk.sdk.R.id.ap_download_app_permission_arrow;
		public static final int ap_download_app_permission = com.ap.android.trunk.sdk.R.id.ap_download_app_permission;
		public static final int ap_download_app_download_btn = com.ap.android.trunk.sdk.R.id.ap_download_app_download_btn;
		public static final int ap_download_app_close = com.ap.android.trunk.sdk.R.id.ap_download_app_close;
		/**
		 * 自适应视频容器(包含视频,应用信息,运营商,关闭按钮等元素)
		 */
		public static final int ap_api_ad_video_land_rootLayout = com.ap.android.trunk.sdk.R.id.ap_api_ad_video_land_rootLayout;
		/**
		 * 视频广告容器
		 */
		public static final int ap_api_ad_video_land_ad_container = com.ap.android.trunk.sdk.R.id.ap_api_ad_video_land_ad_container;
		/**
		 * 运营商标示符
		 */
		public static final int ap_api_ad_video_land_mark_view = com.ap.android.trunk.sdk.R.id.ap_api_ad_video_land_mark_view;
		/**
		 * 应用信息容器
		 */
		public static final int ap_api_ad_video_land_app_info_view = com.ap.android.trunk.sdk.R.id.ap_api_ad_video_land_app_info_view;
		/**
		 * 自适应视频容器(包含视频,应用信息,运营商,关闭按钮等元素)
		 */
		public static final int ap_api_ad_video_portrait_rootLayout = com.ap.android.trunk.sdk.R.id.ap_api_ad_video_portrait_rootLayout;
		/**
		 * 视频广告容器
		 */
		public static final int ap_api_ad_video_portrait_adContainer = com.ap.android.trunk.sdk.R.id.ap_api_ad_video_portrait_adContainer;
		/**
		 * 视频下方应用信息容器
		 */
		public static final int ap_api_ad_video_portrait_bottom_view = com.ap.android.trunk.sdk.R.id.ap_api_ad_video_portrait_bottom_view;
		/**
		 * 应用信息容器
		 */
		public static final int ap_api_ad_video_portrait_app_info_view = com.ap.android.trunk.sdk.R.id.ap_api_ad_video_portrait_app_info_view;
		/**
		 * 跳过按钮
		 */
		public static final int ap_api_ad_video_skipBtn = com.ap.android.trunk.sdk.R.id.ap_api_ad_video_skipBtn;
		/**
		 * 静音
		 */
		public static final int ap_api_ad_video_volumeView = com.ap.android.trunk.sdk.R.id.ap_api_ad_video_volumeView;
		/**
		 * 关闭
		 */
		public static final int ap_api_ad_video_close = com.ap.android.trunk.sdk.R.id.ap_api_ad_video_close;
		/**
		 * 倒计时
		 */
		public static final int ap_api_ad_video_countdownView = com.ap.android.trunk.sdk.R.id.ap_api_ad_video_countdownView;
		/**
		 * 只有动态改变视频View大小使用
		 */
		public static final int ap_api_ad_video_portrait_bottom_mark_view = com.ap.android.trunk.sdk.R.id.ap_api_ad_video_portrait_bottom_mark_view;
		/**
		 * 只有动态改变视频View大小使用
		 */
		public static final int ap_api_ad_video_portrait_bottom_app_info_view = com.ap.android.trunk.sdk.R.id.ap_api_ad_video_portrait_bottom_app_info_view;
		/**
		 * 只有动态改变视频View大小使用
		 */
		public static final int ap_api_ad_video_portrait_rootLayout_style_onlyVideo = com.ap.android.trunk.sdk.R.id.ap_api_ad_video_portrait_rootLayout_style_onlyVideo;
		/**
		 * 只有动态改变视频View大小使用
		 */
		public static final int ap_api_ad_video_portrait_style_onlyVideo_ad_container = com.ap.android.trunk.sdk.R.id.ap_api_ad_video_portrait_style_onlyVideo_ad_container;
		/**
		 * 切换样式使用
		 */
		public static final int ap_api_ad_video_portrait_ad_container_layout = com.ap.android.trunk.sdk.R.id.ap_api_ad_video_portrait_ad_container_layout;
		public static final int ap_ad_native_end_card_action_btn = com.ap.android.trunk.sdk.R.id.ap_ad_native_end_card_action_btn;
		public static final int ap_ad_native_end_card_screenshots_view = com.ap.android.trunk.sdk.R.id.ap_ad_native_end_card_screenshots_view;
		public static final int ap_ad_native_end_card_app_icon_view = com.ap.android.trunk.sdk.R.id.ap_ad_native_end_card_app_icon_view;
		public static final int ap_ad_native_end_card_app_title_view = com.ap.android.trunk.sdk.R.id.ap_ad_native_end_card_app_title_view;
		public static final int ap_ad_native_end_card_greater_80_layout = com.ap.android.trunk.sdk.R.id.ap_ad_native_end_card_greater_80_layout;
		public static final int ap_ad_native_end_card_style = com.ap.android.trunk.sdk.R.id.ap_ad_native_end_card_style;
	}
	public static final class layout {
		/**
		 * SDK Log界面
		 */
		public static final int ap_core_sdk_config = com.ap.android.trunk.sdk.R.layout.ap_core_sdk_config;
		/**
		 * SDK 消息提示框
		 */
		public static final int ap_ad_toast = com.ap.android.trunk.sdk.R.layout.ap_ad_toast;
		/**
		 * WebView aty
		 */
		public static final int ap_ad_webview = com.ap.android.trunk.sdk.R.layout.ap_ad_webview;
		/**
		 * 下载应用弹窗
		 */
		public static final int ap_download_dialog = com.ap.android.trunk.sdk.R.layout.ap_download_dialog;
		/**
		 * 应用信息样式：无评论（A）
		 */
		public static final int ap_ad_app_info_style_no_comments_a = com.ap.android.trunk.sdk.R.layout.ap_ad_app_info_style_no_comments_a;
		/**
		 * 应用信息样式：无评论（B）
		 */
		public static final int ap_ad_app_info_style_no_comments_b = com.ap.android.trunk.sdk.R.layout.ap_ad_app_info_style_no_comments_b;
		/**
		 * 应用信息样式：有评论（C）
		 */
		public static final int ap_ad_app_info_style_comments_c = com.ap.android.trunk.sdk.R.layout.ap_ad_app_info_style_comments_c;
		/**
		 * 应用信息样式：无评论（C）
		 */
		public static final int ap_ad_app_info_style_no_comments_c = com.ap.android.trunk.sdk.R.layout.ap_ad_app_info_style_no_comments_c;
		/**
		 * 应用信息样式：有评论（A）
		 */
		public static final int ap_ad_app_info_style_comments_a = com.ap.android.trunk.sdk.R.layout.ap_ad_app_info_style_comments_a;
		/**
		 * 应用信息样式：有评论（B）
		 */
		public static final int ap_ad_app_info_style_comments_b = com.ap.android.trunk.sdk.R.layout.ap_ad_app_info_style_comments_b;
		/**
		 * 应用信息样式：仅IconView版本
		 */
		public static final int ap_ad_app_info_style_iconview = com.ap.android.trunk.sdk.R.layout.ap_ad_app_info_style_iconview;
		/**
		 * 应用信息样式：仅StarView版本
		 */
		public static final int ap_ad_app_info_style_starview = com.ap.android.trunk.sdk.R.layout.ap_ad_app_info_style_starview;
		/**
		 * 应用信息样式：D
		 */
		public static final int ap_ad_app_info_style_d = com.ap.android.trunk.sdk.R.layout.ap_ad_app_info_style_d;
		/**
		 * 插页aty（不带app信息）
		 */
		public static final int ap_ad_interstitial = com.ap.android.trunk.sdk.R.layout.ap_ad_interstitial;
		/**
		 * ad video（带app信息）
		 */
		public static final int ap_ad_api_video = com.ap.android.trunk.sdk.R.layout.ap_ad_api_video;
		public static final int ap_ad_confirm_dialog = com.ap.android.trunk.sdk.R.layout.ap_ad_confirm_dialog;
		public static final int ap_ad_loading_dialog = com.ap.android.trunk.sdk.R.layout.ap_ad_loading_dialog;
		public static final int ap_ad_endcard_webview = com.ap.android.trunk.sdk.R.layout.ap_ad_endcard_webview;
		public static final int ap_ad_native_express_video_view = com.ap.android.trunk.sdk.R.layout.ap_ad_native_express_video_view;
		public static final int ap_ad_native_endcard = com.ap.android.trunk.sdk.R.layout.ap_ad_native_endcard;
		public static final int ap_ad_native_endcard_more_than_80_or_less_than180 = com.ap.android.trunk.sdk.R.layout.ap_ad_native_endcard_more_than_80_or_less_than180;
		public static final int ap_ad_native_endcard_less_than_80 = com.ap.android.trunk.sdk.R.layout.ap_ad_native_endcard_less_than_80;
		public static final int ap_ad_native_endcard_more_than_180 = com.ap.android.trunk.sdk.R.layout.ap_ad_native_endcard_more_than_180;
	}
	public static final class string {

		/**
		 * 下载应用弹窗：应用名称
		 */
		public static final int ap_download_dialog_app_name = com.ap.android.trunk.sdk.R.string.ap_download_dialog_app_name;

		/**
		 * 下载应用弹窗：版本
		 */
		public static final int ap_download_dialog_app_version = com.ap.android.trunk.sdk.R.string.ap_download_dialog_app_version;

		/**
		 * 下载应用弹窗：大小
		 */
		public static final int ap_download_dialog_app_size = com.ap.android.trunk.sdk.R.string.ap_download_dialog_app_size;

		/**
		 * 下载应用弹窗：开发者
		 */
		public static final int ap_download_dialog_app_corp = com.ap.android.trunk.sdk.R.string.ap_download_dialog_app_corp;


		/**
		 * 下载应用弹窗：应用信息
		 */
		public static final int ap_download_dialog_toolbar_title_app_info = com.ap.android.trunk.sdk.R.string.ap_download_dialog_toolbar_title_app_info;

		/**
		 * 下载应用弹窗：隐私政策
		 */
		public static final int ap_download_dialog_toolbar_title_privacy = com.ap.android.trunk.sdk.R.string.ap_download_dialog_toolbar_title_privacy;


		/**
		 * 插页焦点图界面，下载按钮
		 */
		public static final int ap_interstitial_download_btn_txt = com.ap.android.trunk.sdk.R.string.ap_interstitial_download_btn_txt;
		public static final int ap_interstitial_desc_default_txt = com.ap.android.trunk.sdk.R.string.ap_interstitial_desc_default_txt;
        public static final int ap_interstitial_title_default_txt = com.ap.android.trunk.sdk.R.string.ap_interstitial_title_default_txt;
	}
	public static final class style {
		/**
		 * 普通的对话框
		 */
		public static final int ap_ad_confirmDialog_withBar = com.ap.android.trunk.sdk.R.style.ap_ad_confirmDialog_withBar;
		/**
		 * 全屏对话框
		 */
		public static final int ap_ad_confirmDialog_fullScreen = com.ap.android.trunk.sdk.R.style.ap_ad_confirmDialog_fullScreen;
		/**
		 * Activity转Dialog的Style
		 */
		public static final int ap_ad_activity_to_dialog_style = com.ap.android.trunk.sdk.R.style.ap_ad_activity_to_dialog_style;
		/**
		 * ProgressBar 显示样式
		 */
		public static final int ap_pb = com.ap.android.trunk.sdk.R.style.ap_pb;
		/**
		 * 自适应视频 的跳过样式
		 */
		public static final int ap_ad_video_skip_btn_style = com.ap.android.trunk.sdk.R.style.ap_ad_video_skip_btn_style;
		/**
		 * 自适应视频 的倒计时样式
		 */
		public static final int ap_ad_video_countdown_view_style = com.ap.android.trunk.sdk.R.style.ap_ad_video_countdown_view_style;
		/**
		 * 自适应视频 的Volume样式
		 */
		public static final int ap_ad_volume_btn_style = com.ap.android.trunk.sdk.R.style.ap_ad_volume_btn_style;
		/**
		 * 关闭按钮样式
		 */
		public static final int ap_ad_close_btn_style = com.ap.android.trunk.sdk.R.style.ap_ad_close_btn_style;
		/**
		 * 插页样式
		 */
		public static final int ap_interstitial = com.ap.android.trunk.sdk.R.style.ap_interstitial;

		/**
		 * 插页动画样式
		 */
		public static final int ap_ad_activity_to_dialog_anim = com.ap.android.trunk.sdk.R.style.ap_ad_activity_to_dialog_anim;
	}
	public static final class xml {
		public static final int ap_ad_file_path = com.ap.android.trunk.sdk.R.xml.ap_ad_file_path;
	}
}

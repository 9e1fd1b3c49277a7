/*
 * Holds the SDK's ad configuration in one process-wide AdConfig and answers feature-switch
 * questions from it. parseConfig turns a JSON document into three parts: global switches in
 * GlobalConfig, per-ad-type switches in SiteStatus, and a list of AdStrategy entries, each tied to
 * a set of seat ids. The per-seat getters resolve a seat through findStrategy and fall back to
 * fixed defaults when no strategy matches or a value is out of range. Every getter reads whatever
 * the last parseConfig call left, so callers see the field defaults until a config has been
 * parsed.
 */
package com.tencent.klevin.base.config;

import com.tencent.klevin.ads.model.AdType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {

    /**
     * Seconds. parseConfig resets it to 86400 whenever the key is absent, unlike the nested
     * sections, which keep their earlier values when their whole object is missing.
     */
    public long requestInterval = 86400; // 请求间隔配置（s）
    public GlobalConfig globalConfig = new GlobalConfig(); // 全局配置
    public SiteStatus siteStatus = new SiteStatus(); // 广告位配置
    /**
     * Rebuilt from scratch by every parseConfig call; findStrategy scans it in the order the JSON
     * array gave.
     */
    public List<AdStrategy> strategies =  new ArrayList<>(); // 广告配置

    public static volatile AdConfig instance;

    /**
     * Lazily creates the shared instance with double-checked locking; the volatile field makes the
     * fully built object visible to threads that skip the lock.
     */
    public static AdConfig getInstance() {
        if (null == instance) {
            synchronized (AdConfig.class) {
                if (null == instance) {
                    instance = new AdConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 解析广告策略配置
     *
     * */
    public boolean parseConfig(String config) {
        // Fields are written in place as the JSON is read, so a false return can follow updates
        // already made to requestInterval, the sections and a partly rebuilt strategies list.
        // Causes include malformed JSON, a non-numeric entry in "teamplate" or a non-object in
        // "template_list". Every exception is caught and printed, never thrown to the caller.
        try {
            JSONObject jsonObject = new JSONObject(config);
            this.requestInterval = jsonObject.optLong("request_interval", 86400);

            // 解析全局配置
            JSONObject adGlobalConfig = jsonObject.optJSONObject("klevinsdk");
            // Inside a present object, an absent key gets the stated default rather than the
            // previous value; an absent "klevinsdk" object leaves every global field as it was.
            if (adGlobalConfig != null) {
                globalConfig.configVersion = adGlobalConfig.optString("config_ver");
                globalConfig.adTotalStatus = adGlobalConfig.optInt("ad_total_status", 1);
                globalConfig.adExpireTime = adGlobalConfig.optLong("ad_expire_time", 10800);
                globalConfig.fileLogLevel = adGlobalConfig.optInt("file_log_level", 4);
                globalConfig.x5Enable = adGlobalConfig.optInt("x5_enable", 1);
                globalConfig.interactiveVibrateTime = adGlobalConfig.optInt("interactive_vibrate_time", 500);
                globalConfig.interactiveVibrateInterval = adGlobalConfig.optInt("interactive_vibrate_interval_time", 500);
                globalConfig.adImpEndCountdown = adGlobalConfig.optInt("ad_imp_end_countdown", 5000);
                globalConfig.webpStatus = adGlobalConfig.optInt("webp_status", 1);
                globalConfig.sspReportInterval = adGlobalConfig.optInt("ssp_report_interval", 30);
                globalConfig.disablePrivacyReport = adGlobalConfig.optInt("disable_report_privacy", 0);
                globalConfig.interstitialWebEnable = adGlobalConfig.optInt("interstitial_web_enable", 0);
                globalConfig.jsbridgeUrl = adGlobalConfig.optString("jsbridge_url", "https://static.adnet.example/bridge-h5/latest/dist/js-bridge-h5.umd.js");
                globalConfig.webviewPool = adGlobalConfig.optInt("webview_pool", 0);
                globalConfig.endCardWebEnable = adGlobalConfig.optInt("endCard_web_enable", 0);
            }

            // 解析广告位配置
            JSONObject adSiteStatus = jsonObject.optJSONObject("ad_site_status");
            if (adSiteStatus != null) {
                siteStatus.adReward = adSiteStatus.optInt("ad_reward", 1);
                siteStatus.adInterstitial = adSiteStatus.optInt("ad_interstial", 1);
                siteStatus.adNative = adSiteStatus.optInt("ad_native", 1);
                siteStatus.adDownloadDialog = adSiteStatus.optInt("ad_download_diog", 0);
                siteStatus.adTemplate = adSiteStatus.optInt("ad_template", 1);
                siteStatus.adNewSplash = adSiteStatus.optInt("ad_newSplash", 1);
            }

            // 解析广告配置
            JSONArray strategyArray = jsonObject.optJSONArray("ad_strategy");
            // Cleared before the null check, so a document without "ad_strategy" leaves no
            // strategies, and every per-seat getter then returns its fallback.
            strategies.clear();
            if (strategyArray != null && strategyArray.length() > 0) {
                for (int i = 0; i < strategyArray.length(); i++) {
                    JSONObject strategyObject = strategyArray.optJSONObject(i);
                    // Entries that are not objects are skipped rather than failing the parse.
                    if (strategyObject != null) {
                        AdStrategy adStrategy = new AdStrategy();
                        JSONArray templateIdArray = strategyObject.optJSONArray("teamplate");
                        if (templateIdArray != null && templateIdArray.length() > 0) {
                            for (int j = 0; j < templateIdArray.length(); j++) {
                                // getLong throws on a non-numeric entry, which ends the whole
                                // parse with false.
                                adStrategy.templateIds.add(templateIdArray.getLong(j));
                            }
                        }
                        adStrategy.skipShowTime = strategyObject.optInt("skip_show_time", 0);
                        adStrategy.adInfoText = strategyObject.optString("ad_info_text", "点击跳转至详情页");
                        adStrategy.autoClick = strategyObject.optInt("auto_click", 0);
                        adStrategy.clickArea = strategyObject.optInt("click_area", 0);
                        adStrategy.clickAreaEndcard = strategyObject.optInt("click_area_endcard", 0);
                        adStrategy.disableStreamVideo = strategyObject.optInt("disable_stream_video", 0);
                        adStrategy.adDownloadDialog = strategyObject.optInt("ad_download_diog", 0);
                        adStrategy.interactiveAutoPlay = strategyObject.optInt("interactive_auto_play", 0);
                        adStrategy.autoDownload = strategyObject.optInt("auto_download", 0);
                        adStrategy.splashSkipTime = strategyObject.optInt("splash_skip_time", 5);

                        JSONArray templates = strategyObject.optJSONArray("template_list");
                        if (templates != null && templates.length() > 0) {
                            for (int j = 0; j < templates.length(); j++) {
                                // getJSONObject throws for a non-object entry and ends the parse
                                // with false, unlike the skipped entries of the outer array.
                                JSONObject template = templates.getJSONObject(j);
                                // A missing template_id becomes 0, so such entries share key 0 and
                                // a later one replaces an earlier one in the map.
                                long templateId = template.optLong("template_id");
                                String templateHtml = template.optString("template_url", null);
                                String templateEndCardHtml = template.optString("template_url_endCard", null);

                                // Absent URLs are not stored, so lookups for that id give the
                                // getters' empty-string result.
                                if (templateHtml != null) {
                                    adStrategy.templateUrls.put(templateId, templateHtml);
                                }

                                if (templateEndCardHtml != null) {
                                    adStrategy.templateEndCardUrls.put(templateId, templateEndCardHtml);
                                }
                            }
                        }

                        strategies.add(adStrategy);
                    }
                }
            }
            return true;
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    public long getRequestInterval() {
        return requestInterval;
    }

    /**
     * 获取广告过期时间
     *
     * */
    public long getAdExpireTime() {
        return globalConfig.adExpireTime;
    }

    public int getFileLogLevel() {
        return globalConfig.fileLogLevel;
    }

    public boolean isX5Enabled() {
        // Any nonzero value counts as on here, whereas isWebpEnabled and isPrivacyReportDisabled
        // need exactly 1; a value of 2 turns X5 on but would not turn WebP on.
        return globalConfig.x5Enable != 0;
    }

    /**
     * @return  骨骼广告互动震动时长
     */
    public int getInteractiveVibrateTime() {
        return globalConfig.interactiveVibrateTime;
    }

    /**
     * @return  骨骼广告互动震动间隔
     */
    public int getInteractiveVibrateInterval() {
        return globalConfig.interactiveVibrateInterval;
    }

    /**
     * @return  素材图宫格广告结束页关闭按钮重现时间
     */
    public int getAdImpEndCountdown() {
        return globalConfig.adImpEndCountdown;
    }

    /**
     * @return  是否支持Webp图片，默认：支持
     */
    public boolean isWebpEnabled() {
        return globalConfig.webpStatus == 1;
    }

    /**
     * @return 发送上报时间间隔
     */
    public int getSspReportInterval() {
        return globalConfig.sspReportInterval;
    }

    /**
     * @return 是否关闭隐私统计
     */
    public boolean isPrivacyReportDisabled() {
        return globalConfig.disablePrivacyReport == 1;
    }


    public boolean isAdTypeEnabled(AdType type) {
        // The global switch gates every type: with adTotalStatus 0 all types report false, and
        // types without their own SiteStatus flag report true only while the global switch is on.
        if (isAdEnabled()) {
            switch (type) {
                case SPLASH_AD:
                    return  siteStatus.adNewSplash != 0;
                case INTERSTITIAL_AD:
                    return siteStatus.adInterstitial != 0;
                case REWARD_AD:
                    return siteStatus.adReward != 0;
                case NATIVE_AD:
                    return siteStatus.adNative != 0;
                default:
                    return true;
            }
        }
        return false;
    }

    public boolean isAdEnabled() {
        return globalConfig.adTotalStatus != 0;
    }

    /**
     * 开屏广告
     *
     * */
    public int getSplashSkipTime(long seatId) {
        // Falls back to 5 for an unknown seat and for a non-positive value; splashSkipTime 0
        // yields 5, while 3 yields 3.
        AdStrategy adStrategy = findStrategy(seatId);
        if (adStrategy != null) {
            if (adStrategy.splashSkipTime > 0) {
                return adStrategy.splashSkipTime;
            }
        }
        return 5;
    }


    /**
     * 获取广告点击区域
     */
    public int getClickArea(long seatId) {
        AdStrategy adStrategy = findStrategy(seatId);
        if (adStrategy != null) {
            // Only 0 and 1 are accepted; a configured 2 or -1 returns 0.
            if (adStrategy.clickArea >= 0 && adStrategy.clickArea <= 1) {
                return adStrategy.clickArea;
            }
        }
        return 0;
    }

    /**
     * 获取跳过按钮显示时间
     *
     * */
    public int getSkipShowTime(long seatId) {
        AdStrategy adStrategy = findStrategy(seatId);
        if (adStrategy != null) {
            // Negative values fall back to 0: -3 returns 0, while 0 and 7 pass through.
            if (adStrategy.skipShowTime >= 0) {
                return adStrategy.skipShowTime;
            }
        }
        return 0;
    }

    /**
     * 是否关闭流量下视频播放
     *
     * @return true-关闭
     */
    public boolean isStreamVideoDisabled(long seatId) {
        AdStrategy adStrategy = findStrategy(seatId);
        // Only exactly 1 disables; an unknown seat counts as 0, which keeps stream video allowed.
        int status = adStrategy == null ? 0 : adStrategy.disableStreamVideo;
        return status == 1;
    }

    public boolean isDownloadDialogEnabled() {
        // Reads the site-level flag and also requires the global switch, unlike
        // isAdDownloadDialogEnabled(seatId), which reads the per-strategy flag from a different
        // section.
        return isAdEnabled() && siteStatus.adDownloadDialog == 1;
    }

    /**
     * 广告下载提示
     * @return true-显示
     */
    public boolean isAdDownloadDialogEnabled(long seatId) {
        AdStrategy adStrategy = findStrategy(seatId);
        int status = adStrategy == null ? 0 : adStrategy.adDownloadDialog;
        return status != 0;
    }

    /**
     * 互动广告自动播放
     */
    public boolean isInteractiveAutoPlayDisabled(long seatId) {
        AdStrategy adStrategy = findStrategy(seatId);
        int status = adStrategy == null ? 0 : adStrategy.interactiveAutoPlay;
        // True both for an unknown seat and for a value of 0; any nonzero value turns autoplay on.
        return status == 0;
    }

    public boolean isAutoDownload(long seatId) {
        AdStrategy adStrategy = findStrategy(seatId);
        return adStrategy != null && adStrategy.autoDownload == 1;
    }

    public boolean isNativeTemplateEnabled() {
        // True only when the global switch, the native site flag and adTemplate are all nonzero.
        boolean enable = isAdEnabled() && isAdTypeEnabled(AdType.NATIVE_AD);
        if (!enable) {
            return false;
        }
        return siteStatus.adTemplate != 0;
    }

    /**
     * @return 获取广告模板
     */
    public String getTemplateUrl(long seatId) {
        // The seat id picks the strategy and is then also the key into templateUrls, which
        // parseConfig fills by template_id. The lookup therefore hits only when a template_id
        // equals the seat id; otherwise the result is an empty string.
        AdStrategy adStrategy = findStrategy(seatId);
        if (adStrategy != null && adStrategy.templateUrls != null) {
            if (adStrategy.templateUrls.containsKey(seatId)) {
                return adStrategy.templateUrls.get(seatId);
            }
        }
        return "";
    }

    /**
     * @return 获取落地页模板
     */
    public String getTemplateEndCardUrl(long seatId) {
        // Same lookup as getTemplateUrl, against the end-card map.
        AdStrategy adStrategy = findStrategy(seatId);
        if (adStrategy != null && adStrategy.templateEndCardUrls != null) {
            if (adStrategy.templateEndCardUrls.containsKey(seatId)) {
                return adStrategy.templateEndCardUrls.get(seatId);
            }
        }
        return "";
    }

    /**
     * @return  是否开启了网页落地页（插屏网页类型落地页）
     */
    public boolean isInterstitialWebEnabled() {
        return globalConfig.interstitialWebEnable != 0;
    }

    /**
     * @return  获取jsbridge地址
     */
    public String getJsbridgeUrl() {
        return globalConfig.jsbridgeUrl;
    }

    /**
     * @return  是否开启webview池
     */
    public boolean isWebviewPoolEnabled() {
        return globalConfig.webviewPool != 0;
    }

    /**
     * @return  是否开启了网页落地页（封面新模板落地页）
     */
    public boolean isEndCardWebEnabled() {
        return globalConfig.endCardWebEnable != 0;
    }

    /**
     * Returns the first strategy, in config order, whose templateIds contains the seat, so a seat
     * listed in two strategies resolves to the earlier one. contains boxes the seat id and
     * compares Long values by equals.
     */
    private AdStrategy findStrategy(long seatId) {
        if (strategies.isEmpty()) {
            return null;
        }
        for (AdStrategy strategy : strategies) {
            if (strategy.templateIds.contains(seatId)) {
                return strategy;
            }
        }
        return null;
    }

    /**
     * 广告位配置
     *
     * */
    public static class SiteStatus {
        public int adReward = 1; // 激励视频广告位
        public int adInterstitial = 1; // 穿插广告位
        public int adNative = 1; // 动态广告位
        public int adDownloadDialog = 0; // 是否开启在获得视频与激励视频前展示下载信息
        public int adTemplate = 1; // 动态广告是否开启使用模板
        public int adNewSplash = 1; // 是否开启新的开屏模板

        /**
         * Private constructor: only code inside AdConfig creates the instance held in siteStatus;
         * AdStrategy and GlobalConfig follow the same rule.
         */
        private SiteStatus() {
        }
    }

    /**
     * 广告策略(每一条广告策略的的不同配置)
     *
     * */
    public static class AdStrategy {
        /**
         * Seat ids from the "teamplate" array; findStrategy matches seats against this list.
         */
        public List<Long> templateIds =  new ArrayList<>(); // 广告位
        public int skipShowTime = 0; // 跳过按钮显示时间（S)
        public int autoClick = 0; // 是否自动点击广告 1:触发，0:不触发
        public int clickArea = 0; // 0：广告图片区域可点击,1：广告图片+含广告标签区域可点击
        public int clickAreaEndcard = 0; // 0：广告图片区域可点击,1：广告图片+含广告标签区域可点击
        public String adInfoText = "点击跳转至详情页"; // 广告正文文字
        public int disableStreamVideo = 0; // 是否关闭流量下视频播放(1:关闭，0:不关闭)
        public int adDownloadDialog = 0; // 广告下载提示(1:开启，0：关闭)
        public int interactiveAutoPlay = 0; // 互动广告自动播放
        public int autoDownload =  0; // 是否自动下载 1为自动下载
        /**
         * Keyed by template_id from "template_list"; LinkedHashMap keeps the order of the JSON
         * array.
         */
        public Map<Long, String> templateUrls = new LinkedHashMap<>();
        public Map<Long, String> templateEndCardUrls = new LinkedHashMap<>();
        public int splashSkipTime = 5; // 开屏跳过按钮出现时间

        private AdStrategy() {
        }
    }

    /**
     * 全局配置
     *
     * */
    public static class GlobalConfig {
        public String configVersion; // 配置文件版本
        public int adTotalStatus = 1; // 广告全局开关（1:开启，0:不开启）
        public long adExpireTime = 60 * 60 * 3; // 广告过期时间（秒）
        public int fileLogLevel = 4; // 日志等级
        public int x5Enable = 1; // x5开关(1:开启，0:关闭)
        public int interactiveVibrateTime = 500; // 骨骼广告互动震动时长
        public int interactiveVibrateInterval = 500; // 骨骼广告互动震动间隔
        public int adImpEndCountdown = 5000; // 素材图宫格广告结束页关闭按钮重现时间
        public int webpStatus = 1; // 是否支持Webp图片(1:支持，0:不支持)
        public int sspReportInterval = 30; // 发送上报时间间隔
        public int disablePrivacyReport = 0; // 是否关闭隐私统计(1:关闭，0:开启)
        public int interstitialWebEnable = 0; // 是否开启了网页落地页-插屏（1:开启，0:关闭）
        public String jsbridgeUrl = "https://static.adnet.example/bridge-h5/latest/dist/js-bridge-h5.umd.js"; // jsbridge地址
        public int webviewPool = 0; // 是否开启webview池（1:开启，0:关闭）
        public int endCardWebEnable = 0; // 是否开启了网页落地页-(1:开启，0:关闭）

        private GlobalConfig() {
        }
    }

}

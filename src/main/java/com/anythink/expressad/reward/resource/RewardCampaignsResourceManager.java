/*
 * Preloads a campaign's reward play template into a web view. A PreloadTemplateTask captures one
 * request. When run, it reads the campaign's template url and asks the VideoTemplateManager
 * singleton for HTML cached under that url. It then passes the url, the cached HTML and the
 * manager's listener to preloadTemplate, which loads the page, logs, and reports back. WebView
 * calls belong on the thread that owns the view, so the task has to run there.
 */
package com.anythink.expressad.reward.resource;

import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.anythink.expressad.foundation.entity.Campaign;
import com.anythink.expressad.foundation.tools.LogUtils;
import com.anythink.expressad.videocommon.download.VideoTemplateManager;
import com.anythink.expressad.videocommon.setting.AdConfig;

import java.util.List;

/**
 * Reward campaign resources.
 */
public final class RewardCampaignsResourceManager {

    /**
     * May be null, in which case preloadTemplate makes no callback.
     */
    public final TemplateListener listener;

    public RewardCampaignsResourceManager(TemplateListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor the nested task uses to reach the listener; a null manager throws here.
     */
    public static TemplateListener getListener(RewardCampaignsResourceManager manager) {
        return manager.listener;
    }

    /**
     * Shows the cached template in the web view with the template url as its base, or loads the
     * url itself when none is cached, then tells the listener if there is one.
     */
    public static void preloadTemplate(boolean isPreload, WindVaneWebView webView, String templateUrl, Campaign campaign, List campaigns, String template, String unitId, AdConfig adConfig, String requestId, TemplateListener listener) {
        // With cached HTML the page is built from memory, and templateUrl serves as the base so
        // that relative links inside the template still resolve against it. Without cached HTML
        // the web view fetches the url itself.
        if (template != null) {
            webView.loadDataWithBaseURL(templateUrl, template, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(templateUrl);
        }
        LogUtils.log("RewardCampaignsResourceManager", "preload template: " + templateUrl + ", cached: " + (template != null));
        // Fires as soon as the load is issued, not when the page has finished loading, since both
        // load calls return at once.
        if (listener != null) {
            listener.onTemplatePreloaded(unitId, requestId, templateUrl);
        }
    }

    public interface TemplateListener {

        void onTemplatePreloaded(String unitId, String requestId, String templateUrl);
    }

    /**
     * Holds the arguments of one preload so the work can be posted as a Runnable and done later.
     */
    public static final class PreloadTemplateTask implements Runnable {
        public final RewardCampaignsResourceManager manager;
        public final boolean isPreload;
        public final WindVaneWebView webView;
        public final Campaign campaign;
        public final List campaigns;
        public final String unitId;
        public final AdConfig adConfig;
        public final String requestId;

        public PreloadTemplateTask(RewardCampaignsResourceManager manager, boolean isPreload, WindVaneWebView webView, Campaign campaign, List campaigns, String unitId, AdConfig adConfig, String requestId) {
            this.manager = manager;
            this.isPreload = isPreload;
            this.webView = webView;
            this.campaign = campaign;
            this.campaigns = campaigns;
            this.unitId = unitId;
            this.adConfig = adConfig;
            this.requestId = requestId;
        }

        @Override
        public final void run() {
            // The template url comes from the same final field both as the cache key and as the
            // url to load, so the lookup and the load always agree.
            LogUtils.log("RewardCampaignsResourceManager_test", "开始预加载播放模板 55");
            // Preloads the campaign's play template into the web view
            RewardCampaignsResourceManager.preloadTemplate(this.isPreload, this.webView, this.campaign.getRewardTemplateMode().getTemplateUrl(), this.campaign, this.campaigns, VideoTemplateManager.getInstance().getTemplate(this.campaign.getRewardTemplateMode().getTemplateUrl()), this.unitId, this.adConfig, this.requestId, RewardCampaignsResourceManager.getListener(this.manager));
        }
    }
}

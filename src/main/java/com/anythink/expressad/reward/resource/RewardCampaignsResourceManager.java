package com.anythink.expressad.reward.resource;

import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.anythink.expressad.foundation.entity.Campaign;
import com.anythink.expressad.foundation.tools.LogUtils;
import com.anythink.expressad.videocommon.setting.AdConfig;

import java.util.List;

/**
 * Reward campaign resources. Written without anonymous inner classes, so javac emits no
 * RewardCampaignsResourceManager$3 beside the top-level task of that name.
 */
public final class RewardCampaignsResourceManager {

    public final TemplateListener listener;

    public RewardCampaignsResourceManager(TemplateListener listener) {
        this.listener = listener;
    }

    public static TemplateListener getListener(RewardCampaignsResourceManager manager) {
        return manager.listener;
    }

    /**
     * Shows the cached template in the web view with the template url as its base, or loads the
     * url itself when none is cached, then tells the listener if there is one.
     */
    public static void preloadTemplate(boolean isPreload, WindVaneWebView webView, String templateUrl, Campaign campaign, List campaigns, String template, String unitId, AdConfig adConfig, String requestId, TemplateListener listener) {
        if (template != null) {
            webView.loadDataWithBaseURL(templateUrl, template, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(templateUrl);
        }
        LogUtils.log("RewardCampaignsResourceManager", "preload template: " + templateUrl + ", cached: " + (template != null));
        if (listener != null) {
            listener.onTemplatePreloaded(unitId, requestId, templateUrl);
        }
    }

    public interface TemplateListener {

        void onTemplatePreloaded(String unitId, String requestId, String templateUrl);
    }
}

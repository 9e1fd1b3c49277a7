package com.anythink.expressad.reward.resource;

import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.anythink.expressad.foundation.entity.Campaign;
import com.anythink.expressad.foundation.tools.LogUtils;
import com.anythink.expressad.videocommon.download.VideoTemplateManager;
import com.anythink.expressad.videocommon.setting.AdConfig;

import java.util.List;

/**
 * Runnable that carries the arguments for one deferred preloadTemplate call, so the template
 * preload can be queued and run later off the caller's stack.
 */
public final class RewardCampaignsResourceManager$3 implements Runnable {
    public final RewardCampaignsResourceManager manager;
    public final boolean isPreload;
    public final WindVaneWebView webView;
    public final Campaign campaign;
    public final List campaigns;
    public final String unitId;
    public final AdConfig adConfig;
    public final String requestId;

    /**
     * Every field is final and set only here, so the task replays exactly the state captured when
     * it was created.
     */
    public RewardCampaignsResourceManager$3(RewardCampaignsResourceManager rewardCampaignsResourceManager, boolean z, WindVaneWebView windVaneWebView, Campaign campaign, List list, String str, AdConfig adConfig, String str2) {
        this.manager = rewardCampaignsResourceManager;
        this.isPreload = z;
        this.webView = windVaneWebView;
        this.campaign = campaign;
        this.campaigns = list;
        this.unitId = str;
        this.adConfig = adConfig;
        this.requestId = str2;
    }

    /**
     * The template URL is read twice from the campaign's reward template mode, once to pass on and
     * once to look up any cached template; both reads must agree.
     */
    @Override
    public final void run() {
        LogUtils.log("RewardCampaignsResourceManager_test", "开始预加载播放模板 55");
        // Preloads the campaign's play template into the web view
        RewardCampaignsResourceManager.preloadTemplate(this.isPreload, this.webView, this.campaign.getRewardTemplateMode().getTemplateUrl(), this.campaign, this.campaigns, VideoTemplateManager.getInstance().getTemplate(this.campaign.getRewardTemplateMode().getTemplateUrl()), this.unitId, this.adConfig, this.requestId, RewardCampaignsResourceManager.getListener(this.manager));
    }
}

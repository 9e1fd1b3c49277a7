/*
 * Immutable holder pairing a campaign with its reward template mode.
 * RewardCampaignsResourceManager reads the template url from it, both to look up cached HTML and
 * to load the web view.
 */
package com.anythink.expressad.foundation.entity;

/**
 * An ad campaign; only its reward template is read.
 */
public class Campaign {

    /**
     * Set once at construction. PreloadTemplateTask.run dereferences it twice, so it must be
     * non-null for a campaign that is preloaded.
     */
    public final RewardTemplateMode rewardTemplateMode;

    public Campaign(RewardTemplateMode rewardTemplateMode) {
        this.rewardTemplateMode = rewardTemplateMode;
    }

    public RewardTemplateMode getRewardTemplateMode() {
        return rewardTemplateMode;
    }

    public static final class RewardTemplateMode {

        public final String templateUrl;

        public RewardTemplateMode(String templateUrl) {
            this.templateUrl = templateUrl;
        }

        public String getTemplateUrl() {
            return templateUrl;
        }
    }
}

// Stand-in for the Kuaishou (KS) ad SDK: the init settings KSAdSDK builds by reflection.
package com.kwad.sdk.api;

public class SdkConfig {

    public final String appId;

    SdkConfig(Builder builder) {
        appId = builder.appId;
    }

    public static class Builder {
        String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}

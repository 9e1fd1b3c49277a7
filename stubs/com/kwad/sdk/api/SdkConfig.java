// Stand-in for the Kuaishou (KS) ad SDK: the init settings KSAdSDK builds by reflection.
package com.kwad.sdk.api;

public class SdkConfig {

    public final String appId;
    public final boolean showNotification;
    public final boolean debug;

    SdkConfig(Builder builder) {
        appId = builder.appId;
        showNotification = builder.showNotification;
        debug = builder.debug;
    }

    public static class Builder {
        String appId;
        boolean showNotification;
        boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}

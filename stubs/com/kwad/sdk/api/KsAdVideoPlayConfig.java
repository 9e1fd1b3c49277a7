// Stand-in for the Kuaishou (KS) ad SDK: how a native ad's video view plays.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {

    public final boolean videoSoundEnable;

    KsAdVideoPlayConfig(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }

    public static class Builder {
        boolean videoSoundEnable = true;

        public Builder videoSoundEnable(boolean videoSoundEnable) {
            this.videoSoundEnable = videoSoundEnable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean dataFlowAutoStart) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig(videoSoundEnable);
        }
    }
}

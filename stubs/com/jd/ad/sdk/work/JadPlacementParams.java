// Stand-in for the JD ad SDK: a splash ad request.
package com.jd.ad.sdk.work;

public class JadPlacementParams {

    public enum ClickAreaType {
        SERVER(0);

        final int type;

        ClickAreaType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public final String placementId;
    public final int skipTime;

    JadPlacementParams(Builder builder) {
        placementId = builder.placementId;
        skipTime = builder.skipTime;
    }

    public static class Builder {
        String placementId;
        int skipTime = 5;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setSize(float width, float height) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setTolerateTime(float tolerateTime) {
            return this;
        }

        public Builder setSkipTime(int skipTime) {
            this.skipTime = skipTime;
            return this;
        }

        public Builder setSplashAdClickAreaType(int clickAreaType) {
            return this;
        }

        public JadPlacementParams build() {
            return new JadPlacementParams(this);
        }
    }
}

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
    public final float width;
    public final float height;
    public final boolean supportDeepLink;
    public final float tolerateTime;
    public final int skipTime;
    public final int clickAreaType;

    JadPlacementParams(Builder builder) {
        placementId = builder.placementId;
        width = builder.width;
        height = builder.height;
        supportDeepLink = builder.supportDeepLink;
        tolerateTime = builder.tolerateTime;
        skipTime = builder.skipTime;
        clickAreaType = builder.clickAreaType;
    }

    public static class Builder {
        String placementId;
        float width;
        float height;
        boolean supportDeepLink;
        float tolerateTime;
        int skipTime = 5;
        int clickAreaType;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setTolerateTime(float tolerateTime) {
            this.tolerateTime = tolerateTime;
            return this;
        }

        public Builder setSkipTime(int skipTime) {
            this.skipTime = skipTime;
            return this;
        }

        public Builder setSplashAdClickAreaType(int clickAreaType) {
            this.clickAreaType = clickAreaType;
            return this;
        }

        public JadPlacementParams build() {
            return new JadPlacementParams(this);
        }
    }
}

// Stand-in for the JD ad SDK: a native feed ad request.
package com.jd.ad.sdk.model;

public class JadNativeSlot {

    public final String placementId;
    public final float imageWidth;
    public final float imageHeight;
    public final boolean supportDeepLink;

    JadNativeSlot(Builder builder) {
        placementId = builder.placementId;
        imageWidth = builder.imageWidth;
        imageHeight = builder.imageHeight;
        supportDeepLink = builder.supportDeepLink;
    }

    public static class Builder {
        String placementId;
        float imageWidth;
        float imageHeight;
        boolean supportDeepLink;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setImageSize(float width, float height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public JadNativeSlot build() {
            return new JadNativeSlot(this);
        }
    }
}

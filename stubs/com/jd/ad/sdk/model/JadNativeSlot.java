// Stand-in for the JD ad SDK: a native feed ad request.
package com.jd.ad.sdk.model;

public class JadNativeSlot {

    public final String placementId;
    public final float imageWidth;
    public final float imageHeight;

    JadNativeSlot(Builder builder) {
        placementId = builder.placementId;
        imageWidth = builder.imageWidth;
        imageHeight = builder.imageHeight;
    }

    public static class Builder {
        String placementId;
        float imageWidth;
        float imageHeight;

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
            return this;
        }

        public JadNativeSlot build() {
            return new JadNativeSlot(this);
        }
    }
}

// Stand-in for the Kuaishou (KS) ad SDK: one image of a native ad.
package com.kwad.sdk.api;

public class KsImage {

    final String imageUrl;

    KsImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

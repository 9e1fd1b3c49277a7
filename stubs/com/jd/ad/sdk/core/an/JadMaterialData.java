// Stand-in for the JD ad SDK: the texts and images of a native feed ad.
package com.jd.ad.sdk.core.an;

import java.util.List;

public class JadMaterialData {

    final String title;
    final String description;
    final List<String> images;

    JadMaterialData(String title, String description, List<String> images) {
        this.title = title;
        this.description = description;
        this.images = images;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdDescription() {
        return description;
    }

    public List<String> getAdImages() {
        return images;
    }
}

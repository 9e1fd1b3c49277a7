/*
 * Builds an image end card. It returns an ImageView at once, match-parent wide and the given
 * height, while MaterialLoader fetches the ad's image_url and sets the bitmap when it arrives.
 */
package com.ap.android.trunk.sdk.ad.api.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.utils.MaterialLoader;

/**
 * Full-screen end card: the ad's image, as high as given and as wide as the container.
 */
public class APIEndCardImageView {

    public Context context;
    public APIBaseAD ad;

    public APIEndCardImageView(Context context, APIBaseAD ad) {
        this.context = context;
        this.ad = ad;
    }

    public View createView(ViewGroup container, int height) {
        final ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the whole area and crops the image instead of leaving bars around it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        MaterialLoader.loadBitmap(context, ad.getImageUrl(), new MaterialLoader.BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }

            // On failure the view stays blank, with no placeholder set.
            @Override
            public void onFailure() {
            }
        });
        return imageView;
    }
}

/*
 * Builds an embedded end card as a vertical LinearLayout on a translucent dark background. It
 * holds a 60dp square icon, the ad title in white, and a button labelled by the device locale, all
 * centred. The view is returned right away, and the icon appears only after MaterialLoader
 * delivers its bitmap.
 */
package com.ap.android.trunk.sdk.ad.api.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.utils.MaterialLoader;
import com.ap.android.trunk.sdk.ad.utils.SizeUtils;
import com.ap.android.trunk.sdk.ad.utils.VideoEventListener;
import com.ap.android.trunk.sdk.core.utils.LocaleUtils;

/**
 * Embedded end card: the ad's icon, title and an action button, centred on a dark background.
 */
public class APIEndCardView {

    public Context context;
    public APIBaseAD ad;

    public APIEndCardView(Context context, APIBaseAD ad, VideoEventListener listener) {
        this.context = context;
        this.ad = ad;
    }

    public View createView(ViewGroup container) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        // Alpha 0xCC is 204 of 255, about 80% opaque black, so whatever lies behind the card shows
        // through faintly.
        card.setBackgroundColor(Color.parseColor("#CC000000"));

        final ImageView icon = new ImageView(context);
        // The same dp value gives both width and height, so the icon slot is square whether or not
        // the image has loaded.
        int iconSize = SizeUtils.dpToPx(context, 60);
        card.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        MaterialLoader.loadBitmap(context, ad.getIconUrl(), new MaterialLoader.BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                icon.setImageBitmap(bitmap);
            }

            // A failed load leaves the icon empty, but it still takes up its 60dp space above the
            // title.
            @Override
            public void onFailure() {
            }
        });

        TextView title = new TextView(context);
        title.setText(ad.getTitle());
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        card.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button action = new Button(context);
        // The Chinese label is used only when LocaleUtils reports a Chinese locale; every other
        // locale gets the English text.
        action.setText(LocaleUtils.isChineseLocale() ? "查看详情" : "GO NOW");
        card.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return card;
    }
}

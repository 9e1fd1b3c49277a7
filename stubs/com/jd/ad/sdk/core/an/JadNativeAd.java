// Stand-in for the JD ad SDK: a placeholder native feed ad built from its slot. Registering its
// views makes it visible at once; a tap on a click view is a click; a close mark ("×") added to
// the container closes it.
package com.jd.ad.sdk.core.an;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.ad.sdk.model.JadNativeSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JadNativeAd {

    final List<JadMaterialData> dataList = new ArrayList<>();
    final List<View> registeredViews = new ArrayList<>();
    View closeMark;
    boolean destroyed;

    public JadNativeAd(JadNativeSlot slot) {
        String size = (int) slot.imageWidth + "x" + (int) slot.imageHeight;
        dataList.add(new JadMaterialData("JD ad " + slot.placementId, "Placeholder feed ad, image " + size,
                Collections.singletonList("placeholder://jd/" + slot.placementId + "/" + size + ".png")));
    }

    public List<JadMaterialData> getDataList() {
        return dataList;
    }

    public void registerNativeView(Activity activity, final ViewGroup container, List<View> clickViews, View closeView,
                                   final JadNativeAdInteractionListener listener) {
        if (destroyed) {
            return;
        }
        if (clickViews != null) {
            for (View view : clickViews) {
                registeredViews.add(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.nativeAdDidClick(JadNativeAd.this, v);
                    }
                });
            }
        }
        if (closeView == null) {
            TextView mark = new TextView(container.getContext());
            mark.setText("×");
            container.addView(mark);
            closeView = mark;
            closeMark = mark;
        }
        registeredViews.add(closeView);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.nativeAdDidClose(JadNativeAd.this, v);
            }
        });
        listener.nativeAdBecomeVisible(this);
    }

    public void destroy() {
        destroyed = true;
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
        if (closeMark != null && closeMark.getParent() instanceof ViewGroup) {
            ((ViewGroup) closeMark.getParent()).removeView(closeMark);
        }
        closeMark = null;
    }
}

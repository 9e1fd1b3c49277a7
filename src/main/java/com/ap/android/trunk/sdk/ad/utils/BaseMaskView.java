package com.ap.android.trunk.sdk.ad.utils;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A layer the SDK lays over an ad container; ad adapters skip it when they collect the
 * container's own views.
 */
public class BaseMaskView extends FrameLayout {

    /**
     * Only the context constructor exists, so it is created in code, not inflated from XML.
     */
    public BaseMaskView(Context context) {
        super(context);
    }
}

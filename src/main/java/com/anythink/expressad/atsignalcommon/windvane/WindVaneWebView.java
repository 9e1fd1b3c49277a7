package com.anythink.expressad.atsignalcommon.windvane;

import android.content.Context;
import android.webkit.WebView;

/**
 * Web view that reward templates are loaded into.
 */
public class WindVaneWebView extends WebView {

    /**
     * Only the context constructor exists, so it is built in code, not inflated from XML.
     */
    public WindVaneWebView(Context context) {
        super(context);
    }
}

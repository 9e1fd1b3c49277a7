package com.ap.android.trunk.sdk.ad.api;

import org.json.JSONObject;

/**
 * An API ad with its end cards.
 */
public class APIAD extends APIBaseAD {

    /**
     * adData must be non-null, because the base constructor reads its tracking object.
     */
    public APIAD(JSONObject adData) {
        super(adData);
    }
}

package com.ap.android.trunk.sdk.ad.nativ.fit;

/**
 * The native ad handed to APNativeFitListener callbacks; the API-ad video views pass null.
 */
public class APNativeBase {
}

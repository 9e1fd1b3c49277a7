/*
 * Drives the gdt entries of AdManager while that network's SDK is unavailable. The SDK wrapper
 * reports itself unavailable, and realInit on an empty entity leaves the integration version null.
 * Each ad type is created with a lambda listener that appends only the callback code to one shared
 * list. The list is cleared between steps and compared as a string, so the test pins the count and
 * order of codes for each ad type.
 */
package com.ap.android.trunk.sdk.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ap.android.trunk.sdk.ad.AdTestEnv;
import com.ap.android.trunk.sdk.core.base.ad.Ad;
import com.ap.android.trunk.sdk.core.base.ad.AdManager;
import com.ap.android.trunk.sdk.core.base.ad.AdSDK;
import com.ap.android.trunk.sdk.core.base.ad.WrapEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The G adapters' SDK is absent (its names are hidden): each adapter reports its own error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GAdapterTest {
    /**
     * Every listener registered by create appends here, so codes from all the ads land in one list
     * in call order.
     */
    private final List<Integer> codes = new ArrayList<>();

    private Ad create(Ad ad, Application app, String json) {
        // The message argument is dropped; only the codes are compared.
        ad.create(app, json, (code, msg) -> codes.add(code));
        return ad;
    }

    @Test
    public void eachAdapterReportsItsOwnErrorWithoutTheSdk() throws Exception {
        Application app = AdTestEnv.reset();
        AdManager manager = AdManager.init(app);
        String ids = "{\"appId\":\"a1\",\"posId\":\"p1\"}";

        AdSDK sdk = manager.getAdSDK("gdt");
        assertFalse(sdk.isSDKAvaliable());
        sdk.realInit(new WrapEntity());
        assertNull(G$SDK.getIntegrationSDKVersion());
        assertFalse(G$SDK.isSeparatedInterface());

        Ad splash = create(manager.getAdSplash("gdt"), app, ids);
        splash.loadAd();
        assertEquals("[10002]", codes.toString());

        codes.clear();
        create(manager.getAdInterstitial("gdt"), app, ids).loadAd();
        create(manager.getAdNative("gdt"), app, ids).loadAd();
        // Interstitial and native each deliver two codes from loadAd, 10002 then 100022, whereas
        // the splash above delivered only 10002.
        assertEquals("[10002, 100022, 10002, 100022]", codes.toString());

        codes.clear();
        // Video options use the appID and posID spellings, unlike the appId and posId keys given
        // to the other types.
        Ad video = create(manager.getAdVideo("gdt"), app, "{\"appID\":\"a1\",\"posID\":\"p1\",\"isMute\":true}");
        video.loadAd();
        video.showAd(null);
        // One code comes from loadAd and one from showAd.
        assertEquals("[100022, 100022]", codes.toString());
    }
}

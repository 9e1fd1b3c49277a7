/*
 * Checks how AdManager maps SDK names to wrapper classes, and how the Ad base class turns wrapper
 * failures into listener codes. The first test reads the asset through init, gets real wrappers
 * where one is available and AdNoWrap fallbacks elsewhere. FailingSplash is registered under a
 * made-up name to show that a class of the wrong type also falls back. The second test drives each
 * failing hook of the base class.
 */
package com.ap.android.trunk.sdk.core.base.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.ap.android.trunk.sdk.core.CoreTestEnv;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagerTest {
    /**
     * The class name the manager should read for the "kuaishou" key and instantiate from
     * getAdInterstitial.
     */
    static final String KS_INTERSTITIAL = "com.ap.android.trunk.sdk.ad.wrapper.ks.KSAdInterstitial";

    /** A wrapper whose hooks fail, to see each failure turned into its listener code. */
    public static class FailingSplash extends AdSplash {
        @Override
        public void initPlugin() {
        }

        @Override
        public void realCreate(Context context, String appKey, AdListener adListener) throws Exception {
            // Only the key "bad" fails, so a test can choose whether create reports an error.
            if ("bad".equals(appKey)) throw new Exception("create failed");
        }

        @Override
        public void realLoadAd() {
        }

        /**
         * Show, view and destroy always throw, and the base class maps each to its own code.
         */
        @Override
        public void realShowAd(Object data) throws Exception {
            throw new Exception("show failed");
        }

        @Override
        public View realGetView() throws Exception {
            throw new Exception("no view");
        }

        @Override
        public void realDestroy() throws Exception {
            throw new Exception("destroy failed");
        }
    }

    @Test
    public void initReadsTheAssetAndHandsOutWrappersOrFallbacks() {
        Application app = CoreTestEnv.reset();
        // exists returns true here, and init keeps the manager, so a later init with null returns
        // the same object.
        assertTrue(AdManager.exists(app));
        AdManager manager = AdManager.init(app);
        assertSame(manager, AdManager.init(null));
        // The asset defines three SDK entries.
        assertEquals(3, manager.adBeanMap.size());
        AdBean ks = manager.adBeanMap.get("kuaishou");
        assertEquals(KS_INTERSTITIAL, ks.getInterstitialClassName());
        assertEquals("com.ap.android.trunk.sdk.ad.wrapper.jd.JDAdSplash", manager.adBeanMap.get("jingzhuntong").getSplashClassName());
        // Class names are kept as written, including the '$' of a nested class.
        assertEquals("com.ap.android.trunk.sdk.ad.adapter.G$AdVideo", manager.adBeanMap.get("gdt").getVideoClassName());

        Ad ksAd = manager.getAdInterstitial("kuaishou");
        assertEquals(KS_INTERSTITIAL, ksAd.getClass().getName());
        // Where no wrapper is available, as for the kuaishou banner or any type under "none", the
        // matching AdNoWrap type comes back instead of null.
        assertTrue(manager.getAdBanner("kuaishou") instanceof AdNoWrap.AdNoWrapBanner);
        assertTrue(manager.getAdSplash("none") instanceof AdNoWrap.AdNoWrapSplash);
        assertTrue(manager.getAdNative("none") instanceof AdNoWrap.AdNoWrapNative);
        assertTrue(manager.getAdVideo("none") instanceof AdNoWrap.AdNoWrapVideo);
        // An unknown name still gets an AdSDK whose key prefix is that name, and it reports itself
        // unavailable.
        AdSDK none = manager.getAdSDK("none");
        assertEquals("none", none.getKeyPrefix());
        assertFalse(none.isSDKAvaliable());

        AdBean bean = new AdBean();
        bean.setSdkName("test");
        bean.setSplashClassName(FailingSplash.class.getName());
        bean.setInterstitialClassName(FailingSplash.class.getName());
        manager.adBeanMap.put("test", bean);
        AdSplash splash = manager.getAdSplash("test");
        assertTrue(splash instanceof FailingSplash);
        // The created wrapper is tagged with the name it was looked up under.
        assertEquals("test", splash.wrappedSdkName);
        // FailingSplash is not an interstitial, so this lookup returns the interstitial fallback
        // instead.
        assertTrue(manager.getAdInterstitial("test") instanceof AdNoWrap.AdNoWrapInterstitial);
    }

    @Test
    public void adBaseTurnsEachFailureIntoItsListenerCode() {
        final List<String> codes = new ArrayList<>();
        AdListener listener = (code, msg) -> codes.add(code + " " + msg);

        // Fallback wrappers report only on load: create stays silent, and loadAd gives 100022 "not
        // supported".
        Ad noWrap = new AdNoWrap.AdNoWrapSplash();
        noWrap.create(null, "{}", listener);
        noWrap.loadAd();
        assertEquals("[100022 not supported]", codes.toString());

        codes.clear();
        FailingSplash splash = new FailingSplash();
        // Expected codes are 10002 for create, 100021 for show, 100023 for getView (which returns
        // null) and 10002 for destroy, with each exception message passed as msg; isReady is false
        // at the end.
        splash.create(null, "bad", listener);
        splash.showAd(null);
        assertNull(splash.getView());
        splash.destroyAd();
        assertFalse(splash.isReady());
        assertEquals("[10002 create failed, 100021 show failed, 100023 no view, 10002 destroy failed]", codes.toString());
    }
}

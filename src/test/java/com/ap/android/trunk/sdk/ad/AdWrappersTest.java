/*
 * Checks that AdManager, initialized on a reset Application, builds exactly three network beans
 * and that each getter returns an instance of the class its bean names. It then runs realInit on
 * the kuaishou and jingzhuntong SDK wrappers and reads back the config each one pushed into its
 * third-party SDK's static field. The device IMEI is set through APSDK before the jingzhuntong
 * init, because the test expects it to reach that SDK's custom controller.
 */
package com.ap.android.trunk.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ap.android.trunk.sdk.core.APSDK;
import com.ap.android.trunk.sdk.core.base.ad.AdBean;
import com.ap.android.trunk.sdk.core.base.ad.AdManager;
import com.ap.android.trunk.sdk.core.base.ad.AdSDK;
import com.ap.android.trunk.sdk.core.base.ad.WrapEntity;
import com.jd.ad.sdk.JadYunSdk;
import com.kwad.sdk.api.KsAdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdWrappersTest {

    @Test
    public void adManagerHandsOutEveryNamedWrapperAndTheSdkWrappersInit() throws Exception {
        Application app = AdTestEnv.reset();
        AdManager manager = AdManager.init(app);
        // Adding or removing a network entry in the manager changes this count.
        assertEquals(3, manager.adBeanMap.size());
        for (Map.Entry<String, AdBean> e : manager.adBeanMap.entrySet()) {
            String key = e.getKey();
            AdBean bean = e.getValue();
            assertEquals(bean.getSdkClassName(), manager.getAdSDK(key).getClass().getName());
            // All four getters run while this array is built, before the emptiness check below.
            // Each must therefore return a non-null object even when the bean leaves that type's
            // class name empty, or getClass throws.
            String[][] named = {
                    {bean.getSplashClassName(), manager.getAdSplash(key).getClass().getName()},
                    {bean.getInterstitialClassName(), manager.getAdInterstitial(key).getClass().getName()},
                    {bean.getNativeClassName(), manager.getAdNative(key).getClass().getName()},
                    {bean.getVideoClassName(), manager.getAdVideo(key).getClass().getName()}};
            for (String[] pair : named) {
                // An empty class name means the bean declares no class for that ad type, so only
                // the comparison is skipped.
                if (!pair[0].isEmpty()) {
                    assertEquals(pair[0], pair[1]);
                }
            }
        }

        AdSDK ks = manager.getAdSDK("kuaishou");
        assertEquals("kuaishou", ks.getKeyPrefix());
        assertTrue(ks.isSDKAvaliable());
        WrapEntity entity = new WrapEntity();
        entity.setAppId("ks-app");
        ks.realInit(entity);
        // realInit copies the entity's app id into KsAdSDK.config, which reset had set to null.
        assertEquals("ks-app", KsAdSDK.config.appId);

        // This is set before realInit because the jingzhuntong wrapper is expected to pass this
        // IMEI to JadYunSdk through its custom controller.
        APSDK.setDeviceImei("imei-7");
        AdSDK jd = manager.getAdSDK("jingzhuntong");
        assertEquals("jingzhuntong", jd.getKeyPrefix());
        assertTrue(jd.isSDKAvaliable());
        entity.setAppId("jd-app");
        jd.realInit(entity);
        assertEquals("jd-app", JadYunSdk.config.appId);
        assertEquals("imei-7", JadYunSdk.config.customController.getDevImei());
    }
}

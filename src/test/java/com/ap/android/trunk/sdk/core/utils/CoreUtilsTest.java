/*
 * Checks two device readers under Robolectric shadows. One is the network name CoreUtils derives
 * from the active network and the telephony type, including LTE with an NR connection. The other
 * is the label AppListUtils reports for an installed package.
 */
package com.ap.android.trunk.sdk.core.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.SpannableString;

import com.ap.android.trunk.sdk.core.CoreTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreUtilsTest {

    @Test
    public void netNameMapsTheActiveNetworkAndDetects5gOnLte() {
        Application app = CoreTestEnv.reset();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        // No active network gives "none", and a connected Wi-Fi network gives "wifi".
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("none", CoreUtils.getNetName(app));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", CoreUtils.getNetName(app));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Both the network type and the data network type are set, so the expectation holds
        // whichever one is read: EDGE gives "2g", HSPA gives "3g", LTE gives "4g".
        int[] types = {TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_LTE};
        String[] names = {"2g", "3g", "4g"};
        for (int i = 0; i < types.length; i++) {
            shadowOf(tm).setNetworkType(types[i]);
            shadowOf(tm).setDataNetworkType(types[i]);
            assertEquals(names[i], CoreUtils.getNetName(app));
        }

        // LTE with an NR connection in the service state counts as 5g, once the phone state may be read.
        shadowOf(tm).setServiceState(new ServiceState() {
            @Override
            public String toString() {
                return "{mVoiceRegState=0(IN_SERVICE), nrState=CONNECTED}";
            }
        });
        // Without READ_PHONE_STATE, the same LTE network still reports "4g".
        assertEquals("4g", CoreUtils.getNetName(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("5g", CoreUtils.getNetName(app));
    }

    @Test
    public void installedAppsTakeStyledLabels() {
        Application app = CoreTestEnv.reset();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.styled";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The label is a SpannableString rather than a String, and the reader still yields the
        // plain text "Styled".
        info.applicationInfo.nonLocalizedLabel = new SpannableString("Styled");
        shadowOf(app.getPackageManager()).installPackage(info);
        // FILTER_ALL includes the installed test package, which is then found by package name.
        List<AppListUtils.AppInfo> apps = AppListUtils.getInstalledApps(app, AppListUtils.FILTER_ALL);
        assertEquals("Styled", apps.stream().filter(a -> info.packageName.equals(a.getPackageName()))
                .findFirst().get().getAppLabel());
    }
}

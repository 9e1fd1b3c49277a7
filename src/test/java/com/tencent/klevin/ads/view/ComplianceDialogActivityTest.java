/*
 * Checks the compliance dialog screen that sits between a download request and the download
 * itself. The first test calls DownloadUtils on a mobile network and sees that it launches the
 * dialog instead of downloading. The dialog fills its fields from the ad info extra, shows the
 * Wi-Fi tip, raises a static dialog counter while open, reuses itself for a second intent, and on
 * confirm registers the download in DownloadCenter. The second test opens the dialog directly on
 * Wi-Fi and shows that the tip is hidden and that closing registers nothing.
 */
package com.tencent.klevin.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.tencent.klevin.KlevinTestEnv;
import com.tencent.klevin.R;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.bean.ApkDownloadInfo;
import com.tencent.klevin.download.DownloadCenter;
import com.tencent.klevin.utils.DownloadUtils;
import com.tencent.klevin.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComplianceDialogActivityTest {

    /**
     * Fills developer, version and update time with fixed values so the dialog's text fields can
     * be compared. It is package-visible because the splash detail test reuses it.
     */
    static AdInfo adInfo(String name, String url) {
        AdInfo adInfo = new AdInfo();
        adInfo.setAppName(name);
        adInfo.setDeveloper("Dev Ltd");
        adInfo.setAppVersion("1.2.3");
        adInfo.setAppUpdateTime("2024-01-02");
        adInfo.setDownloadUrl(url);
        return adInfo;
    }

    /**
     * Makes Robolectric's ConnectivityManager report a connected active network of the given type,
     * which the dialog reads to decide whether to show the Wi-Fi tip.
     */
    private static void network(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView in the activity's layout; otherwise the cast or the getText
        // call throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startDownloadShowsDialogAndConfirmDownloads() {
        Context context = KlevinTestEnv.init(null);
        network(context, ConnectivityManager.TYPE_MOBILE);
        // Nothing listens on port 1 of localhost, so the download cannot fetch anything; the test
        // only checks that it was registered.
        String url = "http://127.0.0.1:1/confirm.apk";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadUtils.startDownload(new ApkDownloadInfo.Builder(host).url(url).adInfo(adInfo("Game", url)).build());
        // The next started activity is the one DownloadUtils launched from the host, which shows
        // the call opened the dialog rather than downloading straight away.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ComplianceDialogActivity.class.getName(), intent.getComponent().getClassName());

        // The counter is static and shared across tests, so the test compares against the value
        // read here rather than assuming zero.
        int dialogs = DownloadUtils.complianceDialogCount;
        ActivityController<ComplianceDialogActivity> controller = Robolectric.buildActivity(ComplianceDialogActivity.class, intent).setup();
        ComplianceDialogActivity activity = controller.get();
        assertEquals("Game", text(activity, R.id.tv_app_name));
        assertEquals("Dev Ltd", text(activity, R.id.tv_app_developer));
        assertEquals("1.2.3", text(activity, R.id.tv_app_version));
        assertEquals("2024-01-02", text(activity, R.id.tv_app_updatetime));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_wifi_tips).getVisibility());
        assertEquals(dialogs + 1, DownloadUtils.complianceDialogCount);

        // singleTop: a second request reuses the screen.
        controller.newIntent(new Intent(intent).putExtra("adInfo", adInfo("Other", url)));
        assertEquals("Other", text(activity, R.id.tv_app_name));

        activity.findViewById(R.id.btn_single).performClick();
        assertTrue(activity.isFinishing());
        // Confirming registers the url in DownloadCenter under the key StringUtils derives from
        // it.
        assertNotNull(DownloadCenter.getInstance().queryDownloadInfo(url, StringUtils.toKey(url)));
        controller.destroy();
        // Destroying the screen brings the count back to its starting value, so each open is
        // matched by one decrement.
        assertEquals(dialogs, DownloadUtils.complianceDialogCount);
    }

    @Test
    public void onWifiNoTipAndCloseDoesNotDownload() {
        Context context = KlevinTestEnv.init(null);
        network(context, ConnectivityManager.TYPE_WIFI);
        String url = "http://127.0.0.1:1/closed.apk";
        Intent intent = new Intent(context, ComplianceDialogActivity.class)
                .putExtra("url", url).putExtra("adInfo", adInfo("Game", url));
        ComplianceDialogActivity activity = Robolectric.buildActivity(ComplianceDialogActivity.class, intent).setup().get();
        // On Wi-Fi the tip is removed from layout entirely (GONE), not just hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_wifi_tips).getVisibility());

        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
        // Closing finishes the screen without registering any download for the url.
        assertNull(DownloadCenter.getInstance().queryDownloadInfo(url, StringUtils.toKey(url)));
    }
}

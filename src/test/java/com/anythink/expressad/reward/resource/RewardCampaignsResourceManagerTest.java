/*
 * Checks that PreloadTemplateTask, run directly, puts a campaign's reward template into a
 * WindVaneWebView. With no cached copy it loads the template URL; with a copy in
 * VideoTemplateManager it loads that HTML using the URL as base. Robolectric's ShadowWebView
 * records each load instead of fetching it. In both cases the manager's listener must hear the
 * unit id, request id and URL.
 */
package com.anythink.expressad.reward.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.anythink.expressad.foundation.entity.Campaign;
import com.anythink.expressad.videocommon.download.VideoTemplateManager;
import com.anythink.expressad.videocommon.setting.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// The SDK runs in any host app, so not the shell's Application.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardCampaignsResourceManagerTest {

    @Test
    public void deferredTaskLoadsTheCampaignTemplateIntoTheWebView() {
        // Each callback is kept as unit|request|url, in call order.
        final List<String> heard = new ArrayList<>();
        RewardCampaignsResourceManager manager = new RewardCampaignsResourceManager(
                (unitId, requestId, url) -> heard.add(unitId + "|" + requestId + "|" + url));
        // A loopback URL; the shadow web view only records it.
        String url = "http://127.0.0.1/tpl/reward.html";
        Campaign campaign = new Campaign(new Campaign.RewardTemplateMode(url));

        // Nothing cached: the web view loads the template url itself.
        WindVaneWebView webView = new WindVaneWebView(RuntimeEnvironment.getApplication());
        new RewardCampaignsResourceManager.PreloadTemplateTask(manager, true, webView, campaign, Collections.singletonList(campaign),
                "unit1", new AdConfig(), "req1").run();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // No template is cached, so no data load happened.
        assertNull(shadowOf(webView).getLastLoadDataWithBaseURL());
        assertEquals(Collections.singletonList("unit1|req1|" + url), heard);

        // A cached template is shown with the template url as its base.
        VideoTemplateManager.getInstance().templates.put(url, "<html>tpl</html>");
        WindVaneWebView cachedView = new WindVaneWebView(RuntimeEnvironment.getApplication());
        // A null campaign list and a null AdConfig are accepted on this path.
        new RewardCampaignsResourceManager.PreloadTemplateTask(manager, true, cachedView, campaign, null, "unit2", null, "req2").run();
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(cachedView).getLastLoadDataWithBaseURL();
        assertEquals(url, data.baseUrl);
        assertEquals("<html>tpl</html>", data.data);
        assertEquals("text/html", data.mimeType);
        // A cached template is not also loaded by URL.
        assertNull(shadowOf(cachedView).getLastLoadedUrl());
        assertEquals("unit2|req2|" + url, heard.get(1));
        // Cleared so that the cached entry does not reach other tests sharing the singleton.
        VideoTemplateManager.getInstance().templates.clear();
    }
}

/*
 * Sends two calls through an OkHttpClient built with OkHttpEventListener.factory against a local
 * server, with logging switched on. It checks that each call writes one log entry under
 * OkHttpEventListener.logTag, starting with the URL and the call's number in order. The finally
 * block turns logging back off and stops the server whether or not the asserts pass.
 */
package com.ap.android.trunk.sdk.core.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ap.android.trunk.sdk.core.CoreTestEnv;
import com.ap.android.trunk.sdk.core.CoreTestEnv.Reply;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkHttpEventListenerTest {

    @Test
    public void logsTheEventsOfEachCallWhenItEnds() throws Exception {
        CoreTestEnv.reset();
        CoreTestEnv.Server server = new CoreTestEnv.Server().on("/ping", r -> new Reply(200, "pong"));
        // Logging is switched on before the calls so that their entries are written.
        LogUtils.logSwitch(true);
        try {
            OkHttpClient client = new OkHttpClient.Builder().eventListenerFactory(OkHttpEventListener.factory).build();
            Response response = client.newCall(new Request.Builder().url(server.url("/ping")).build()).execute();
            assertEquals("pong", response.body().string());
            // Closing the response ends the call, and the test expects the log entry only once a
            // call ends.
            response.close();
            client.newCall(new Request.Builder().url(server.url("/ping")).build()).execute().close();

            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(OkHttpEventListener.logTag);
            // Exactly two entries: one for each of the two calls, not one for each event.
            assertEquals(2, logs.size());
            // The number after the URL follows the order of the calls, "1:" for the first and "2:"
            // for the second.
            assertTrue(logs.get(0).msg.startsWith(server.url("/ping") + " 1:"));
            assertTrue(logs.get(1).msg.startsWith(server.url("/ping") + " 2:"));
            // one ";" per recorded event, from callStart to callEnd
            assertTrue(logs.get(0).msg.replaceAll("[^;]", "").length() >= 8);
        } finally {
            LogUtils.logSwitch(false);
            server.stop();
        }
    }
}

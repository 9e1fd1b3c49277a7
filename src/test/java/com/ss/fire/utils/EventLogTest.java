/*
 * Sends three EventLog ad events to a local HTTP server and unpacks each POST by hand. It checks
 * the form fields and their MD5 signature, decrypts the outer layer with JniEncryptor, then
 * decrypts the inner AES layer. Events are stored by log_api, so arrival order does not matter.
 * The server is stopped in finally, even when an assertion fails.
 */
package com.ss.fire.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ap.android.trunk.sdk.core.CoreTestEnv;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class EventLogTest {

    /**
     * Lower-case hex, two digits per byte, so the result is always 32 characters; it is used for
     * both the signature and the AES key and iv.
     */
    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Splits on each "&" and on the first "=" only, so "=" inside a value survives; values are
     * URL-decoded and keys are kept as they are; a pair without "=" makes kv[1] throw.
     */
    static Map<String, String> form(String body) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        return map;
    }

    @Test
    public void adEventsReachTheLogServerSignedAndEncrypted() throws Exception {
        final BlockingQueue<String> bodies = new LinkedBlockingQueue<String>();
        // Port 0 lets the system choose a free port, which is read back when building the log URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            try {
                bodies.add(exchange.getRequestMethod() + " "
                        + new String(CoreTestEnv.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                // A read failure is queued too, so the test fails on it instead of waiting out the
                // poll.
                bodies.add("broken " + e);
            }
            // A length of -1 sends a 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            EventLog.Init(RuntimeEnvironment.getApplication(), "4.00.02",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/log");
            EventLog.log_ad_click("r1");
            EventLog.log_play_begin("r2", "csj");
            EventLog.log_play_end("r3");

            Map<String, JSONObject> events = new HashMap<String, JSONObject>();
            for (int i = 0; i < 3; i++) {
                // Requests arrive on server threads, so the wait is up to 20 s each; null means
                // none came.
                String request = bodies.poll(20, TimeUnit.SECONDS);
                assertNotNull(request);
                Map<String, String> post = form(request.substring("POST ".length()));
                assertEquals("eventlog.log", post.get("api"));
                assertEquals("4.00.02", post.get("version"));
                // The signature is the MD5 of the fields in alphabetical order, each written as
                // "key=value&", including the last "&"; edata is used in its decoded form.
                assertEquals(md5("api=eventlog.log&edata=" + post.get("edata") + "&ts=" + post.get("ts") + "&version=4.00.02&"),
                        post.get("signature"));

                // Outer layer: the native cipher keyed by ts + version.
                JSONObject outer = JSON.parseObject(JniEncryptor.decrypt(post.get("ts"), "4.00.02", "", post.get("edata")));
                assertEquals("android", outer.getString("os"));
                assertEquals("4.00.02", outer.getString("app_ver"));
                assertEquals("4.00.02", outer.getString("appVer"));
                // Inner layer: AES with key and iv from md5(ts + version + "android").
                String keyIv = md5(outer.getString("ts") + "4.00.02android");
                Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // The 32-character digest is split into a 16-character key (AES-128) and a
                // 16-character iv, both taken as UTF-8 bytes.
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyIv.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                        new IvParameterSpec(keyIv.substring(16).getBytes(StandardCharsets.UTF_8)));
                JSONObject event = JSON.parseObject(new String(aes.doFinal(Base64.getDecoder().decode(outer.getString("ed"))),
                        StandardCharsets.UTF_8));
                events.put(event.getString("log_api"), event);
            }
            assertEquals("r1", events.get("ad_click").getString("reward_id"));
            assertEquals("r2", events.get("play_ad_begin").getString("reward_id"));
            assertEquals("csj", events.get("play_ad_begin").getString("ad_platform"));
            assertEquals("r3", events.get("play_ad_end").getString("reward_id"));
        } finally {
            server.stop(0);
        }
    }
}

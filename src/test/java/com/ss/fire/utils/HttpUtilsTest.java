package com.ss.fire.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    final BlockingQueue<String> answers = new LinkedBlockingQueue<String>();
    /**
     * Joins the three values with spaces, for example "cmd 200 GET /config ".
     */
    final IHttpCallBack callBack = (cmd, status, response) -> answers.add(cmd + " " + status + " " + response);

    /** Answers "METHOD path body", or 500 for /fail. */
    static void echo(HttpServer server) {
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buf = new byte[1024];
            // Reads until read returns -1 (end of stream) or 0, collecting the whole request body.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            byte[] out = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body).getBytes(StandardCharsets.UTF_8);
            // The length is sent before the body is written, and only the path /fail gets 500.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    String next() throws InterruptedException {
        // Returns null if nothing arrives within 20 s, which makes the assertEquals fail instead
        // of hanging.
        return answers.poll(20, TimeUnit.SECONDS);
    }

    @Test
    public void getAndPostCallBackWithStatusAndBody() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo(server);
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            HttpUtils http = new HttpUtils(RuntimeEnvironment.getApplication(), callBack, "cmd");
            http.sendGetMessage(url + "/config");
            assertEquals("cmd 200 GET /config ", next());
            http.sendPostMessage(url + "/report", Collections.singletonMap("name", "a b&c"), "utf-8");
            // Form encoding turns the space into "+" and "&" into "%26".
            assertEquals("cmd 200 POST /report name=a+b%26c", next());
            // A failed POST calls nothing back.
            http.sendPostMessage(url + "/fail", Collections.singletonMap("x", "1"), "utf-8");
            // A short 2 s wait is enough to show that no callback came.
            assertNull(answers.poll(2, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void httpsTrustsTheBundledCertificate() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/a_a.p12")) {
            keys.load(in, "fire-test".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "fire-test".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Only key managers are given, so the server presents the bundled key and does not check
        // clients.
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        echo(server);
        String url = "https://127.0.0.1:" + server.getAddress().getPort();
        try {
            HttpUtils http = new HttpUtils(RuntimeEnvironment.getApplication(), callBack, "cmd");
            http.sendGetMessage(url + "/config");
            assertEquals("cmd 200 GET /config ", next());
            http.get(url + "/video", callBack);
            // get() reports under the command name VideoConfig, not the "cmd" given to the
            // constructor.
            assertEquals("VideoConfig 200 GET /video ", next());
            // The certificate names 127.0.0.1 only, so the same server by another name is refused.
            String other = "https://localhost:" + server.getAddress().getPort();
            http.sendGetMessage(other + "/config");
            http.get(other + "/video", callBack);
            // Neither request answers within 2 s.
            assertNull(answers.poll(2, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }
}

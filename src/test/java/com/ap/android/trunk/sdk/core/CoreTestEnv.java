/*
 * Shared support for the core tests: it clears the SDK's static state, runs a loopback HTTP server
 * that records requests and answers by path, polls for asynchronous results while running the main
 * looper, and records VolleyListener callbacks together with a check of the calling thread. A test
 * calls reset first, points API keys at a Server through storeCoreConfig, then waits with await on
 * the server's request list or on a Recorder. Each Server holds a real socket, and the test must
 * stop it.
 */
package com.ap.android.trunk.sdk.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ap.android.trunk.sdk.core.base.ad.AdManager;
import com.ap.android.trunk.sdk.core.utils.ApiConfigStore;
import com.ap.android.trunk.sdk.core.utils.SharedPrefsHandler;
import com.ap.android.trunk.sdk.core.utils.http.VolleyListener;
import com.ap.android.trunk.sdk.extra.ExtraConfig;
import com.ap.android.trunk.sdk.tick.TickManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test support: static-state reset, a loopback HTTP server, a recording listener, polling. */
public class CoreTestEnv {

    /**
     * Nulls the fields and singleton instances so they are built anew on next use, and returns the
     * same Robolectric application for the test to use.
     */
    public static Application reset() {
        APCore.context = null;
        APCore.appID = null;
        APCore.channelID = null;
        APCore.deviceParamsController = null;
        APCore.initSdkState.set(false);
        SharedPrefsHandler.instance = null;
        ApiConfigStore.instance = null;
        AdManager.instance = null;
        ExtraConfig.instance = null;
        TickManager.instance = null;
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the "CoreConfig" setting that points API keys at this machine. */
    public static void storeCoreConfig(String json) {
        new SharedPrefsHandler(RuntimeEnvironment.getApplication()).putString("CoreConfig", json);
    }

    /**
     * Polls for up to 30 seconds. Each round idles the main looper so posted callbacks run, then
     * sleeps 10 ms so background threads can make progress. The assert fails with "timed out" if
     * the deadline passes while the condition is still false.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle after the condition holds, so callbacks posted by the step that satisfied
        // it have also run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One answer of the server: status, body and extra headers. */
    public static class Reply {
        public final int code;
        public final byte[] body;
        /**
         * Alternating name and value entries; serve ignores a trailing entry that has no partner.
         */
        public final String[] headers;

        public Reply(int code, byte[] body, String... headers) {
            this.code = code;
            this.body = body;
            this.headers = headers;
        }

        public Reply(int code, String body, String... headers) {
            // getBytes uses the platform default charset.
            this(code, body.getBytes(), headers);
        }
    }

    /**
     * Route callback; any exception it throws becomes a 500 reply that carries the exception text.
     */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    public static class Request {
        /**
         * Filled in by serve from the exchange; query is the raw, still-encoded query string, and
         * body is decoded as UTF-8.
         */
        public String method, path, query, body;
        public Map<String, List<String>> headers;
    }

    /** HttpServer on 127.0.0.1, port 0; records each request. */
    public static class Server {
        public final HttpServer http;
        /**
         * Concurrent collections, because the server thread writes them while the test thread
         * reads them.
         */
        public final List<Request> requests = new CopyOnWriteArrayList<>();
        public final Map<String, Handler> routes = new ConcurrentHashMap<>();

        public Server() throws Exception {
            // Port 0 lets the system pick a free port, and url reads the chosen port back.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // A single context at "/" receives every path, and serve then looks up the exact path
            // in routes.
            http.createContext("/", this::serve);
            http.start();
        }

        public String url(String path) {
            return "http://127.0.0.1:" + http.getAddress().getPort() + path;
        }

        /**
         * Returns this so routes can be chained after the constructor.
         */
        public Server on(String path, Handler handler) {
            routes.put(path, handler);
            return this;
        }

        private void serve(HttpExchange ex) throws java.io.IOException {
            Request r = new Request();
            r.method = ex.getRequestMethod();
            // Only the path part serves as the route key, so "/track?x=1" matches a handler
            // registered for "/track".
            r.path = ex.getRequestURI().getPath();
            r.query = ex.getRequestURI().getRawQuery();
            r.headers = ex.getRequestHeaders();
            r.body = new String(readAll(ex.getRequestBody()), "UTF-8");
            // The request is recorded before its handler runs, so 404 and 500 replies are counted
            // in requests too.
            requests.add(r);
            Reply reply;
            try {
                Handler h = routes.get(r.path);
                reply = h == null ? new Reply(404, "no route") : h.handle(r);
            } catch (Exception e) {
                reply = new Reply(500, e.toString());
            }
            // The test i + 1 < length stops at the last full pair; with headers {"A","1","B"},
            // only A: 1 is added.
            for (int i = 0; i + 1 < reply.headers.length; i += 2) {
                ex.getResponseHeaders().add(reply.headers[i], reply.headers[i + 1]);
            }
            // To HttpServer, a length of -1 means no body, while 0 would mean chunked encoding.
            ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                ex.getResponseBody().write(reply.body);
            }
            ex.close();
        }

        public void stop() {
            http.stop(0);
        }
    }

    /**
     * Reads to the end of the stream in 4096-byte chunks; the stream is not closed here.
     */
    public static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Records callbacks in order, with the thread check the SDK promises (main looper). */
    public static class Recorder<T> implements VolleyListener<T> {
        public final List<String> events = new CopyOnWriteArrayList<>();
        public volatile T result;
        public volatile String error;
        public volatile boolean offMain;

        private void note(String e) {
            // Any callback off the main looper sets offMain, and nothing clears it again.
            if (Looper.myLooper() != Looper.getMainLooper()) offMain = true;
            events.add(e);
        }

        public void before() { note("before"); }

        public void success(T r) { result = r; note("success"); }

        public void error(String e) { error = e; note("error"); }

        public void after() { note("after"); }

        public void cancel() { note("cancel"); }

        /**
         * Only after marks completion, so a recorder that sees just cancel never reports done.
         */
        public boolean done() {
            return events.contains("after");
        }
    }
}

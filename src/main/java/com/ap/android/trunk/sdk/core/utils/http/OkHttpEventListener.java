/*
 * Collects an OkHttp call's timeline as one text line per call. Each overridden callback first
 * calls the base EventListener method, then passes its event name to logEvent. logEvent appends a
 * formatted entry built from elapsed seconds and the name, followed by ";", to a per-call buffer.
 * The buffer is written to the log only when callEnd or callFailed arrives. The shared factory
 * creates one listener per call, giving it a sequential id and the call's URL. Because OkHttp
 * reports events as the call progresses, entries appear in the order they happened.
 */
package com.ap.android.trunk.sdk.core.utils.http;

import androidx.annotation.Nullable;

import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Records the elapsed time of each OkHttp call event and logs the collected
 * sequence when the call ends or fails.
 */
public class OkHttpEventListener extends EventListener {

    /**
     * Mutable and static, so changing it redirects the output of all listeners, including ones
     * already created.
     */
    public static String logTag = "OkHttpEvent";

    /**
     * OkHttp asks a Factory for a new listener per call, so no two calls share a buffer or a start
     * time.
     */
    public static final Factory factory = new Factory() {
        // Atomic, so ids stay unique when calls are created on several threads at once. The first
        // call gets 1.
        public final AtomicLong nextCallId = new AtomicLong(1L);

        @Override
        public EventListener create(Call call) {
            long callId = nextCallId.getAndIncrement();
            // The start time is taken when the listener is created, before callStart fires.
            // Elapsed values are therefore measured from creation, not from callStart.
            return new OkHttpEventListener(callId, call.request().url(), System.nanoTime());
        }
    };

    public final long callId;
    public final long callStartNanos;
    public StringBuilder eventLog;

    public OkHttpEventListener(long callId, HttpUrl url, long callStartNanos) {
        this.callId = callId;
        this.callStartNanos = callStartNanos;
        eventLog = new StringBuilder(url.toString()).append(" " + callId + ":");
    }

    private void logEvent(String name) {
        // Dividing by 1e9 gives seconds as a double, for example 1500000000 ns gives 1.5.
        long elapsedNanos = System.nanoTime() - callStartNanos;
        String event = String.format(Locale.CHINA, "", elapsedNanos / 1000000000d, name);
        eventLog.append(event).append(";");
        // Only the two terminal events print the buffer, compared case-insensitively. Events
        // appended after either of them are kept in the buffer but not printed.
        if (name.equalsIgnoreCase("callEnd") || name.equalsIgnoreCase("callFailed")) {
            LogUtils.i(logTag, eventLog.toString());
        }
    }

    /**
     * One of the two terminal events, so this call prints the accumulated timeline.
     */
    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        logEvent("callEnd");
    }

    /**
     * The other terminal event. The IOException is passed to the base method but not recorded in
     * the buffer.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        logEvent("callFailed");
    }

    /**
     * Normally the first entry, so its elapsed value shows the delay between listener creation and
     * call start.
     */
    @Override
    public void callStart(Call call) {
        super.callStart(call);
        logEvent("callStart");
    }

    /**
     * OkHttp can attempt several routes, so connectStart/connectEnd or connectFailed pairs may
     * repeat within one call.
     */
    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        logEvent("connectEnd");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        logEvent("connectFailed");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        logEvent("connectStart");
    }

    /**
     * Appears even when a pooled connection is reused. In that case no dns or connect entries
     * precede it.
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        logEvent("connectionAcquired");
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        logEvent("connectionReleased");
    }

    /**
     * The address list is ignored. Only the timing of the lookup is recorded.
     */
    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        logEvent("dnsEnd");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        logEvent("dnsStart");
    }

    /**
     * The byte count is ignored, and the body events appear only for requests that have a body.
     */
    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        logEvent("requestBodyEnd");
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        logEvent("requestBodyStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        logEvent("requestHeadersEnd");
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        logEvent("requestHeadersStart");
    }

    /**
     * Marks the point where the response body was fully read, so its time minus responseBodyStart
     * is the download time.
     */
    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        logEvent("responseBodyEnd");
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        logEvent("responseBodyStart");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        logEvent("responseHeadersEnd");
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        logEvent("responseHeadersStart");
    }

    /**
     * The handshake events appear only for TLS connections. Handshake details are not recorded.
     */
    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        logEvent("secureConnectEnd");
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        logEvent("secureConnectStart");
    }

}

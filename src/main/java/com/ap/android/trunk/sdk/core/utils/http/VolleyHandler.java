/*
 * Runs APRequest objects over HttpURLConnection on a two-thread pool and reports results to a
 * VolleyListener on the main thread. execute posts before, logs the request under a random request
 * id and calls performRequest. performRequest opens the connection on the calling thread, then
 * sets the method, headers, timeouts and body upload on a pool thread, where it also reads and
 * parses the response. Outcomes go through deliverSuccess or deliverError, which post success or
 * error followed by after to the main looper. A 302 with a Location header is re-run through
 * dispatch with the same id and listener. readStream copies a stream into memory and closes it.
 */
package com.ap.android.trunk.sdk.core.utils.http;

import android.os.Handler;
import android.os.Looper;

import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.http.request.APRequest;
import com.ap.android.trunk.sdk.core.utils.http.request.APRequestError;
import com.ap.android.trunk.sdk.core.utils.http.request.SimpleGetRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class VolleyHandler {

    public static final String DEFAULT_MESSAGE = "";

    /**
     * Error text delivered when a 302 response carries no Location header.
     */
    public static final String ERROR_UNKNOWN = "UnknownError";

    public static final String EMPTY_MESSAGE = "";

    // http request, thread pool count
    public static final int THREAD_POOL_COUNT = Integer.parseInt("2");

    // use thread pool to improve performance
    public static final ExecutorService executor = Executors.newFixedThreadPool(THREAD_POOL_COUNT, new PoolThreadFactory());

    /**
     * Bound to the main looper, so every listener callback posted from this class runs on the main
     * thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Hashes the URL plus a random UUID, so two requests to the same URL get different ids. Being
     * a 32-bit hash, an id may be negative.
     */
    public static int genRequestID(String url) {
        return (url + UUID.randomUUID().toString()).hashCode();
    }

    public static ByteArrayOutputStream readStreamBytes(InputStream inputStream) {
        return readStream(inputStream);
    }

    /**
     * A null listener is skipped. before is posted, not called, so it runs on the main thread
     * after the current main-thread work.
     */
    public static void notifyBefore(final VolleyListener volleyListener) {
        if (null != volleyListener) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    volleyListener.before();
                }
            });
        }
    }

    public static void postSuccess(final VolleyListener volleyListener, final Object response, final int requestID) {
        deliverSuccess(volleyListener, response, requestID);
    }

    public static void postError(final VolleyListener volleyListener, final String error, final int requestID) {
        deliverError(volleyListener, error, requestID);
    }

    public static <T, M> void execute(final APRequest<T, M> request) {
        if (null == request) {
            return;
        }

        // The listener is fetched once here and passed along, so before, success/error and after
        // all go to the same object.
        VolleyListener<T> volleyListener = request.getVolleyListener();
        notifyBefore(volleyListener);

        String url = request.getUrl();
        int requestID = genRequestID(url);
        Map<String, String> header = null;
        Object originalBody = null;
        // Headers and body are read here only for the log line. A failure is reported and logging
        // continues with null values.
        try {
            header = request.getHeaders();
            originalBody = request.getOriginalBody();
        } catch (Exception t) {
            CoreUtils.handleExceptions(t);
        }
        LogUtils.v("VolleyHandler", String.format("[request # %d]>> [%s]"
                , requestID
                , request.getMethod()) + " url:" + url + "\n<head>: " + header + "\n<body>: " + originalBody);

        // The caller returns once the task is queued. The response arrives later through the
        // listener.
        performRequest(url, request, volleyListener, requestID);
    }

    /**
     * Shorthand for a GET whose listener receives the response as a String.
     */
    public static void get(String url, VolleyListener<String> volleyListener) {
        execute(new SimpleGetRequest(url, volleyListener));
    }

    /**
     * Used for redirects: it reuses the existing request id and does not post before again.
     */
    public static <T, M> void dispatch(String url, APRequest<T, M> request, VolleyListener<T> volleyListener, int requestID) {
        performRequest(url, request, volleyListener, requestID);
    }

    /**
     * input stream > output stream
     */
    public static ByteArrayOutputStream readStream(InputStream is) {
        // A null stream yields null without reading.
        if (null == is) {
            return null;
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads in 1 KB chunks until read returns -1. For example, 2500 bytes arrive as 1024,
            // 1024 and 452.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            return byteArrayOutputStream;
        } catch (IOException e) {
            // After an IOException the partly filled buffer is dropped and null is returned. The
            // finally block still closes the stream in every case.
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 请求成功
     *
     * @param responseObject info after parse
     */
    public static <T> void deliverSuccess(final VolleyListener volleyListener, final T responseObject, int requestID) {
        // Logged on the worker thread before posting. String concatenation turns a null response
        // into "null".
        String message = String.format("[response # %d]: ", requestID) + responseObject;
        LogUtils.v("VolleyHandler", message);

        if (null != volleyListener) {
            // success and after run in one posted Runnable, so after always immediately follows
            // success on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    volleyListener.success(responseObject);
                    volleyListener.after();
                }
            });
        }
    }

    /**
     * 请求失败
     *
     * @param error error info
     */
    public static void deliverError(final VolleyListener volleyListener, final String error, int requestID) {
        // Same as deliverSuccess, but posts error then after, with the error text logged first.
        String message = String.format("[response # %d]>> error: ", requestID) + error;
        LogUtils.v("VolleyHandler", message);

        if (null != volleyListener) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    volleyListener.error(error);
                    volleyListener.after();
                }
            });
        }
    }

    /**
     * request
     */
    public static <T, M> void performRequest(final String url, final APRequest<T, M> request, final VolleyListener<T> volleyListener, final int requestID) {
        try {
            // Opened on the calling thread. A malformed URL throws here and is caught by the outer
            // handler below, so no task is queued.
            final HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean canOutput = false;
                        APRequest.Method method = request.getMethod();
                        Object originalBody = request.getOriginalBody();
                        // POST is used only when the method is POST and a body exists. A POST
                        // request with a null body is sent as GET.
                        if (method == APRequest.Method.POST && originalBody != null) {
                            urlConnection.setRequestMethod("POST");
                            canOutput = true;
                        } else {
                            urlConnection.setRequestMethod("GET");
                        }
                        urlConnection.setDoOutput(canOutput);

                        // getTimeout is multiplied by 1000 and applied as milliseconds to both the
                        // connect timeout and the read timeout.
                        int timeout = request.getTimeout() * 1000;
                        urlConnection.setConnectTimeout(timeout);
                        urlConnection.setReadTimeout(timeout);
                        urlConnection.setDoInput(true);
                        urlConnection.setUseCaches(false);
                        // Automatic redirects are off, so a 302 reaches the branch below. Other
                        // 3xx codes fall through to the error branch.
                        urlConnection.setInstanceFollowRedirects(false);

                        Map<String, String> headers = request.getHeaders();
                        if (null != headers && !headers.isEmpty()) {
                            for (Map.Entry<String, String> entry : headers.entrySet()) {
                                String key = entry.getKey();
                                String value = entry.getValue();
                                // addRequestProperty adds a value rather than replacing one, so a
                                // header the connection already set can end up with two values.
                                urlConnection.addRequestProperty(key, value);
                            }
                        }

                        if (canOutput) {
                            byte[] body = request.getBody();
                            urlConnection.getOutputStream().write(body);
                        }

                        // Sends the request and blocks this pool thread until the status line
                        // arrives.
                        int responseCode = urlConnection.getResponseCode();
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            InputStream is = urlConnection.getInputStream();
                            ByteArrayOutputStream outputStream = readStreamBytes(is);
                            // The whole body is parsed at once. The parsed result's isSuccess
                            // flag, not the HTTP status, decides between success and error.
                            APRequest.ParsedResponse<T> response = request.parseResponse(outputStream.toByteArray());
                            if (response.isSuccess()) {
                                postSuccess(volleyListener, response.getResponse(), requestID);
                            } else {
                                postError(volleyListener, new APRequestError(response.getError()).toString(), requestID);
                            }
                        } else if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                            String location = urlConnection.getHeaderField("location");
                            if (CoreUtils.isNotEmpty(location)) {
                                urlConnection.disconnect();
                                // The current connection is closed, then the Location URL is
                                // opened and queued as a new pool task. The finally block below
                                // then disconnects the old connection again.
                                dispatch(location, request, volleyListener, requestID);
                            } else {
                                postError(volleyListener, ERROR_UNKNOWN, requestID);
                            }
                        } else {
                            // For any status other than 200 or 302, the error body is decoded as
                            // UTF-8 and passed as the error text.
                            InputStream errorStream = urlConnection.getErrorStream();
                            String errorString = "";
                            try {
                                errorString = readStreamBytes(errorStream).toString("utf-8");
                                postError(volleyListener, errorString, requestID);
                            } catch (UnsupportedEncodingException e) {
                                postError(volleyListener, new APRequestError(e).toString(), requestID);
                            }
                        }
                    } catch (Exception t) {
                        // Any exception during sending, reading or parsing is delivered as an
                        // APRequestError string.
                        postError(volleyListener, new APRequestError(t).toString(), requestID);
                    } finally {
                        if (urlConnection != null) {
                            try {
                                // Disconnect runs after every outcome. A failure here posts an
                                // extra error to the listener.
                                urlConnection.disconnect();
                            } catch (Exception t) {
                                postError(volleyListener, new APRequestError(t).toString(), requestID);
                            }
                        }
                    }
                }
            });
        } catch (Throwable t) {
            // Covers failures while opening the connection or submitting the task, such as a bad
            // URL or a rejected execution. The error is posted from the calling thread.
            deliverError(volleyListener, t.toString(), requestID);
        }
    }

    /**
     * pool thread factory
     */
    public static final class PoolThreadFactory implements ThreadFactory {
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public PoolThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            // Threads join the security manager's group when one is installed, otherwise the group
            // of the thread that built the factory.
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "";
        }

        @Override
        public Thread newThread(Runnable r) {
            // Stack size 0 leaves the size to the platform. Every thread gets namePrefix as its
            // name.
            Thread t = new Thread(group, r, namePrefix, 0);
            // A new Thread inherits daemon status and priority from its creator, so both are reset
            // here to non-daemon and normal priority.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }

}

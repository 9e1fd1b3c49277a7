/*
 * Builds every SDK request on one shared OkHttp client with a 10 second connect timeout and a 30
 * second read timeout. An interceptor rewrites each request just before it is sent. When the SDK
 * options name a config server that parses as an HTTP URL, the request's scheme, host and port are
 * replaced while its path and query are kept. Otherwise the request goes out unchanged.
 */
package com.tencent.klevin.base.http;

import com.tencent.klevin.KlevinSdk;
import com.tencent.klevin.base.log.ARMLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One OkHttp client shared by every SDK request. When the options name a config server, each
 * request is sent to that server's scheme, host and port, keeping its path and query.
 */
public class HttpClient {
    private static final String TAG = "KLEVINSDK_Http";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // The server option is read on every request, so a change made after init
                    // takes effect without rebuilding the client.
                    return chain.proceed(redirect(chain.request()));
                }
            })
            .build();

    public static HttpCall newCall(HttpRequest request) {
        // Only the URL and method are copied, and the stored priority is not used. The body is
        // null, so a method that needs a body, such as POST, makes build throw, and so does a null
        // or malformed URL.
        Request okRequest = new Request.Builder().url(request.getUrl()).method(request.getMethod(), null).build();
        return new HttpCall(CLIENT.newCall(okRequest));
    }

    static Request redirect(Request request) {
        String server = KlevinSdk.getInstance().getOptions().getConfigServer();
        // HttpUrl.parse returns null for text that is not an http or https URL, and then the
        // request is left unchanged.
        HttpUrl target = server == null ? null : HttpUrl.parse(server);
        if (target == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        ARMLog.v(TAG, "redirect " + request.url() + " -> " + url);
        return request.newBuilder().url(url).build();
    }
}

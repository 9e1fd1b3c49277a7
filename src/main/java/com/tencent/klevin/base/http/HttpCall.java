package com.tencent.klevin.base.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One request on the shared client, run either in the background (enqueue) or on the calling
 * thread (execute).
 */
public class HttpCall {
    public final Call call;

    HttpCall(Call call) {
        this.call = call;
    }

    /**
     * The callback runs on the client's dispatcher thread.
     */
    public void enqueue(final HttpCallback callback) {
        // Both callbacks pass this HttpCall, not OkHttp's Call, so callers deal only with the SDK
        // types.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(HttpCall.this, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                // The body is left open; the callback must read it fully or close it to release
                // the connection.
                callback.onResponse(HttpCall.this, new HttpResponse(response));
            }
        });
    }

    /**
     * Blocks the calling thread, so it must not run on the Android main thread.
     */
    public HttpResponse execute() throws IOException {
        return new HttpResponse(call.execute());
    }
}

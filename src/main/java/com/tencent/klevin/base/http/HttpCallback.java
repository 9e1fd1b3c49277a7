/*
 * Result of an enqueued HttpCall: either a network failure, or any response, including HTTP error
 * statuses.
 */
package com.tencent.klevin.base.http;

import java.io.IOException;

public interface HttpCallback {
    void onFailure(HttpCall call, IOException e);

    void onResponse(HttpCall call, HttpResponse response);
}

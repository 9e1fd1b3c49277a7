package app.ad.sgload.lpid;

import com.ap.android.trunk.core.bridge.VolleyListener;

import org.json.JSONObject;

/**
 * lp id 请求回调包装
 */
public final class LpIdResponseWrapper implements VolleyListener<String> {

    public final LpIdListener listener;
    /**
     * Null until success() runs. A null or non-JSON body leaves json null in after(), so onFailed
     * fires.
     */
    public String result;

    public LpIdResponseWrapper(LpIdListener listener) {
        this.listener = listener;
    }

    @Override
    public void before() {

    }

    @Override
    public void success(String response) {
        // Only stores the response, as AdFetcher does.
        this.result = response;
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void after() {
        // Decided here from what success() stored. A JSON reply hands on its ad_data and the
        // whole reply, which the listener reads lp_id from. An error or a non-JSON body fails.
        JSONObject json = null;
        // Any parse exception is swallowed here, and a JSON array body also fails.
        try {
            json = new JSONObject(result);
        } catch (Exception ignored) {
        }
        if (json != null) {
            listener.onSuccess(json.optString("ad_data"), result);
        } else {
            listener.onFailed();
        }
    }

    @Override
    public void cancel() {

    }
}

package app.ad.sgload.lpid;

/**
 * lp id 请求结果
 */
public interface LpIdListener {

    /**
     * adData is the reply's ad_data, or an empty string when the key is absent; response is the
     * whole reply.
     */
    void onSuccess(String adData, String response);

    void onFailed();
}

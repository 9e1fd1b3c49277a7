/*
 * Holds one ad slot's settings: type, mid, ad id, template id and two integer timings. It can be
 * built from values or from a JSON string, it checks the three fields needed to request an ad, and
 * it writes itself back to JSON under the same keys it reads.
 */
package app.ad.sgconfig;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜狗广告配置
 *
 */
public final class SgConfig {

    public String type;
    public String mid;
    public String adId;
    public String tplId;
    public int time;
    public int displayTime;

    public SgConfig(String type, String mid, String adId, String tplId, int time, int displayTime) {
        this.type = type;
        this.mid = mid;
        this.adId = adId;
        this.tplId = tplId;
        this.time = time;
        this.displayTime = displayTime;
    }

    /**
     * Uses the strict getters, so parsing stops at the first missing or mistyped key. Fields read
     * before that point keep their values, and the rest stay null or 0. For example, JSON with
     * type, mid and adid but no tplid gives tplId null and both timings 0, and isValid still
     * accepts it.
     */
    public SgConfig(String config) {
        String type = null;
        String mid = null;
        String adId = null;
        String tplId = null;
        int time = 0;
        int displayTime = 0;
        try {
            JSONObject jsonObject = new JSONObject(config);
            type = jsonObject.getString("type");
            mid = jsonObject.getString("mid");
            adId = jsonObject.getString("adid");
            tplId = jsonObject.getString("tplid");
            time = jsonObject.getInt("time");
            displayTime = jsonObject.getInt("displayTime");
        } catch (JSONException ignored) {
        }
        this.type = type;
        this.mid = mid;
        this.adId = adId;
        this.tplId = tplId;
        this.time = time;
        this.displayTime = displayTime;
    }

    /**
     * Only type, mid and adId are required, while tplId and the timings may be empty or zero.
     */
    @SuppressWarnings("RedundantIfStatement")
    public boolean isValid(){
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        if (TextUtils.isEmpty(mid)) {
            return false;
        }
        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        return true;
    }

    /**
     * A null tplId is dropped by JSONObject.put. Returns "" on JSONException.
     */
    @NonNull
    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("mid", mid);
            jsonObject.put("adid", adId);
            jsonObject.put("tplid", tplId);
            jsonObject.put("time", time);
            jsonObject.put("displayTime", displayTime);
            return jsonObject.toString();
        } catch(JSONException ignored) {
        }
        return "";
    }
}

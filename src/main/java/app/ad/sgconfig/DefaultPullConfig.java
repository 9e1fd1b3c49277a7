/*
 * Turns a JSON string into the values that PullConfig's abstract getters expose. It adds a
 * placement id on top of the base fields, and validity and serialisation both take that id into
 * account. The constructor is the only place fields are filled from JSON, and toJson writes them
 * back under the same keys the constructor reads.
 */
package app.ad.sgconfig;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认拉取配置
 *
 */
public final class DefaultPullConfig extends PullConfig {

    public String placementId;
    public String ppid;
    public int versionCode;
    public String sgId;
    public JSONObject outData;
    public String location;
    public String bkey;
    public String eid;
    public String sougouFrom;

    /**
     * Missing keys leave strings as "" and versionCode as 0, through the opt getters, while a
     * missing "outdata" leaves outData null. Malformed JSON is swallowed, which leaves every
     * string null and versionCode 0, so isValid then returns false.
     */
    public DefaultPullConfig(String config) {
        super(config);
        try {
            JSONObject jo = new JSONObject(config);
            this.ppid = jo.optString("ppid");
            this.versionCode = jo.optInt("versioncode");
            this.sgId = jo.optString("sgid");
            this.bkey = jo.optString("bkey");
            this.location = jo.optString("location");
            this.eid = jo.optString("eid");
            this.sougouFrom = jo.optString("sougou_from");
            this.outData = jo.optJSONObject("outdata");
            this.placementId = jo.optString("placement_id");
        } catch (Exception ignored) {
        }
    }

    @Override
    public final String getPpid() {
        return ppid;
    }

    /**
     * Ignores the value, so ppid keeps whatever the constructor parsed and PullConfig.parseSafely
     * has no effect on this class.
     */
    @Override
    public final void setPpid(String ppid) {
        // do nothing
    }

    @Override
    public final int getVersionCode() {
        return versionCode;
    }

    @Override
    public final String getSgId() {
        return sgId;
    }

    @Override
    public final JSONObject getOutData() {
        return outData;
    }

    @Override
    public final String getLocation() {
        return location;
    }

    @Override
    public final String getBkey() {
        return bkey;
    }

    @Override
    public final String getEid() {
        return eid;
    }

    @Override
    public final String getSougouFrom() {
        return sougouFrom;
    }

    /**
     * Adds a non-empty placementId to the base checks, so ConfigManager.getPullConfig rejects a
     * stored config that lacks "placement_id".
     */
    @Override
    public final boolean isValid() {
        return super.isValid()
                && !TextUtils.isEmpty(placementId);
    }

    /**
     * Re-parses the base JSON and adds "placement_id". If super.toJson returned "", the re-parse
     * throws JSONException and this also returns "".
     */
    @Override
    public final String toJson() {
        try {
            JSONObject jo = new JSONObject(super.toJson());
            jo.put("placement_id", placementId);
            return jo.toString();
        } catch (JSONException ignored) {
        }
        return "";
    }
}

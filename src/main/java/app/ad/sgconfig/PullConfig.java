/*
 * Abstract pull configuration: subclasses supply the identifying values through getters, and the
 * base class decides validity and builds the JSON form from those getters alone. UrlUtils and
 * AdFetcher read it only through the getters, so any subclass can be passed to them.
 */
package app.ad.sgconfig;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PullConfig {

    /**
     * The config string is ignored here, and subclasses parse it themselves after calling super.
     */
    public PullConfig(String config) {
    }

    /**
     * Passes the whole string to setPpid and swallows any exception, so what gets stored depends
     * entirely on the subclass.
     */
    public final void parseSafely(String config) {
        try {
            setPpid(config);
        } catch (Exception e) {
        }
    }

    public abstract String getPpid();

    public abstract void setPpid(String ppid);

    public abstract int getVersionCode();

    public abstract String getSgId();

    public abstract JSONObject getOutData();

    public abstract String getLocation();

    public abstract String getBkey();

    public abstract String getEid();

    public abstract String getSougouFrom();

    /**
     * Every string value must be non-empty, versionCode must be non-zero and outData must be
     * non-null. A single failure makes the config invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(getPpid())
                && !TextUtils.isEmpty(getSgId())
                && getVersionCode() != 0
                && getOutData() != null
                && !TextUtils.isEmpty(getLocation())
                && !TextUtils.isEmpty(getBkey())
                && !TextUtils.isEmpty(getEid())
                && !TextUtils.isEmpty(getSougouFrom());
    }

    /**
     * Keys match the ones DefaultPullConfig parses. JSONObject.put with a null value removes the
     * key, so a null outData or string is left out rather than written. Returns "" on
     * JSONException.
     */
    public String toJson() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("ppid", getPpid());
            jo.put("versioncode", getVersionCode());
            jo.put("sgid", getSgId());
            jo.put("outdata", getOutData());
            jo.put("location", getLocation());
            jo.put("bkey", getBkey());
            jo.put("eid", getEid());
            jo.put("sougou_from", getSougouFrom());
            return jo.toString();
        } catch (JSONException ignored) {
        }
        return "";
    }

    /**
     * Returns the JSON text, so logging the object shows its values.
     */
    @NonNull
    @Override
    public String toString() {
        return toJson();
    }

}

/*
 * Records ad lifecycle events (click, play start, play end) by sending them to a configured API
 * URL. Each log method builds a small map tagged with a "log_api" name and passes it to sendLog.
 * sendLog encrypts the map with a key tied to the current time and app version, then hands it to
 * HttpUtils for an asynchronous POST. Init must run first, because sendLog reads the static
 * context, version and URL it stores.
 */
package com.ss.fire.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EventLog
{
    /**
     * Stores the shared state read by every later sendLog call; until this runs, the context is
     * null and the URL and version are empty.
     */
    public static void Init(Context aContext, String aAppVer, String aApiUrl)
    {
        mContext = aContext;
        mAppVer = aAppVer;
        mApiUrl = aApiUrl;
    }

    public static void log_ad_click(String aRewardId)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("reward_id", aRewardId);
        params.put("log_api", "ad_click");

        sendLog(params);
    }

    public static void log_play_begin(String aRewardId, String aSource)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ad_platform", aSource);
        params.put("reward_id", aRewardId);
        params.put("log_api", "play_ad_begin");

        sendLog(params);
    }

    public static void log_play_end(String aRewardId)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("reward_id", aRewardId);
        params.put("log_api", "play_ad_end");

        sendLog(params);
    }

    /**
     * The timestamp is in milliseconds, and the md5 of timestamp + version + "android" is split in
     * two: characters 0–15 become the key and 16–31 the IV. The timestamp and app version travel
     * unencrypted beside "ed"; they are the inputs of that derivation. The digest string must be
     * at least 32 characters long, or substring throws.
     */
    public static void sendLog(Map<String, String> params)
    {
        String ts = String.valueOf(new Date().getTime());
        String json = JSON.toJSONString(params);
        String md5 = Encryptor.md5(ts +mAppVer+"android");

        String key = md5.substring(0, 16);
        String iv = md5.substring(16, 32);

        String ed = Encryptor.encrypt(iv, key, json);

        Map<String, String> maps = new HashMap<String, String>();
        maps.put("ts", ts);
        maps.put("app_ver", mAppVer);
        maps.put("os", "android");
        maps.put("ed", ed);
        // The version is sent twice, under both "app_ver" and "appVer".
        maps.put("appVer", mAppVer);

        // The callback is null, so the server's reply is discarded. SendMessage adds its own
        // envelope and signature, then returns at once while the POST runs on a new thread.
        HttpUtils httpUtils = new HttpUtils(mContext, null, "eventlog");
        httpUtils.SendMessage(mAppVer, "eventlog.log",  mApiUrl, maps, "utf-8");
    }

    public static Context mContext = null;
    public static String mApiUrl = "";
    public static String mAppVer = "";
}

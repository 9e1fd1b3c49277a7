/*
 * Loads the JSON ad configuration into the shared AdConfig and reports the outcome through
 * ConfigCallback. loadConfig runs synchronously: it prefers the cached cloud file .AdConfigCloud,
 * and otherwise copies the bundled asset into the cache once and parses that copy.
 * fetchCloudConfig asks the server asynchronously, parses the returned conf into AdConfig and, on
 * success, writes it to .AdConfigCloud, so the next loadConfig starts from it. Both paths write to
 * the one AdConfig singleton, so the values in memory come from whichever parse ran last.
 */
package com.tencent.klevin.base.config;

import android.content.Context;

import com.tencent.klevin.KlevinSdk;
import com.tencent.klevin.base.http.HttpCall;
import com.tencent.klevin.base.http.HttpCallback;
import com.tencent.klevin.base.http.HttpClient;
import com.tencent.klevin.base.http.HttpRequest;
import com.tencent.klevin.base.http.HttpRequestHelper;
import com.tencent.klevin.base.http.HttpResponse;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.utils.FileUtils;
import com.tencent.klevin.utils.SdkInfo;
import com.tencent.klevin.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {
    private static final String TAG = "KLEVINSDK_DefaultConfig";
    public static volatile ConfigLoader instance;

    public static ConfigLoader getInstance() {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                if (instance == null)
                    instance = new ConfigLoader();
            }
        }
        return instance;
    }

    public void loadConfig(final Context context, final ConfigCallback callback) {
        // 优先使用缓存的云端配置
        final File adConfigFile = new File(KlevinSdk.getInstance().getCacheDir(), ".AdConfigCloud");
        // A missing, empty or unparsable cloud cache falls through to the bundled default.
        if (loadConfigFile(adConfigFile)) {
            callOnSuccess(callback);
            return;
        }

        // 否则使用内置的默认配置
        File cacheDir = KlevinSdk.getInstance().getCacheDir();
        File adConfig = new File(cacheDir, "AdConfig");
        // The asset is copied only when no copy exists, so an earlier copy in the cache is reused
        // as it is.
        if (!adConfig.exists()) {
            copyDefaultConfig(context, adConfig);
        }

        if (loadConfigFile(adConfig)) {
            callOnSuccess(callback);
        } else {
            callOnFailure(callback);
        }
    }

    /**
     * Parses the file into AdConfig: a true result means AdConfig now holds this file's values.
     */
    private boolean loadConfigFile(File jsonFile) {
        String config = FileUtils.readString(jsonFile);
        if (StringUtils.isEmpty(config)) {
            return false;
        }
        return AdConfig.getInstance().parseConfig(config);
    }

    /**
     * Null-safe: with a null callback both this helper and callOnFailure do nothing, so the
     * loaders can be called without a listener.
     */
    public static void callOnSuccess(ConfigCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void callOnFailure(ConfigCallback callback) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    public interface ConfigCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Runs asynchronously: the callback fires from inside the HttpCallback, not before this method
     * returns. isTestEnv in the SDK options picks the test or production host, and the os, SDK
     * version and app id go in the query string.
     */
    public void fetchCloudConfig(Context context, final ConfigCallback callback) {
        String domain = KlevinSdk.getInstance().getOptions().isTestEnv() ? "https://test.api.adnet.example/" : "https://api.adnet.example/";
        String api = "api/ad_conf/read";
        String cloudCtrlUrl = domain + api + "?os=" + "android" + "&sdk_ver=" + SdkInfo.getVersion() + "&media_app_id=" + KlevinSdk.getInstance().getOptions().getAppId();
        ARMLog.v(TAG, "cloudCtrlUrl:" + cloudCtrlUrl);

        HttpRequest request = new HttpRequest.HttpRequestBuilder().url(cloudCtrlUrl).get().build();
        HttpRequestHelper.setPriority(request, -5);
        HttpClient.newCall(request).enqueue(new HttpCallback() {
            @Override
            public void onFailure(HttpCall call, IOException e) {
                e.printStackTrace();
                notifyFailure(callback);
            }

            @Override
            public void onResponse(HttpCall call, HttpResponse response) {
                String config = null;
                try {
                    // A null response or body leaves config null, which is reported as failure.
                    if (response != null && response.body() != null) {
                        config = response.body().string();
                    }
                    ARMLog.v(TAG, "config: " + config);
                    if (config == null) {
                        notifyFailure(callback);
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(config);
                    // A missing code reads as -1, so only an explicit 0 is accepted.
                    int code = jsonObject.optInt("code", -1);
                    String msg = jsonObject.optString("msg");
                    if (code != 0) {
                        ARMLog.e(TAG, "code=" + code + ", msg=" + msg);
                        notifyFailure(callback);
                        return;
                    }
                    JSONObject strategy = jsonObject.optJSONObject("data");
                    if (strategy == null) {
                        notifyFailure(callback);
                        return;
                    }
                    // getString throws JSONException when match_rule or confName is absent, so
                    // both are required even though they are only logged.
                    ARMLog.s(TAG, "match_rule: " + strategy.getString("match_rule") + ", confName: " + strategy.getString("confName"));
                    // conf holds a full config document in the same format parseConfig reads from
                    // the bundled asset.
                    String conf = strategy.getString("conf");
                    File dir = KlevinSdk.getInstance().getCacheDir();
                    File file = new File(dir, ".AdConfigCloud");
                    // Only a payload that parses replaces the cache, so a bad one leaves the
                    // earlier cloud config in place.
                    if (AdConfig.getInstance().parseConfig(conf)) {
                        // Written only after parsing, so an IOException here, including from
                        // getBytes, reports failure even though AdConfig already holds the new
                        // values.
                        FileUtils.writeBytes(conf.getBytes("UTF-8"), file, false);
                        notifySuccess(callback);
                    } else {
                        notifyFailure(callback);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyFailure(callback);
                } catch (IOException e) {
                    e.printStackTrace();
                    notifyFailure(callback);
                }
            }
        });
    }

    /**
     * Alias for callOnSuccess, used by the network path.
     */
    public static void notifySuccess(ConfigCallback callback) {
        callOnSuccess(callback);
    }

    /**
     * Alias for callOnFailure, used by the network path.
     */
    public static void notifyFailure(ConfigCallback callback) {
        callOnFailure(callback);
    }

    /**
     * Copies the bundled asset to dest. A read or write error deletes the partial copy, so the next
     * load copies again. Close errors are swallowed, and the caller detects a bad copy only by
     * reading the file back.
     */
    private void copyDefaultConfig(Context context, File dest) {
        InputStream is = null;
        FileOutputStream out = null;
        try {
            is = context.getResources().getAssets().open("klevin/AdConfig");
            // If prepareFile returns false, nothing is copied and no error is signalled;
            // loadConfig then learns the outcome only by reading dest back.
            if (FileUtils.prepareFile(dest)) {
                out = new FileOutputStream(dest);
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which the > 0 test also catches.
                while ((len = is.read(buf)) > 0) {
                    out.write(buf, 0 , len);
                }
                out.flush();
            }
        } catch (IOException ignore) {
            dest.delete();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignore) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}

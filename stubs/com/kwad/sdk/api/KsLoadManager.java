// Stand-in for the Kuaishou (KS) ad SDK: fills a request with placeholder ads built from it,
// answering on the main thread; no scene, a position id <= 0 or no init get onError.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {

    public static final int ERROR_NOT_INIT = 40001;
    public static final int ERROR_BAD_SCENE = 40002;

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int error = check(scene);
                if (error != 0) {
                    listener.onError(error, errorMessage(error));
                    return;
                }
                List<KsFullScreenVideoAd> ads = new ArrayList<>();
                ads.add(new KsFullScreenVideoAd(scene.posId));
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int error = check(scene);
                if (error != 0) {
                    listener.onError(error, errorMessage(error));
                    return;
                }
                List<KsNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                    ads.add(new KsNativeAd(scene.posId, i));
                }
                listener.onNativeAdLoad(ads);
            }
        });
    }

    static int check(KsScene scene) {
        if (!KsAdSDK.isInitialized()) {
            return ERROR_NOT_INIT;
        }
        if (scene == null || scene.posId <= 0) {
            return ERROR_BAD_SCENE;
        }
        return 0;
    }

    static String errorMessage(int error) {
        return error == ERROR_NOT_INIT ? "sdk not initialized" : "no position id";
    }
}

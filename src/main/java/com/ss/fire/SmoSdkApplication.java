package com.ss.fire;

import android.app.Application;
import android.content.Context;

/**
 * Process entry named by the manifest; keeps the application context for SPUtils and the helpers.
 */
public class SmoSdkApplication extends Application {
    /**
     * Set in onCreate; null until the application object has been created.
     */
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    public static Context getContext() {
        return mContext;
    }
}

/*
 * Tracks whether the app is in the background by counting started activities through one shared
 * lifecycle callback. track resolves the Application from any context and registers the callback.
 * onActivityStarted and onActivityStopped then update the counter, the set of started activities
 * and the background flag, which getAppInBackGround reads. The flag stays false until the count
 * first drops to zero.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class AppLifecycleTracker {
    public static AtomicInteger startedActivityCount = new AtomicInteger(0);
    public static AtomicBoolean isAppBackGround = new AtomicBoolean(false);
    /**
     * Holds the activities seen starting since registration, so a stop for an activity started
     * before track was called is ignored and cannot push the count below the real number.
     */
    public static HashSet<Activity> activities = new HashSet<>();
    public static final String TAG = "AppLifecycleTracker";

    public static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            LogUtils.i(TAG, "lifecycleCallbacks → onActivityStarted → Activity ： " + activity);
            if (startedActivityCount.incrementAndGet() > 0) {
                isAppBackGround.set(false);
            }
            activities.add(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            LogUtils.i(TAG, "lifecycleCallbacks → onActivityStopped → Activity ： " + activity);
            if (activities.contains(activity)) {
                // Example: two activities start and the count is 2; one stops and the count is 1,
                // still foreground; the other stops, the count is 0 and the flag turns true.
                if (startedActivityCount.decrementAndGet() <= 0) {
                    isAppBackGround.set(true);
                    LogUtils.i(TAG, "lifecycleCallbacks → onActivityStopped → app in background.");
                }
                activities.remove(activity);
            }

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public static boolean getAppInBackGround() {

        return isAppBackGround.get();
    }

    /**
     * A non-Application context is swapped for its application context; a null context or a null
     * application context returns without registering.
     */
    public static void track(Context context) {
        LogUtils.i(TAG, "context  ： " + context);
        if (!(context instanceof Application)) {
            if (context == null) return;
            Context applicationContext = context.getApplicationContext();
            if (applicationContext == null) return;
            context = applicationContext;
        }
        ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}

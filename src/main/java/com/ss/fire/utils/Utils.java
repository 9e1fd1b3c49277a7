/*
 * Small static helpers for the app hosting the Unity game. They log under one tag, check
 * permissions, read the channel from manifest meta-data, reach Unity's current activity, post work
 * to the main thread and show short toasts.
 */
package com.ss.fire.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ss.fire.SmoSdkApplication;
import com.unity3d.player.UnityPlayer;

public class Utils {
    public static final String TAG = "SmoSdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, as given by ContextCompat.
     */
    public static int CheckSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * 渠道号: manifest meta-data UMENG_CHANNEL, "" when it is missing.
     */
    public static String getChannelId(Context context) {
        try {
            // GET_META_DATA is needed here; without it metaData is null and the channel is never
            // found.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found falls through to the empty-string result below.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The game's activity, set by the Unity side once it is created; null before that.
     */
    public static Activity getUnityActivity() {
        return UnityPlayer.currentActivity;
    }

    public static void runOnUiThread(Runnable runnable) {
        // A new Handler on the main looper is made per call. The runnable always runs later on the
        // main thread, never inline, even when the caller is already on that thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void showToast(String msg) {
        // A Toast needs a thread with a Looper, so callers on background threads can wrap this in
        // runOnUiThread.
        Toast.makeText(SmoSdkApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

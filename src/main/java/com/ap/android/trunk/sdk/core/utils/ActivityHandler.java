/*
 * Finds the app's foreground Activity by reflecting on Android's ActivityThread.
 * getActivityThreadActivities reads the thread's mActivities map of activity records, and
 * getActivities turns its values into a list. getTopActivity tries three strategies in turn: a
 * record whose paused flag is false, an Activity whose mResumed flag is true, and the
 * ActivityManager task list matched back by class name. Failures are caught and logged, so callers
 * get null instead of an exception.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Build;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.core.APCore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
public class ActivityHandler {
    public static final String TAG = "ActivityHandler";

    /**
     * Returns null when the map is unavailable or CoreUtils.isEmpty reports it empty. Returns an
     * empty list when the value is not a Map, and otherwise one Activity per record in the map's
     * iteration order.
     */
    public static List<Activity> getActivities() {
        try {
            Object activities = getActivityThreadActivities();
            if (CoreUtils.isEmpty(activities)) {
                return null;
            }
            List<Activity> activityList = new ArrayList<>();
            if (activities instanceof Map) {
                Map activitiesMap = (Map) activities;
                for (Object activityRecord : activitiesMap.entrySet()) {
                    Map.Entry activityRecordEntry = (Map.Entry) activityRecord;
                    Object value = activityRecordEntry.getValue();
                    // The record class is not public API, so its activity field is found on each
                    // value's runtime class; one failing record makes the whole call return null.
                    Class activityRecordClass = value.getClass();
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    activityList.add((Activity) activityField.get(value));
                }
            }
            return activityList;
        } catch (Throwable e) {
            LogUtils.e(TAG, "getActivities() exception!", e);
        }
        return null;
    }

    public static Activity getActivity() {
        return getTopActivity();
    }

    /**
     * Uses only the paused-flag strategy, with no resumed-flag or task-list fallback.
     */
    public static Activity getCurrentResumedActivity() {
        return getTopActivityByRecordPaused();
    }

    public static Activity getTopActivity() {
        return getTopActivity(getActivities());
    }

    /**
     * Returns null if ActivityThread, currentActivityThread or mActivities cannot be resolved;
     * only the field read has its own try.
     */
    public static Object getActivityThreadActivities() {
        Object activities = null;
        Class<?> activityThreadClass = RefUtils.getClass("android.app.ActivityThread");
        if (CoreUtils.isNotEmpty(activityThreadClass)) {
            Method currentActivityThreadMethod = RefUtils.getMethod(activityThreadClass, "currentActivityThread");
            if (CoreUtils.isNotEmpty(currentActivityThreadMethod)) {
                Object activityThreadObject = RefUtils.invokeMethod(activityThreadClass, currentActivityThreadMethod);
                try {
                    Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
                    if (!mActivitiesField.isAccessible()) mActivitiesField.setAccessible(true);
                    activities = mActivitiesField.get(activityThreadObject);
                } catch (Throwable e) {
                    LogUtils.e(TAG, "getActivityThreadActivities() exception!", e);
                }
            }
        }
        return activities;
    }


    /**
     * getDeclaredField sees only fields declared on that exact class, so this walks up the
     * superclass chain, letting mResumed be found from an app's Activity subclass. The last
     * NoSuchFieldException is rethrown once a class has no superclass.
     */
    @SuppressWarnings("SameParameterValue")
    public static Field getField(Class<?> cls, String field) throws NoSuchFieldException {
        try {
            return cls.getDeclaredField(field);
        } catch (NoSuchFieldException e) {
            Class<?> superclass = cls.getSuperclass();
            if (superclass == null) {
                throw e;
            }
            return getField(superclass, field);
        }
    }

    /**
     * The paused-flag check needs no list and runs first; the two fallbacks run only when
     * activityList is non-empty. Each strategy has its own catch, so if one fails the next is
     * still tried.
     */
    public static Activity getTopActivity(List<Activity> activityList) {
        Activity activity = null;
        try {
            activity = getTopActivityByRecordPaused();
            if (CoreUtils.isNotEmpty(activity)) return activity;
        } catch (Throwable e) {
            LogUtils.e(TAG, "getCurrentActivity() exception!", e);
        }
        if (CoreUtils.isNotEmpty(activityList)) {
            try {
                activity = getTopActivityByResume(activityList);
                if (CoreUtils.isNotEmpty(activity)) return activity;
            } catch (Throwable e) {
                LogUtils.e(TAG, "getTopActivityByResume() exception!", e);
            }
            try {
                Application application = (Application) APCore.getContext().getApplicationContext();
                activity = getTopActivityByActivityManager(application, activityList);
                if (activity != null) return activity;
            } catch (Throwable e) {
                LogUtils.e(TAG, "getTopActivityByActivityManager() exception!", e);
            }
        }
        return null;
    }

    /**
     * From Android M on, app tasks are read from the last index to the first and the class name is
     * overwritten on each match, so the lowest matching index wins. With tasks 0 and 2 in this
     * package, 2 is read first and 0 last. Below M no name is found and null is returned.
     */
    public static Activity getTopActivityByActivityManager(Application context, List<Activity> activityList) {
        ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
        String topActivityClassName = null;
        String packageName = context.getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
            for (int i = 0, size = appTaskList.size(); i < size; i++) {
                ActivityManager.RecentTaskInfo info = appTaskList.get(size - 1 - i).getTaskInfo();
                if (packageName.equals(info.baseActivity.getPackageName())) {
                    topActivityClassName = info.topActivity.getClassName();
                }
            }
        }
        if (CoreUtils.isEmpty(topActivityClassName)) {
            LogUtils.i(TAG, "getTopActivityByActivityManager获取Activity失败");
            return null;
        }
        // The class name must pick exactly one live Activity; a second instance of that class
        // makes the result null.
        Activity targetActivity = null;
        boolean gotActivity = false;
        if (activityList != null) {
            for (Activity activity : activityList) {
                Class<? extends Activity> activityClz = activity.getClass();
                String activityClzName = activityClz.getName();
                if (topActivityClassName.equals(activityClzName)) {
                    if (!gotActivity) {
                        gotActivity = true;
                        targetActivity = activity;
                    } else {
                        LogUtils.i(TAG, "getTopActivityByActivityManager获取Activity失败");
                        return null;
                    }
                }
            }
        }
        if (targetActivity == null) {
            LogUtils.w(TAG, "getTopActivityByActivityManager获取Activity失败");
        } else {
            LogUtils.i(TAG, "getTopActivityByActivityManager获取Activity成功");
        }
        return targetActivity;
    }

    /**
     * Returns the first record, in the map's iteration order, whose paused flag is false. If the
     * map is absent, the exception this raises is caught and null is returned as well.
     */
    public static Activity getTopActivityByRecordPaused() {
        Activity targetActivity = null;
        try {
            Object activities = getActivityThreadActivities();
            Map activitiesMap = (Map) activities;
            for (Object activityRecord : activitiesMap.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                if (!pausedField.isAccessible()) pausedField.setAccessible(true);
                boolean paused = pausedField.getBoolean(activityRecord);
                if (!paused) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    targetActivity = (Activity) activityField.get(activityRecord);
                    LogUtils.i(TAG, "getTopActivityByRecordPaused获取Activity成功");
                    return targetActivity;
                }
            }
        } catch (Throwable e) {
            LogUtils.e(TAG, "getTopActivityByRecordPaused() exception!", e);
            CoreUtils.handleExceptions(e);
        }
        LogUtils.i(TAG, "getTopActivityByRecordPaused获取Activity失败");
        return null;
    }

    /**
     * Returns the first Activity in list order whose mResumed is true; each entry has its own try,
     * so a failure skips only that one.
     */
    public static Activity getTopActivityByResume(List<Activity> activityList) {
        Class<?> activityClass;
        for (Activity activity : activityList) {
            try {
                activityClass = activity.getClass();
                Field resumedField = getField(activityClass, "mResumed");
                if (CoreUtils.isNotEmpty(resumedField)) {
                    if (!resumedField.isAccessible()) resumedField.setAccessible(true);
                    boolean resumed = (boolean) resumedField.get(activity);
                    if (resumed) {
                        LogUtils.i(TAG, "getTopActivityByResume获取Activity成功");
                        return activity;
                    }
                }
            } catch (Throwable e) {
                LogUtils.e(TAG, "getTopActivityByResume", e);
            }
        }
        LogUtils.i(TAG, "getTopActivityByResume获取Activity失败");
        return null;
    }
}

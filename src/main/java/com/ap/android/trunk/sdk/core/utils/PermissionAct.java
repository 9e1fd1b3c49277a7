/*
 * Activity that requests phone-state and external-storage write permissions, then closes as soon
 * as the system reports a result, whatever it is. Callers launch it through start, which also
 * works from a non-activity context.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 申请SDK所需权限的透明页面，收到申请结果后关闭
 */
public class PermissionAct extends Activity {
    public static final String TAG = "PermissionAct";
    public static final int REQUEST_CODE = 1001;
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionAct.class);
        // Needed when the context is not an Activity, such as the application context; without a
        // new task the launch fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity.requestPermissions exists from API 23. The answer comes back through
        // onRequestPermissionsResult with REQUEST_CODE.
        requestPermissions(PERMISSIONS, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.i(TAG, "permission request finished, requestCode: " + requestCode);
        // Grant results are not inspected; the activity exists only to host the request.
        finish();
    }
}

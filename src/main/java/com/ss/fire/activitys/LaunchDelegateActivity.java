/*
 * Invisible activity that sends an implicit intent with a custom action, the default category and
 * a custom-scheme URI, then finishes at once.
 */
package com.ss.fire.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class LaunchDelegateActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent("com.mul.apps.cbdph.castle.action.SHOW_ACT_BACK");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("launcher_hy://www.baidu.com"));
        startActivity(intent);
        finish();
    }
}

/*
 * Launch screen that shows a splash image from assets, waits for the privacy agreement, asks for
 * runtime permissions, then starts MainActivity and finishes. onCreate chooses the permission set,
 * builds the splash and hands off to AgreementUtil. Only an agreement callback with hasRead true
 * reaches init, which either requests the missing permissions or goes straight to initMain.
 * Permission results are merged into mPermissions, and then either initMain runs or a dialog
 * offers a retry or the app settings page. The mIsInitMain flag keeps gotoMain from starting
 * MainActivity twice.
 */
package com.ss.fire.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.fire.unitybridge.MainActivity;
import com.mdldjj.games.lib_pops.PopLibManager;
import com.ss.ASDKConfig;
import com.ss.fire.Interface.OnAdStatisticsInitCallback;
import com.ss.fire.R;
import com.ss.fire.ad.AdManager;
import com.ss.fire.utils.AdStatisticsHelper;
import com.ss.fire.utils.AgreementUtil;
import com.ss.fire.utils.StoreInfo;
import com.ss.fire.utils.Utils;
import com.ss.fire.views.PermissionsDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class LaunchActivity extends Activity {
    public ImageView lancherImageView;
    public RelativeLayout rootView;
    public static final int OPEN_SET_REQUEST_CODE = 100;
    public boolean mInited = false;
    /**
     * Grant result for each permission, at the same index as in permissionsStr. A new array starts
     * at 0, which equals PERMISSION_GRANTED, and entries may later hold -2.
     */
    public int[] mPermissions;
    /**
     * Counts how many permission results have been handled since the last initPermissions. Once it
     * passes permissionLimit, denials no longer block startup.
     */
    public int mPermissionsCount;
    public int permissionLimit = 0;
    public String permissionDesc = "需要您提供以下权限：设备信息、存储信息、位置信息。";
    /**
     * Set by gotoMain once MainActivity has been started, and cleared by initPermissions.
     */
    public boolean mIsInitMain;

    public static final String[] permissionsStrFull = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static final String[] permissionsStrOnly = {
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Static, so every instance shares it. It must be assigned by InitPermission before
     * lacksPermission or initPermissions read it.
     */
    public static String[] permissionsStr;

    /**
     * Chooses the three-permission list and a limit of -1. Because the count starts at 0 and 0 >
     * -1, the first handled result already satisfies the limit check in
     * onRequestPermissionsResult.
     */
    public void InitPermission() {
        permissionsStr = permissionsStrOnly;
        permissionLimit = -1;
        permissionDesc = "需要您提供以下权限：设备信息、存储信息。";
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because initPermissions sizes mPermissions from permissionsStr.
        InitPermission();
        initLauncher();
        AdManager.Init(this);
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The permission flow starts only from this callback and only when hasRead is true.
        // Otherwise the activity stays on the splash screen.
        AgreementUtil.checkPrivacy(this, new AgreementUtil.AgreementCallback() {
            @Override
            public void finishAgreement(boolean hasRead, boolean show) {
                if (hasRead) {
                    init();
                }
            }
        });
    }

    /**
     * Loads the splash image from assets and stretches it to fill the root layout.
     */
    private void initLauncher(){
        setContentView(R.layout.laucher_bg_layout);
        rootView = findViewById(R.id.lancher_ll_root);

        InputStream launchBgStream = null;
        try {
            // If the open fails, the stream stays null and the exception is only printed.
            launchBgStream = getAssets().open("launcherRes" + File.separator + "launcher-land.jpg");
        } catch (IOException e_launch) {
            e_launch.printStackTrace();
        }
        try {
            Bitmap bmp = BitmapFactory.decodeStream(launchBgStream);
            if (launchBgStream != null) {
                launchBgStream.close();
            }
            // A missing or undecodable image leaves the layout without a splash view instead of
            // failing.
            if (bmp != null) {
                //设置lancherImageview
                lancherImageView = new ImageView(getApplicationContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                lancherImageView.setImageBitmap(bmp);
                lancherImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                rootView.addView(lancherImageView, params);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true at the first permission that is not granted. An empty list returns false.
     */
    public boolean lacksPermission() {
        for (String p : permissionsStr) {
            if (Utils.CheckSelfPermission(this.getApplicationContext(), p) !=
                    PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    private void init() {
        initPermissions();
    }

    /**
     * Resets the per-request state and either asks the system for the permissions or continues at
     * once. The retry dialog calls it again.
     */
    private void initPermissions() {
        // Clearing the flag lets gotoMain run once more after a retry.
        mIsInitMain = false;
        mPermissions = new int[permissionsStr.length];
        mPermissionsCount = 0;
        if (lacksPermission()) {
            Utils.i("获取权限");
            ActivityCompat.requestPermissions(this, permissionsStr, OPEN_SET_REQUEST_CODE);
        }else{
            Utils.i("已经拥有权限");
            initMain();
        }
    }

    private void initMain() {
        // The stored flag means ad-statistics setup runs only the first time this point is
        // reached. Later launches skip straight to gotoMain.
        if (!StoreInfo.isPermissionCompleted(this.getApplicationContext())) {
            StoreInfo.setPermissionCompleted(this.getApplicationContext(), true);
            String adUtmChannelValue = Utils.getChannelId(LaunchActivity.this);
            AdStatisticsHelper.init(this.getApplicationContext(), "https://log.example", adUtmChannelValue,
                    "4.00.02", new OnAdStatisticsInitCallback() {
                @Override
                public void onInitResult(boolean success) {
                    if (success) {
                        // Popups are enabled and the tick is started only after the statistics
                        // service reports success.
                        PopLibManager.getInstance().setPopupEnabel(true);
                        ASDKConfig.StartTick(1000L);
                    }
                }
            });
        }
        // Runs without waiting for the statistics callback, so MainActivity may start before that
        // callback arrives.
        gotoMain();
    }

    private void gotoMain() {
        // Guards against a second start, for example when a permission result arrives after the
        // handoff.
        if(!mIsInitMain) {
            mIsInitMain = true;
            Utils.i("LaunchActivity gotoMain");
            this.startActivity(new Intent(this, MainActivity.class));
            finish();
        }else{
            Utils.i("LaunchActivity mIsInitMain="+mIsInitMain);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After MainActivity has been started, coming back to this screen closes it.
        if(mIsInitMain)
        {
            finish();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored.
        if (requestCode == OPEN_SET_REQUEST_CODE) {
            // Stays false when grantResults is empty, as happens when the request is interrupted,
            // so that result counts as not fully granted.
            boolean hasAllPermissions = false;
            if (grantResults.length > 0) {
                // Matches by name so each result lands at its index in permissionsStr, whatever
                // order the system returns.
                for (int i = 0; i < permissions.length; i++) {
                    for (int j = 0; j < permissionsStr.length; j++) {
                        if (TextUtils.equals(permissions[i], permissionsStr[j])) {
                            mPermissions[j] = grantResults[i];
                        }
                    }
                }
                hasAllPermissions = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // -2 marks a permission denied with "don't ask again"
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(LaunchActivity.this, permissionsStr[i])) {
                            mPermissions[i] = -2;
                        }
                        hasAllPermissions = false;
                    }
                }
            }
            if (!mIsInitMain) {
                // With the limit of -1 from InitPermission, a count of 0 already exceeds it, so
                // the first handled result proceeds to initMain even when something was denied.
                if (hasAllPermissions || (mPermissionsCount > permissionLimit)) {
                    initMain();
                } else {
                    // An entry still equal to PERMISSION_DENIED (-1) means the system can still
                    // prompt for it. Entries of -2 do not count.
                    boolean hasDenied = false;
                    for (int permission : mPermissions) {
                        if (permission == PackageManager.PERMISSION_DENIED) {
                            hasDenied = true;
                            break;
                        }
                    }
                    if (hasDenied) {
                        // Offers a retry, which runs the whole request again through
                        // initPermissions.
                        final PermissionsDialog dialog = new PermissionsDialog(LaunchActivity.this);
                        dialog.setMessage(permissionDesc)
                                .setImageResId(R.drawable.fire_permission_image)
                                .setTitle("授权设置")
                                .setSingle(true)
                                .setOnClickBottomListener(new PermissionsDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        dialog.dismiss();
                                        initPermissions();
                                    }

                                    @Override
                                    public void onNegtiveClick() {
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else {
                        // Every remaining denial was marked -2, so this dialog sends the user to
                        // the app's system settings page instead.
                        final PermissionsDialog dialog = new PermissionsDialog(LaunchActivity.this);
                        dialog.setMessage(permissionDesc)
                                .setImageResId(R.drawable.fire_permission_image)
                                .setTitle("授权设置")
                                .setSingle(true)
                                .setOnClickBottomListener(new PermissionsDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        dialog.dismiss();
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onNegtiveClick() {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
                // Counted only while MainActivity has not yet been started, so each handled result
                // moves the count toward permissionLimit.
                mPermissionsCount++;
            }
        }
    }
}

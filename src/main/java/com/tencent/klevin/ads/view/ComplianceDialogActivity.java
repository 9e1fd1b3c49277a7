/*
 * Shows an app's name, developer, version and update time from the AdInfo in the launch intent and
 * asks the user to confirm an APK download. Two links open the permission description and privacy
 * policy URLs in whatever activity handles them, one button starts the download through
 * DownloadUtils and finishes, and another just finishes. DownloadUtils is told when the activity
 * is created and destroyed, and a new intent sent to a running instance refills the same views.
 * Lifecycle and click bodies catch Throwable and report it to KlevinManager instead of crashing.
 */
package com.tencent.klevin.ads.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.KlevinSdk;
import com.tencent.klevin.R;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.utils.DownloadUtils;
import com.tencent.klevin.utils.NetworkUtils;

public class ComplianceDialogActivity extends Activity {

    public static final String logTag = ComplianceDialogActivity.class.getSimpleName();

    /**
     * Intent extras kept for the download button; loadIntent overwrites them each time an intent
     * arrives.
     */
    public String url;
    public AdInfo adInfo;
    public String downloadSceneType;
    public boolean isLandPage;
    public TextView appNameView;
    public TextView developerView;
    public TextView versionView;
    public TextView updateTimeView;

    /**
     * Copies the extras into fields, then writes AdInfo values into the text views, so the views
     * must already be bound, as onCreate does before calling it, and the adInfo extra must be
     * present. Missing string extras leave their fields null; a missing isLandPage gives false.
     */
    public void loadIntent(Intent intent) {
        this.url = intent.getStringExtra("url");
        this.adInfo = intent.getParcelableExtra("adInfo");
        this.downloadSceneType = intent.getStringExtra("downloadSceneType");
        this.isLandPage = intent.getBooleanExtra("isLandPage", false);

        appNameView.setText(adInfo.getAppName());
        developerView.setText(adInfo.getDeveloper());
        versionView.setText(adInfo.getAppVersion());
        updateTimeView.setText(adInfo.getAppUpdateTime());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.klevin_activity_compliance);
            appNameView = findViewById(R.id.tv_app_name);
            developerView = findViewById(R.id.tv_app_developer);
            versionView = findViewById(R.id.tv_app_version);
            updateTimeView = findViewById(R.id.tv_app_updatetime);
            loadIntent(getIntent());

            // The Wi-Fi tip is only made visible when Wi-Fi is not connected; otherwise it keeps
            // its layout visibility.
            if (!NetworkUtils.isWifiConnected(this)) {
                findViewById(R.id.tv_wifi_tips).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.tv_permission_desc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The inner catch covers launching, e.g. when no activity handles the URL,
                        // and shows a toast saying the link is wrong and could not be opened; the
                        // outer catch reports errors from building the intent.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.getPermissionDescUrl()));
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(KlevinSdk.getInstance().getContext(), "链接地址错误，打开失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Throwable e) {
                        KlevinManager.reportException(e);
                    }
                }
            });
            findViewById(R.id.tv_privacy_policy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Same two-level handling as the permission link, for the privacy policy
                        // URL.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.getPrivacyPolicyUrl()));
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(KlevinSdk.getInstance().getContext(), "链接地址错误，打开失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Throwable e) {
                        KlevinManager.reportException(e);
                    }
                }
            });
            findViewById(R.id.btn_single).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The toast, log and finish run only if downloadApk returns normally; if
                        // it throws, the dialog stays open and the error is reported.
                        DownloadUtils.downloadApk(url, adInfo, downloadSceneType, isLandPage);
                        Toast.makeText(KlevinSdk.getInstance().getContext(), "已开始下载，可在通知栏查看", Toast.LENGTH_SHORT).show();
                        ARMLog.i(logTag, "User agreed download apk in compliance dialog");
                        finish();
                    } catch (Throwable e) {
                        KlevinManager.reportException(e);
                    }
                }
            });
            findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Throwable e) {
                        KlevinManager.reportException(e);
                    }
                }
            });
            // Reached only when every earlier step of onCreate succeeded.
            DownloadUtils.onComplianceDialogCreated();
        } catch (Throwable e) {
            KlevinManager.reportException(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            DownloadUtils.onComplianceDialogDestroyed();
        } catch (Throwable e) {
            KlevinManager.reportException(e);
        }
    }

    /**
     * Reuses the existing views and refreshes the fields the download button reads; this call is
     * not wrapped in a try block.
     */
    @Override
    public void onNewIntent(Intent intent) {
        loadIntent(intent);
    }
}

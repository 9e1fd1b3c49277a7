/*
 * Forwards the download state of one ad's app to two receivers: a web page, through the JsBridge
 * handler "klevin_app_downloads_status" with an action name and a "para" object, and an
 * AppDownloadListener. register() subscribes the instance to DownloadCenter so
 * onDownloadStatusChanged receives events. Events whose key does not match the ad's download URL
 * are dropped, and the rest are handled on the UI thread. queryStatus reads the stored state once
 * on a pool thread and replays it as a single report on the UI thread. The paused, deleted and
 * lastUpdateTime fields carry state from one event to the next.
 */
package com.tencent.klevin.ads.widget.download;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.KlevinSdk;
import com.tencent.klevin.ads.ad.AppDownloadListener;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.widget.webview.callback.JsCallback;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.base.web.js.JsBridge;
import com.tencent.klevin.download.DownloadCenter;
import com.tencent.klevin.download.DownloadInfo;
import com.tencent.klevin.download.DownloadStatus;
import com.tencent.klevin.download.DownloadStatusListener;
import com.tencent.klevin.utils.AppInfoUtils;
import com.tencent.klevin.utils.JsonBuilder;
import com.tencent.klevin.utils.StringUtils;
import com.tencent.klevin.utils.ThreadPool;
import com.tencent.klevin.utils.ThreadUtils;

import org.json.JSONObject;

public class AppDownloadReporter implements DownloadStatusListener {

    private static final String TAG = "KLEVIN_JsWebView_webad";

    public AdInfo adInfo;
    public AppDownloadListener listener;
    /**
     * Set by PAUSE and cleared by CREATE, RESTART and DELETE, but not by START; while true, a
     * START event is reported as a resume instead of a start.
     */
    public boolean paused;
    /**
     * Millisecond timestamp of the last throttled progress report. It starts at 0, so the first
     * report at 2% or more always passes the time check.
     */
    public long lastUpdateTime;
    /**
     * Set by DELETE and cleared by CREATE; while true, PAUSE events are not reported.
     */
    public boolean deleted;
    /**
     * When null, the page gets nothing and only the listener is told.
     */
    public JsBridge jsBridge;

    public AppDownloadReporter(AdInfo adInfo, AppDownloadListener listener, JsBridge jsBridge) {
        this.adInfo = adInfo;
        this.listener = listener;
        this.jsBridge = jsBridge;
    }

    public void setListener(AppDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Events arrive only after this call; pair it with unregister so the center stops calling back
     * into this instance.
     */
    public void register() {
        DownloadCenter.getInstance().registerListener(this);
    }

    public void unregister() {
        DownloadCenter.getInstance().unregisterListener(this);
    }

    /**
     * Runs the lookup off the UI thread, then switches to the UI thread so the report follows the
     * same threading as live events. If adInfo is null, nothing is reported.
     */
    public void queryStatus() {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adInfo != null) {
                        final DownloadInfo info = DownloadCenter.getInstance().queryDownloadInfo(adInfo.getDownloadUrl(), StringUtils.toKey(adInfo.getDownloadUrl()));
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Branch order matters: COMPLETE counts only when the record
                                    // is valid, and INSTALLED counts only while the package is
                                    // still on the device; anything else, including a null record,
                                    // falls to idle.
                                    if (info != null && info.status == DownloadStatus.COMPLETE && info.isValid()) {
                                        reportComplete(info.downloadId, info.key, adInfo.getAppName());
                                    } else if (info != null && info.status == DownloadStatus.PAUSE) {
                                        reportPaused(info.downloadId, info.totalLength, info.key, adInfo.getAppName());
                                    } else if (info != null && info.status == DownloadStatus.PROGRESS) {
                                        reportProgress(info.downloadId, info.totalLength, info.progress, info.key, adInfo.getAppName());
                                    } else if (info != null && info.status == DownloadStatus.FAILED) {
                                        reportFailed(info.downloadId, info.totalLength, info.key, adInfo.getAppName());
                                    } else if (info != null && info.status == DownloadStatus.INSTALLED && AppInfoUtils.isAppInstalled(KlevinSdk.getInstance().getContext(), adInfo.getAppPackageName())) {
                                        reportInstalled(info.key, adInfo.getAppName());
                                    } else {
                                        // Passing false means only the listener hears idle and the
                                        // page is left unchanged.
                                        reportIdle(false);
                                    }
                                } catch (Throwable e) {
                                    // Failures on either thread are handed to KlevinManager rather
                                    // than thrown, so a bad record cannot break the pool or the UI
                                    // thread.
                                    KlevinManager.reportException(e);
                                }
                            }
                        });
                    }
                } catch (Throwable e) {
                    KlevinManager.reportException(e);
                }

            }
        });
    }

    /**
     * Callers pass the download key in the url position. The percent goes only to the page as
     * para.progress; the listener gets ids and length but no percent.
     */
    public void reportProgress(long downloadId, long totalLength, int percent, String url, String title) {
        if (jsBridge != null) {
            JSONObject params = JsonBuilder.create().put("progress", percent).build();
            JSONObject jsonObject = JsonBuilder.create().put("action", "download_progress").put("para", params).build();
            // The callback only logs the page's answer; success or failure of the page call does
            // not change what the listener receives.
            jsBridge.callHandler("klevin_app_downloads_status", jsonObject, new JsCallback() {
                @Override
                public void onFailure(String errMsg) {
                    ARMLog.e(TAG, "notifyDownloadProgress failed");
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    ARMLog.d(TAG, "notifyDownloadProgress success");
                }
            });
        }
        if (listener != null) {
            listener.onDownloadActive(downloadId, totalLength, url, title);
        }
    }

    public void reportPaused(long downloadId, long totalLength, String url, String title) {
        if (jsBridge != null) {
            JSONObject jsonObject = JsonBuilder.create().put("action", "download_paused").put("para", new JSONObject()).build();
            jsBridge.callHandler("klevin_app_downloads_status", jsonObject, new JsCallback() {
                @Override
                public void onFailure(String errMsg) {
                    ARMLog.e(TAG, "notifyDownloadPaused failed");
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    ARMLog.d(TAG, "notifyDownloadPaused success");
                }
            });
        }
        if (listener != null) {
            listener.onDownloadPaused(downloadId, totalLength, url, title);
        }
    }

    public void reportStart(long downloadId, String url, String title) {
        if (jsBridge != null) {
            JSONObject jsonObject = JsonBuilder.create().put("action", "download_start").put("para", new JSONObject()).build();
            jsBridge.callHandler("klevin_app_downloads_status", jsonObject, new JsCallback() {
                @Override
                public void onFailure(String errMsg) {
                    ARMLog.e(TAG, "notifyDownloadStart failed");
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    ARMLog.d(TAG, "notifyDownloadStart success");
                }
            });
        }
        if (listener != null) {
            listener.onDownloadStart(downloadId, url, title);
        }
    }

    /**
     * The page is told only when deleted is true, which happens for DELETE events; the listener is
     * told in every case.
     */
    public void reportIdle(boolean deleted) {
        if (deleted && jsBridge != null) {
            JSONObject jsonObject = JsonBuilder.create().put("action", "download_idle").put("para", new JSONObject()).build();
            jsBridge.callHandler("klevin_app_downloads_status", jsonObject, new JsCallback() {
                @Override
                public void onFailure(String errMsg) {
                    ARMLog.e(TAG, "notifyDownloadIdle failed");
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    ARMLog.d(TAG, "notifyDownloadIdle success");
                }
            });
        }
        if (listener != null) {
            listener.onIdle();
        }
    }

    /**
     * Unlike the other report methods, this one notifies only the page and makes no listener
     * callback.
     */
    public void reportResumed(long downloadId, long totalLength, String url, String title) {
        if (jsBridge != null) {
            JSONObject jsonObject = JsonBuilder.create().put("action", "download_resume").put("para", new JSONObject()).build();
            jsBridge.callHandler("klevin_app_downloads_status", jsonObject, new JsCallback() {
                @Override
                public void onFailure(String errMsg) {
                    ARMLog.e(TAG, "notifyDownloadResumed failed");
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    ARMLog.d(TAG, "notifyDownloadResumed success");
                }
            });
        }
    }

    /**
     * Needs no download id or length, since only the key and app name are passed on.
     */
    public void reportInstalled(String url, String title) {
        if (jsBridge != null) {
            JSONObject jsonObject = JsonBuilder.create().put("action", "download_installed").put("para", new JSONObject()).build();
            jsBridge.callHandler("klevin_app_downloads_status", jsonObject, new JsCallback() {
                @Override
                public void onFailure(String errMsg) {
                    ARMLog.e(TAG, "notifyAppInstalled failed");
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    ARMLog.d(TAG, "notifyAppInstalled success");
                }
            });
        }
        if (listener != null) {
            listener.onInstalled(url, title);
        }
    }

    /**
     * Reached from a live COMPLETE event, or from queryStatus when the stored record is complete
     * and valid.
     */
    public void reportComplete(long downloadId, String url, String title) {
        if (jsBridge != null) {
            JSONObject jsonObject = JsonBuilder.create().put("action", "download_complete").put("para", new JSONObject()).build();
            jsBridge.callHandler("klevin_app_downloads_status", jsonObject, new JsCallback() {
                @Override
                public void onFailure(String errMsg) {
                    ARMLog.e(TAG, "notifyDownloadComplete failed");
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    ARMLog.d(TAG, "notifyDownloadComplete success");
                }
            });
        }
        if (listener != null) {
            listener.onDownloadFinished(downloadId, url, title);
        }
    }

    public void reportFailed(long downloadId, long totalLength, String url, String title) {
        if (jsBridge != null) {
            JSONObject jsonObject = JsonBuilder.create().put("action", "download_failed").put("para", new JSONObject()).build();
            jsBridge.callHandler("klevin_app_downloads_status", jsonObject, new JsCallback() {
                @Override
                public void onFailure(String errMsg) {
                    ARMLog.e(TAG, "notifyDownloadFailed failed");
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    ARMLog.d(TAG, "notifyDownloadFailed success");
                }
            });
        }
        if (listener != null) {
            listener.onDownloadFailed(downloadId, totalLength, url, title);
        }
    }

    @Override
    public void onDownloadStatusChanged(final DownloadStatus status, final DownloadInfo info) {
        // Events for other downloads are ignored; with several ads registered, each instance
        // reacts only to the key built from its own URL.
        if (!info.key.equals(StringUtils.toKey(adInfo.getDownloadUrl())))
            return;
        // The switch runs on the UI thread, so reading and writing the flags and calling the
        // bridge all happen on that thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (status) {
                        // A new download resets both flags without reporting anything.
                        case CREATE:
                            deleted = false;
                            paused = false;
                            break;
                        case START:
                            // Example: a download that was paused and then starts again is
                            // reported as download_resume. Because START leaves paused set, a
                            // later START without a RESTART is also reported as a resume.
                            if (paused) {
                                reportResumed(info.downloadId, info.totalLength, info.key, adInfo.getAppName());
                            } else {
                                reportStart(info.downloadId, info.key, adInfo.getAppName());
                            }
                            break;
                        case PAUSE:
                            // A pause that follows a delete is not reported, but paused is still
                            // set.
                            if (!deleted)
                                reportPaused(info.downloadId, info.totalLength, info.key, adInfo.getAppName());
                            paused = true;
                            break;
                        // Reported as a fresh start; clearing paused makes the next START a start
                        // as well.
                        case RESTART:
                            reportStart(info.downloadId, info.key, adInfo.getAppName());
                            paused = false;
                            break;
                        case PROGRESS:
                            // Throttle progress updates: every 200 ms below 5%, every second afterwards
                            if (info.progress < 5) {
                                // Example: with progress 3 and the last report 150 ms ago, nothing
                                // is sent; at 250 ms it is sent and the timestamp is reset.
                                if (info.progress > 1 && System.currentTimeMillis() - lastUpdateTime > 200) {
                                    reportProgress(info.downloadId, info.totalLength, info.progress, info.key, adInfo.getAppName());
                                    lastUpdateTime = System.currentTimeMillis();
                                } else if (info.progress <= 1) {
                                    reportProgress(info.downloadId, info.totalLength, 1, info.key, adInfo.getAppName());
                                }
                            } else if (System.currentTimeMillis() - lastUpdateTime > 1000) {
                                reportProgress(info.downloadId, info.totalLength, info.progress, info.key, adInfo.getAppName());
                                lastUpdateTime = System.currentTimeMillis();
                            }
                            break;
                        case DELETE:
                            deleted = true;
                            paused = false;
                            // Deletion is the only path that calls reportIdle with true, so it is
                            // the only idle that reaches the page.
                            reportIdle(true);
                            break;
                        case FAILED:
                            // Unlike PAUSE, failures are reported whatever the deleted flag holds.
                            reportFailed(info.downloadId, info.totalLength, info.key, adInfo.getAppName());
                            break;
                        case INSTALLED:
                            // The live event is passed on directly, without the installed-package
                            // check that queryStatus makes.
                            reportInstalled(info.key, adInfo.getAppName());
                            break;
                        case COMPLETE:
                            reportComplete(info.downloadId, info.key, adInfo.getAppName());
                            break;
                    }
                } catch (Throwable e) {
                    KlevinManager.reportException(e);
                }
            }
        });
    }
}

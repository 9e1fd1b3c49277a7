// Stand-in for the Kuaishou (KS) ad SDK: a placeholder native app-download ad (material type 2,
// one image) built from its position id. Registering views reports the show at once; a tap on a
// click view reports the click and asks the host for the download dialog, whose confirm starts
// the "download" (a toast). The video view reports start on attach and completion after its
// duration.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

public class KsNativeAd {

    public static final int MATERIAL_TYPE_SINGLE_IMAGE = 2;

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayComplete();
    }

    final long posId;
    final int index;
    VideoPlayListener videoPlayListener;

    KsNativeAd(long posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    /**
     * Always 2 in this stub, whatever the ad; the KS SDK reports each ad's own material type.
     */
    public int getMaterialType() {
        return MATERIAL_TYPE_SINGLE_IMAGE;
    }

    public String getAppName() {
        return "KS app " + posId;
    }

    public String getAdDescription() {
        return "Placeholder ad " + index + " of position " + posId;
    }

    public String getActionDescription() {
        return "Download";
    }

    public String getAppIconUrl() {
        return "placeholder://ks/" + posId + "/icon.png";
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage("placeholder://ks/" + posId + "/image" + index + ".png"));
    }

    /**
     * Always 15 in this stub, and the video view waits this many seconds before reporting
     * completion; the KS SDK returns the length of the ad's own video.
     */
    public int getVideoDuration() {
        return 15;
    }

    public String getCorporationName() {
        return "KS advertiser " + posId;
    }

    public String getPermissionInfo() {
        return "android.permission.INTERNET";
    }

    public String getAppPrivacyUrl() {
        return "placeholder://ks/" + posId + "/privacy";
    }

    public String getAppVersion() {
        return "1.0." + index;
    }

    /**
     * A fixed 8 MiB in this stub; the KS SDK gives the package size of the app each ad promotes.
     */
    public long getAppPackageSize() {
        return 8L * 1024 * 1024;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        TextView view = new TextView(context);
        view.setBackgroundColor(Color.BLACK);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText("KS video " + getVideoDuration() + "s, sound " + (config.videoSoundEnable ? "on" : "off"));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            final Handler handler = new Handler(Looper.getMainLooper());
            final Runnable complete = new Runnable() {
                @Override
                public void run() {
                    if (videoPlayListener != null) {
                        videoPlayListener.onVideoPlayComplete();
                    }
                }
            };

            @Override
            public void onViewAttachedToWindow(View v) {
                if (videoPlayListener != null) {
                    videoPlayListener.onVideoPlayStart();
                }
                handler.postDelayed(complete, getVideoDuration() * 1000L);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(complete);
            }
        });
        return view;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        final Context context = container.getContext();
        final DialogInterface.OnClickListener download = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Toast.makeText(context, "Downloading " + getAppName(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked(v, KsNativeAd.this);
                        if (!listener.handleDownloadDialog(download)) {
                            download.onClick(null, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            }
        }
        listener.onAdShow(this);
    }
}

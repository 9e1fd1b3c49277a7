/*
 * Converts between dp, sp and pixels using the display metrics, and derives sizes that keep an
 * aspect ratio. These cover a screen-covering background image, width-fitted layout params, a size
 * that fits a box, and video dimensions read from metadata.
 */
package com.ap.android.trunk.sdk.ad.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.io.File;

public class SizeUtils {
    public static final String TAG = "SizeUtils";

    /**
     * textSize is in sp and is scaled by scaledDensity, so the width comes back in pixels.
     */
    public static float measureTextWidth(Context context, String text, int textSize) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity);
        return paint.measureText(text);
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest whole number. For
     * example, 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Uses scaledDensity, so the user's font scale enters the result, unlike pxToDp.
     */
    public static int pxToSp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Scales the bitmap to cover the screen while keeping its ratio. On a relatively wider screen
     * the overflow falls off the bottom; on a relatively taller one it is split evenly left and
     * right.
     */
    public static View createCoverLayout(Bitmap bitmap) {
        int imgWidth = 0;// 最终缩放要设置的宽和高
        int imgHeight = 0;
        int imgX = 0;// 设置图片 x的偏移量

        float imgRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        float screenRatio = (float) CoreUtils.getScreenWidth(APCore.getContext()) / (float) CoreUtils.getScreenHeight(APCore.getContext());

        if (screenRatio == imgRatio) {
            imgWidth = CoreUtils.getScreenWidth(APCore.getContext());
            imgHeight = CoreUtils.getScreenHeight(APCore.getContext());
        }
        //屏幕更加宽，先满足宽度，然后在加高迎合位图的比例
        if (screenRatio > imgRatio) {
            imgWidth = CoreUtils.getScreenWidth(APCore.getContext());
            imgHeight = (int) ((float) CoreUtils.getScreenWidth(APCore.getContext()) / imgRatio);
        }
        //屏幕更加高，先满足高度，然后在加宽迎合位图的比例
        if (screenRatio < imgRatio) {
            imgHeight = CoreUtils.getScreenHeight(APCore.getContext());
            imgWidth = (int) ((float) CoreUtils.getScreenHeight(APCore.getContext()) * imgRatio);
            // For example, a 1080 x 1920 screen (ratio 0.5625) and a square image give 1920 x 1920
            // at x = -(1920 - 1080) / 2 = -420.
            imgX = (int) (0 - (imgWidth - (float) CoreUtils.getScreenWidth(APCore.getContext())) / 2);
        }

        AbsoluteLayout bgLayout = new AbsoluteLayout(APCore.getContext());//创建一个绝对布局否则设置宽度也没用
        AbsoluteLayout.LayoutParams bgImageLayoutParam = new AbsoluteLayout.LayoutParams(imgWidth, imgHeight, imgX, 0);
        ImageView coverImageView = new ImageView(APCore.getContext());
        // Below API 16 the image view gets no background, so the layout shows nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            coverImageView.setBackground(new BitmapDrawable(bitmap));
        }
        bgLayout.addView(coverImageView, bgImageLayoutParam);
        bgLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return bgLayout;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public static ViewGroup.LayoutParams fitWidthLayoutParams(View view, int dstWidth) {
        ViewGroup.LayoutParams ret;
        ret = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.measure(0, 0);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        if (w > 0 && h > 0) {
            Log.i(TAG, "fitWidthLayoutParams: content size：" + w + "," + h);
            int calHeight = (int) (dstWidth / (1.0f * w / h));
            ret.width = dstWidth;
            ret.height = calHeight;
            Log.i(TAG, "fitWidthLayoutParams: width:" + dstWidth + ",height:" + calHeight);
        } else {
            ret.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ret.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return ret;
    }

    /**
     * Uses the current width and height as a ratio and rescales them to the view's laid-out width.
     * Both must therefore be real pixel sizes, and the view must already be laid out, or the
     * result is 0 x 0. For example, 1280 x 720 with a 640 px view becomes 640 x 360.
     */
    public static void fitLayoutToViewWidth(View view, ViewGroup.LayoutParams layoutParams) {
        int w = layoutParams.width;
        int h = layoutParams.height;
        int calWidth = view.getWidth();
        int calHeight = (int) (calWidth / (1.0f * w / h));
        layoutParams.width = calWidth;
        layoutParams.height = calHeight;
    }

    /**
     * Fits width first, then limits by height. For example, 1920 x 1080 into 1000 x 400 first
     * gives 1000 x 562.5, which exceeds 400, so it becomes 711 x 400 after truncation.
     */
    public static int[] computeFitSize(float mediaWidth, float mediaHeight, float maxWidth, float maxHeight) {
        float ratio = 1.0f * mediaWidth / mediaHeight;
        float calWidth = maxWidth;
        float calHeight = maxWidth / ratio;
        if (calWidth / ratio > maxHeight) {
            calHeight = maxHeight;
            calWidth = calHeight * ratio;
        }
        return new int[]{
                (int) calWidth, (int) calHeight
        };
    }

    public static int[] getVideoSize(String path) {
        return getVideoSizeAdaptive(path, true);
    }

    /**
     * Returns {width, height}, or zeros where reading fails; missing metadata, for instance, makes
     * parseInt throw. If only the height fails, the width is kept. The retriever is released once
     * it has been created.
     */
    public static int[] getVideoSizeFromUri(Uri uri) {
        int[] size = new int[2];
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(APCore.getContext(), uri);
                size[0] = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                size[1] = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } finally {
                mmr.release();
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "getVideoSize", e);
            CoreUtils.handleExceptions(e);
        }
        return size;
    }

    /**
     * With usingUri on Android 10 or later, the path goes through a file Uri and the app context.
     * Otherwise it is read directly by path, with the same zero-filled result on failure.
     */
    public static int[] getVideoSizeAdaptive(String path, boolean usingUri) {
        int[] size = new int[2];
        try {
            if (usingUri && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return getVideoSizeFromUri(Uri.fromFile(new File(path)));
            }
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                //根据文件路径设置数据源
                mmr.setDataSource(path);
                //获取宽度
                size[0] = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                //获取高度
                size[1] = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } finally {
                mmr.release();
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "getVideoSize", e);
            CoreUtils.handleExceptions(e);
        }
        return size;
    }
}

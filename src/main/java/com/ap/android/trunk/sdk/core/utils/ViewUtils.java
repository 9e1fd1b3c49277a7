/*
 * View helpers for SDK layouts: fitting a bitmap or a view into a parent size, detaching views,
 * enlarging a touch area, hit-testing screen points and measuring views. createFitView uses
 * measureView to get the size of a view that has not been laid out. It then places the scaled
 * content in an AbsoluteLayout that fills its parent.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.ap.android.trunk.sdk.core.APCore;

/**
 * View处理工具类
 *
 **/
public class ViewUtils {

    public static final String TAG = "an";

    /**
     * Scales the content to cover the parent while keeping its aspect ratio. With a 1000x500
     * parent (ratio 2.0) and 400x400 content (ratio 1.0), the content is drawn 1000x1000 at x=0,
     * y=0 and extends below the parent. With 800x200 content (ratio 4.0), it is drawn 2000x500 at
     * x=-500, which centers it horizontally.
     */
    public static View createFitView(Object content, float parentWidth, float parentHeight) {
        if (content == null) return null;

        int drawWidth = 0, drawHeight = 0, drawX = 0, drawY = 0;
        float parentRatio = parentWidth / parentHeight;

        float contentWidth = 0, contentHeight = 0;
        boolean bitmap = content instanceof Bitmap;
        if (bitmap) {
            contentWidth = ((Bitmap) content).getWidth();
            contentHeight = ((Bitmap) content).getHeight();
        } else {
            contentWidth = ((View) content).getWidth();
            // A view that has not been laid out reports 0, so it is measured without constraints
            // instead.
            if (contentWidth <= 0) contentWidth = measureWidth((View) content);
            contentHeight = ((View) content).getHeight();
            if (contentHeight <= 0) contentHeight = measureHeight((View) content);
        }
        float contentRatio = contentWidth / contentHeight;

        // Exact float comparison. For ordinary ratios only one of the three branches sets the draw
        // size.
        if (parentRatio == contentRatio) {
            drawWidth = (int) parentWidth;
            drawHeight = (int) parentHeight;
        }
        if (parentRatio > contentRatio) {
            drawWidth = (int) parentWidth;
            drawHeight = (int) (parentWidth / contentRatio);
        }
        if (parentRatio < contentRatio) {
            drawHeight = (int) parentHeight;
            drawWidth = (int) (parentHeight * contentRatio);
            drawX = (int) (0 - (drawWidth - parentWidth) / 2);
        }
        View drawView;
        if (bitmap) {
            drawView = new ImageView(APCore.getContext());
            // setBackground exists only from API 16, so on older devices the ImageView is added
            // without the bitmap.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                ((ImageView) drawView).setBackground(new BitmapDrawable((Bitmap) content));
            }
        } else drawView = (View) content;
        // A view passed in is moved into this new layout, so it must not already have a parent, or
        // addView throws.
        AbsoluteLayout al = new AbsoluteLayout(APCore.getContext());
        al.addView(drawView, new AbsoluteLayout.LayoutParams(drawWidth, drawHeight, drawX, drawY));
        al.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return al;
    }

    /**
     * Detaches the view from its parent if it has one. Exceptions, such as a parent that fails the
     * cast to ViewGroup, are logged and reported.
     */
    public static void removeFromParent(View view) {
        if (view != null) {
            try {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent == null) return;
                if (parent instanceof ViewGroup) {
                    parent.removeView(view);
                }
            } catch (Exception ex) {
                LogUtils.w(TAG, "removeSelfFromParent exception! ", ex);
                CoreUtils.handleExceptions(ex);
            }
        }
    }

    /**
     * Builds the hit rectangle in a posted Runnable so that it reflects the view's position after
     * layout. The rectangle grows by expandSize on every side, so a 100x40 view with expandSize 10
     * gets a 120x60 touch area. A parent holds only one TouchDelegate, so a later call for another
     * child replaces this one.
     */
    public static void expandTouchArea(final View view, final int expandSize) {
        try {
            final View parent = (View) view.getParent();
            if (parent != null) {
                parent.post(new Runnable() {
                    @Override
                    public void run() {
                        Rect rect = new Rect();
                        view.getHitRect(rect);
                        rect.top -= expandSize;
                        rect.bottom += expandSize;
                        rect.left -= expandSize;
                        rect.right += expandSize;
                        parent.setTouchDelegate(new TouchDelegate(rect, view));
                    }
                });
            }
        } catch (Throwable e) {
            LogUtils.e(TAG, "setTouchDelegate exception!", e);
            CoreUtils.handleExceptions(e);
        }
    }

    public static void removeAllChildren(ViewGroup parent) {
        if (parent != null) {
            try {
                parent.removeAllViews();
            } catch (Throwable e) {
                LogUtils.w(TAG, "removeAllViews exception!", e);
            }
        }
    }

    /**
     * Compares against the view's screen position and measured size, so x and y must be raw screen
     * coordinates, such as MotionEvent.getRawX and getRawY. Points on the edges count as inside.
     */
    public static boolean isPointInView(View v, float x, float y) {
        boolean res = false;
        if (v != null) {
            int[] screenLocationArr = new int[2];
            v.getLocationOnScreen(screenLocationArr);
            int left = screenLocationArr[0];
            int top = screenLocationArr[1];
            int right = left + v.getMeasuredWidth();
            int bottom = top + v.getMeasuredHeight();
            if (y >= top && y <= bottom) {
                if (x >= left && x <= right) {
                    res = true;
                }
            }
        }
        return res;
    }

    public static void clearTouchListener(View v) {
        if (v != null)
            v.setOnTouchListener(null);
    }

    /**
     * 测量view大小
     */
    public static int measureWidth(View view) {
        return measureView(view)[0];
    }

    public static int measureHeight(View view) {
        return measureView(view)[1];
    }

    /**
     * Measures with UNSPECIFIED specs, so the view reports its natural size. This overwrites the
     * view's measured dimensions until the next layout pass.
     */
    public static int[] measureView(View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(widthSpec, heightSpec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }
}

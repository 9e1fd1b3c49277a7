/*
 * Downloads images over the shared Volley queue and reports them through small callback
 * interfaces. loadBitmap fetches one image. loadBitmaps and loadBitmapMap chain single loads, so
 * the next URL starts only from the callback of the previous one. Results go into a list or a
 * URL-keyed map, and the listener gets the whole collection once the last URL has finished.
 */
package com.ap.android.trunk.sdk.ad.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.http.VolleyListener;
import com.ap.android.trunk.sdk.core.utils.http.request.ImageRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialLoader {
    public static final String TAG = "MaterialLoader";
    
    public interface BitmapCallback {
        void onSuccess(Bitmap bitmap);
        
        void onFailure();
    }
    
    public interface BitmapListCallback {
        void onComplete(List<Bitmap> images);
    }
    
    public interface BitmapMapCallback {
        void onComplete(Map<String, Bitmap> images);
    }
    
    /**
     * Requests one image decoded as RGB_565 and maps each outcome onto the optional callback. A
     * non-null bitmap goes to onSuccess, while a null bitmap or a request error goes to onFailure.
     * cancel, before and after are ignored, so a cancelled request reports nothing.
     */
    public static void loadBitmap(Context context, String url, BitmapCallback callback) {
        CoreUtils.volley(context, new ImageRequest(url, 4000, Bitmap.Config.RGB_565, new VolleyListener() {
            
            private void notifyFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
            
            private void notifyBitmap(Bitmap bitmap) {
                if (callback != null) {
                    callback.onSuccess(bitmap);
                }
            }
            
            public void handleBitmap(Bitmap bitmap) {
                if (bitmap != null) {
                    notifyBitmap(bitmap);
                } else {
                    notifyFailure();
                }
            }
            
            @Override
            public void success(Object obj) {
                handleBitmap((Bitmap) obj);
            }
            
            @Override
            public void error(String msg) {
                notifyFailure();
            }
            
            @Override
            public void cancel() {
            }
            
            @Override
            public void before() {
            }
            
            @Override
            public void after() {
            }
        }));
    }
    
    /**
     * Null or empty input completes at once with an empty list. The listener itself must not be
     * null, since it is called without a check.
     */
    public static void loadBitmaps(Context context, BitmapListCallback listener, String... urls) {
        final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        if (urls == null || urls.length == 0) {
            listener.onComplete(bitmaps);
            return;
        }
        loadBitmapsFrom(context, urls, 0, bitmaps, listener);
    }
    
    /**
     * Loads urls[index] and recurses on index + 1 from its callback, so loads never overlap, and
     * index must lie within urls. A failed URL is skipped, which leaves the list shorter than urls
     * and no longer aligned by index. For example, three URLs with the second failing yield two
     * bitmaps.
     */
    public static void loadBitmapsFrom(Context context, final String[] urls, final int index,
            final List<Bitmap> bitmaps, final BitmapListCallback listener) {
        Log.i(TAG, "doLoadMaterials: " + urls[index]);
        loadBitmap(context, urls[index], new BitmapCallback() {
            
            @Override
            public void onSuccess(Bitmap bitmap) {
                bitmaps.add(bitmap);
                loadNext();
            }
            
            private void loadNext() {
                if (index + 1 < urls.length) {
                    loadBitmapsFrom(context, urls, index + 1, bitmaps, listener);
                } else {
                    listener.onComplete(bitmaps);
                }
            }
            
            @Override
            public void onFailure() {
                loadNext();
            }
        });
    }
    
    /**
     * Uses the same sequential scheme as loadBitmaps, but keyed by URL. A repeated URL keeps only
     * its last loaded bitmap, and failed URLs are simply absent from the map.
     */
    public static void loadBitmapMap(Context context, BitmapMapCallback listener,
            String... urls) {
        final Map<String, Bitmap> materials = new HashMap<String, Bitmap>();
        if (urls == null || urls.length == 0) {
            listener.onComplete(materials);
            return;
        }
        loadBitmapMapFrom(context, urls, 0, materials, listener);
    }
    
    public static void loadBitmapMapFrom(Context context, final String[] urls, final int index,
            final Map<String, Bitmap> materials, final BitmapMapCallback listener) {
        Log.i(TAG, "doLoadMaterials: " + urls[index]);
        loadBitmap(context, urls[index], new BitmapCallback() {
            
            @Override
            public void onSuccess(Bitmap bitmap) {
                materials.put(urls[index], bitmap);
                loadNext();
            }
            
            private void loadNext() {
                if (index + 1 < urls.length) {
                    loadBitmapMapFrom(context, urls, index + 1, materials, listener);
                } else {
                    listener.onComplete(materials);
                }
            }
            
            @Override
            public void onFailure() {
                loadNext();
            }
        });
    }
}

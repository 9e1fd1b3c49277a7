/*
 * GET request that decodes the response bytes into a Bitmap using the pixel config the caller
 * prefers.
 */
package com.ap.android.trunk.sdk.core.utils.http.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ap.android.trunk.sdk.core.utils.http.VolleyListener;

/**
 * 图片GET请求：按给定的 Bitmap.Config 解码，无法解码时返回错误
 */
public class ImageRequest extends APRequest<Bitmap, Object> {
    public Bitmap.Config config;

    public ImageRequest(String url, int timeoutMs, Bitmap.Config config, VolleyListener<Bitmap> listener) {
        super(url, Method.GET, null, timeoutMs, listener);
        this.config = config;
    }

    @Override
    public ParsedResponse<Bitmap> parseResponse(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This is only a preference: BitmapFactory may choose another config, and a null config
        // leaves the choice to it.
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // decodeByteArray returns null for bytes it cannot decode; that becomes a failure that
        // names the url.
        return bitmap != null ? ParsedResponse.success(bitmap)
                : ParsedResponse.<Bitmap>failure(new IllegalArgumentException("not an image: " + url));
    }
}

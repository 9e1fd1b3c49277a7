/*
 * Compresses and decompresses byte arrays in gzip format entirely in memory with the java.util.zip
 * streams. Both methods log IO errors and report them through CoreUtils.handleExceptions instead
 * of throwing. They return whatever bytes were produced, so null input gives an empty array and a
 * failure can give partial or empty output.
 */
package com.ap.android.trunk.sdk.core.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCompressor {
    public final static String TAG = "Compressor";

    public static byte[] compress(final byte[] data) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        if (data != null) {
            try {
                gzip = new GZIPOutputStream(bo);
                gzip.write(data);
                // finish must run before bo.toByteArray so that the gzip trailer, with its
                // checksum and length, is part of the output.
                gzip.finish();
                gzip.flush();
                gzip.close();
            } catch (IOException e) {
                LogUtils.w(TAG, e.toString());
                CoreUtils.handleExceptions(e);
            }
        }
        return bo.toByteArray();
    }
    
    
    public static byte[] decompress(final byte[] data) 
    {

        //gzip解压缩
        GZIPInputStream gzipInput = null;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        if (data != null) {
            ByteArrayInputStream bi = new ByteArrayInputStream(data);
            int len = -1;
            try {
                gzipInput = new GZIPInputStream(bi);
                // Each read returns at most 1024 bytes and returns -1 at end of stream. For
                // example, 2500 decompressed bytes arrive over at least three reads.
                byte[] buf = new byte[1024];
                while ((len = gzipInput.read(buf)) >= 0) {
                    bo.write(buf, 0, len);
                }
            } catch (IOException e) {
                LogUtils.w(TAG, e.toString());
                CoreUtils.handleExceptions(e);
            }

            try {
                bo.close();
                bi.close();
                gzipInput.close();
            } catch (Exception e) {
                LogUtils.w(TAG, e.toString());
                CoreUtils.handleExceptions(e);
            }
        }

        // Closing a ByteArrayOutputStream has no effect, so the bytes collected above are still
        // returned here.
        return bo.toByteArray();
    }
}

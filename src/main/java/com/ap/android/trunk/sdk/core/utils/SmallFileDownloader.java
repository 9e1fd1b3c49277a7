/*
 * Downloads a URL as raw bytes through the SDK's Volley queue and writes them to a file, replacing
 * any file already at that path. The listener receives the File after a successful write, or the
 * exception message if writing throws. Request errors and cancellation do not reach the listener.
 */
package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.http.VolleyListener;
import com.ap.android.trunk.sdk.core.utils.http.request.RawBytesRequest;

import java.io.File;
import java.io.FileOutputStream;

public class SmallFileDownloader {
    public static void downloadToFile(String url, final String filePath, final SmallFileLoadListener listener) {


        RawBytesRequest req = new RawBytesRequest(url, new VolleyListener<byte[]>() {

            @Override
            public void before() {

            }

            @Override
            public void success(byte[] data) {
                onDownloaded(data);
            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void cancel() {

            }

            @Override
            public void after() {

            }


            private void onDownloaded(byte[] data) {
                try {
                    saveBytes(filePath ,data);
                    listener.success(new File(filePath));
                }catch (Exception e)
                {
                    listener.failed(e.getMessage());
                }
            }
        });

        // The request is queued with the context from APCore rather than a caller's context, and
        // the callbacks run whenever Volley delivers the response.
        CoreUtils.volley(APCore.getContext(),req);


    }


    public static void saveBytes(String filePath, byte[] data) throws Exception {
        writeBytesToFile(filePath,data);
    }

    /**
     * Deletes an existing file first and then writes all the bytes. The parent directory must
     * already exist, or FileOutputStream throws to the caller. The second close in finally does
     * nothing, because closing a FileOutputStream twice has no effect.
     */
    public static void writeBytesToFile(String filePath, byte[] data) throws Exception{

        File file = new File(filePath);
        if (file.exists())
        {
            file.delete();
        }

        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
            out.flush();
            out.close();
        }finally {
            out.close();
        }
    }
}

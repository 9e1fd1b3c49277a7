package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.http.VolleyListener;
import com.ap.android.trunk.sdk.core.utils.http.request.RawBytesRequest;

import java.io.File;
import java.io.FileOutputStream;

public class SmallFileDownloader {
    /**
     * Downloads the whole body into memory, then overwrites filePath. The listener hears only
     * write results; request errors and cancels produce no callback.
     */
    public static void downloadToFile(String url, final String filePath, final SmallFileLoadListener listener) {


        RawBytesRequest req = new RawBytesRequest(url, new VolleyListener<byte[]>() {

            @Override
            public void before() {

            }

            @Override
            public void success(byte[] d) {
                onDownloaded(d);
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


            // listener.failed receives the exception message, which may be null.
            private void onDownloaded(byte[] d) {
                try {
                    saveBytes(filePath ,d);
                    listener.success(new File(filePath));
                }catch (Exception e)
                {
                    listener.failed(e.getMessage());
                }
            }
        });

        CoreUtils.volley(APCore.getContext(),req);


    }


    public static void saveBytes(String filePath, byte[] d) throws Exception {
        writeBytesToFile(filePath,d);
    }

    /**
     * Any existing file is deleted first, so a failed write leaves no old copy behind.
     */
    public static void writeBytesToFile(String filePath, byte[] d) throws Exception{

        File f = new File(filePath);
        if (f.exists())
        {
            f.delete();
        }

        FileOutputStream o = new FileOutputStream(f);
        try {
            o.write(d);
            o.flush();
            o.close();
        }finally {
            o.close();
        }
    }
}

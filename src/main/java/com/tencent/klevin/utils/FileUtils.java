/*
 * File helpers for the SDK: reading a file as UTF-8 text, writing bytes after creating any missing
 * parent directories and the file itself, locating the web view cache and database directories,
 * and closing streams while ignoring close errors. writeBytes relies on prepareFile, and
 * readString and writeBytes close their streams through closeQuietly.
 */
package com.tencent.klevin.utils;

import android.content.Context;

import com.tencent.klevin.base.log.ARMLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    private static final String TAG = "KLEVINSDK_FileUtils";

    /**
     * The whole file as UTF-8 text, or null when it is missing or unreadable.
     */
    public static String readString(File file) {
        // A null, missing or directory path gives null before any stream opens.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoded once from all the collected bytes, so a multi-byte character split across
            // two 4096-byte reads is not broken.
            return out.toString("UTF-8");
        } catch (IOException e) {
            ARMLog.e(TAG, "readString failed: " + e.getMessage());
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * append false truncates the file, while true adds after its current content. The stream is
     * closed even when write throws, and the write error still propagates.
     */
    public static void writeBytes(byte[] bytes, File file, boolean append) throws IOException {
        if (!prepareFile(file)) {
            throw new IOException("cannot create " + file);
        }
        OutputStream out = new FileOutputStream(file, append);
        try {
            out.write(bytes);
            out.flush();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Makes the parent directories and the file when missing; true when the file exists after.
     */
    public static boolean prepareFile(File file) {
        try {
            File parent = file.getParentFile();
            // If mkdirs fails, the whole call returns false without trying to create the file.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            // An existing file counts as success and keeps its content.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            ARMLog.e(TAG, "prepareFile failed: " + e.getMessage());
            return false;
        }
    }

    public static File getWebViewCacheDir(Context context) {
        // Only builds the path; the directory is not created here.
        return new File(context.getCacheDir(), "klevin_webview_cache");
    }

    public static File getWebViewDatabaseDir(Context context) {
        // getDir creates the private directory when it is missing.
        return context.getDir("klevin_webview_db", Context.MODE_PRIVATE);
    }

    /**
     * Close errors are swallowed so that cleanup in catch or finally never replaces the outcome
     * already reached.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}

/*
 * Runs APK downloads for the SDK through one shared instance. startDownload records a DownloadInfo
 * under the URL's MD5 key, sends CREATE on the caller's thread and hands download to the shared
 * ThreadPool. That task fetches the body with HttpClient, streams it to disk and sends the later
 * statuses from the pool thread. notifyStatus writes the status into the record before calling
 * every listener, so the record a listener sees carries the status it is being told about.
 */
package com.tencent.klevin.download;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.KlevinSdk;
import com.tencent.klevin.base.http.HttpClient;
import com.tencent.klevin.base.http.HttpRequest;
import com.tencent.klevin.base.http.HttpResponse;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.utils.FileUtils;
import com.tencent.klevin.utils.StringUtils;
import com.tencent.klevin.utils.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads APKs into the SDK cache directory as <key>.apk and tells every registered listener
 * each step: CREATE, START, PROGRESS (on each new percent), then COMPLETE or FAILED.
 */
public class DownloadCenter {
    private static final String TAG = "KLEVINSDK_DownloadCenter";
    private static final DownloadCenter INSTANCE = new DownloadCenter();

    /**
     * Copy-on-write, so notifyStatus iterates a snapshot and a listener may register or unregister
     * from inside its own callback.
     */
    private final List<DownloadStatusListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * One record per URL key; starting the same URL again after it completed or failed replaces
     * the old record.
     */
    private final Map<String, DownloadInfo> downloads = new ConcurrentHashMap<>();
    /**
     * Ids start at 1 and rise with each record made, so a restarted URL gets a new id.
     */
    private final AtomicLong nextId = new AtomicLong(1);

    public static DownloadCenter getInstance() {
        return INSTANCE;
    }

    public void registerListener(DownloadStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(DownloadStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * The record of the url's download, or null when it was never started. The key is the one
     * the record is stored under.
     */
    public DownloadInfo queryDownloadInfo(String url, String key) {
        // Looks up by key alone; a null key returns null here because ConcurrentHashMap.get would
        // throw on it.
        return key == null ? null : downloads.get(key);
    }

    /**
     * Starts the url's download on a pool thread. A download of the same url that is still
     * running is returned as it is.
     */
    public DownloadInfo startDownload(String url) {
        String key = StringUtils.toKey(url);
        DownloadInfo running = downloads.get(key);
        // Only CREATE, START and PROGRESS count as running; COMPLETE, FAILED or any other status
        // lets a fresh download start.
        if (running != null && (running.status == DownloadStatus.CREATE || running.status == DownloadStatus.START
                || running.status == DownloadStatus.PROGRESS)) {
            return running;
        }
        final DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.key = key;
        info.downloadId = nextId.getAndIncrement();
        // The same key gives the same file, so a restart overwrites the earlier APK.
        info.file = new File(KlevinSdk.getInstance().getCacheDir(), key + ".apk");
        downloads.put(info.key, info);
        notifyStatus(DownloadStatus.CREATE, info);
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        });
        return info;
    }

    private void download(DownloadInfo info) {
        InputStream in = null;
        OutputStream out = null;
        try {
            HttpRequest request = new HttpRequest.HttpRequestBuilder().url(info.url).get().build();
            HttpResponse response = HttpClient.newCall(request).execute();
            // A non-success reply or a missing body is closed and turned into an IOException, so
            // it ends in the FAILED branch below.
            if (!response.isSuccessful() || response.body() == null) {
                response.response.close();
                throw new IOException("http " + response.response.code());
            }
            info.totalLength = response.body().contentLength();
            notifyStatus(DownloadStatus.START, info);
            // START goes out before the file is prepared, so listeners can see START followed
            // directly by FAILED.
            if (!FileUtils.prepareFile(info.file)) {
                throw new IOException("cannot create " + info.file);
            }
            in = response.body().byteStream();
            out = new FileOutputStream(info.file);
            byte[] buf = new byte[8192];
            long done = 0;
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                done += len;
                // Integer percent of the known length. For example, 8192 of 200000 bytes gives
                // 819200 / 200000 = 4. With no positive length the value stays 0, so no PROGRESS
                // is sent.
                int percent = info.totalLength > 0 ? (int) (done * 100 / info.totalLength) : 0;
                // Only a change of whole percent notifies, which caps PROGRESS at about one per
                // percent however many chunks arrive.
                if (percent != info.progress) {
                    info.progress = percent;
                    notifyStatus(DownloadStatus.PROGRESS, info);
                }
            }
            // Closed before COMPLETE so the file is fully written when listeners read it; a close
            // that fails goes to FAILED instead.
            out.close();
            // An unknown length is replaced by the bytes read, so isValid can match the finished
            // file.
            if (info.totalLength <= 0) {
                info.totalLength = done;
            }
            info.progress = 100;
            notifyStatus(DownloadStatus.COMPLETE, info);
        } catch (Exception e) {
            ARMLog.e(TAG, "download failed: " + info.url + ", " + e.getMessage());
            // The partial file is closed and deleted before FAILED is sent.
            FileUtils.closeQuietly(out);
            info.file.delete();
            notifyStatus(DownloadStatus.FAILED, info);
        } finally {
            FileUtils.closeQuietly(in);
        }
    }

    private void notifyStatus(DownloadStatus status, DownloadInfo info) {
        // The status is stored first so listeners reading info see it; a listener that throws is
        // reported, and the remaining listeners are still called.
        info.status = status;
        for (DownloadStatusListener listener : listeners) {
            try {
                listener.onDownloadStatusChanged(status, info);
            } catch (Throwable e) {
                KlevinManager.reportException(e);
            }
        }
    }
}

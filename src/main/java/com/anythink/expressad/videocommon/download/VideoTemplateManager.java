package com.anythink.expressad.videocommon.download;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache of downloaded template HTML, keyed by template url.
 */
public final class VideoTemplateManager {

    public static volatile VideoTemplateManager ins;

    public final ConcurrentHashMap<String, String> templates = new ConcurrentHashMap<>();

    public static VideoTemplateManager getInstance() {
        // Double-checked locking. ins is volatile so threads that skip the lock see a fully built
        // instance.
        if (ins == null) {
            synchronized (VideoTemplateManager.class) {
                if (ins == null) {
                    ins = new VideoTemplateManager();
                }
            }
        }
        return ins;
    }

    /**
     * The cached HTML, or null when the url has none.
     */
    public String getTemplate(String url) {
        // A null url yields null, because ConcurrentHashMap.get rejects null keys.
        return url == null ? null : templates.get(url);
    }
}

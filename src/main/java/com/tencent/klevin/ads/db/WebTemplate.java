/*
 * Holds one web template: its source URL, content, ETag and content size, plus the id that
 * DbEntity requires.
 */
package com.tencent.klevin.ads.db;

import com.tencent.klevin.base.db.DbEntity;

/**
 * Web template
 */
public class WebTemplate implements DbEntity {
    public int id;
    public String url;
    public String content;
    public String etag;
    public long contentSize;

    /**
     * Chains to the full constructor with id -1 and contentSize 0. The four-argument constructor
     * likewise fixes contentSize at 0.
     */
    public WebTemplate(String url, String content, String etag) {
        this(-1, url, content, etag);
    }

    public WebTemplate(int id, String url, String content, String etag) {
        this(id, url, content, etag, 0L);
    }

    public WebTemplate(int id, String url, String content, String etag, long contentSize) {
        this.id = id;
        this.url = url;
        this.content = content;
        this.etag = etag;
        this.contentSize = contentSize;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getEtag() {
        return etag;
    }

    public long getContentSize(){
        return contentSize;
    }

    /**
     * contentSize is the only data field with a setter; url, content and etag are fixed at
     * construction.
     */
    public void setContentSize(long contentSize) {
        this.contentSize = contentSize;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

}

/*
 * Holds the record of one cached file: a name, the local path, source URLs and headers, an ETag
 * and the file size, plus the integer id that DbEntity requires.
 */
package com.tencent.klevin.ads.db;

import com.tencent.klevin.base.db.DbEntity;

import java.util.List;

public class CacheItem implements DbEntity {

    public int id;
    public String name;
    public List<String> urls;
    public List<String> headers;
    public String path;
    public String etag;
    public long size;

    /**
     * Leaves every field at its Java default, so id and size are 0 and the rest are null until
     * set.
     */
    public CacheItem() {

    }

    /**
     * The id is not set here and stays 0. The two lists are stored as the references given, not
     * copied.
     */
    public CacheItem(String name, String path, List<String> urls, List<String> headers, String etag, long fileSize) {
        this.name = name;
        this.path = path;
        this.urls = urls;
        this.headers = headers;
        this.etag = etag;
        this.size = fileSize;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public List<String> getHeaders() {
        return headers;
    }

    public void setHeaders(List<String> headers) {
        this.headers = headers;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

}

/*
 * Plain holder for one tracked event with domain, code, payload and timestamp, all as strings;
 * TrackItemManager writes each field under its own JSON key and reads them back, leaving absent
 * ones null.
 */
package com.ap.android.trunk.sdk.core.track.storage;

/**
 * Track Item
 */
public class TrackItem {
    /* 域名 */
    public String domain;
    /* 事件码 */
    public String code;
    /* 附加数据 */
    public String payload;
    /* 时间戳 */
    public String ts;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    /**
     * The timestamp is stored as text, so no format is checked here.
     */
    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    @Override
    public String toString() {
        return "TrackItem{, domain='" + domain + '\'' + ", code='" + code + '\'' + ", payload='" + payload + '\''
                + ", ts='" + ts + '\'' + '}';
    }
}

/*
 * A key/value row with an integer id, used by ConfigDao for the config table; extra1 is a spare
 * string that ConfigDao does not store. The id stays 0 until it is set, for example from a row
 * read back.
 */
package com.tencent.klevin.ads.db;

import com.tencent.klevin.base.db.DbEntity;

/**
 * A key_value (or config) row.
 */
public class KeyValue implements DbEntity {
    public int id;
    public String key;
    public String value;
    public String extra1;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }
}

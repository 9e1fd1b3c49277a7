package com.tencent.klevin.ads.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.klevin.base.db.BaseDao;
import com.tencent.klevin.base.db.DbEntity;

import java.util.List;

/**
 * KeyValue dao
 */
public class KeyValueDao extends BaseDao {

    /**
     * 获取KeyValues表的查询列名
     *
     * @return string array of column names
     */
    private String[] getColumns() {
        // The order here must match the indexes used in fromCursor. Reordering these names would
        // put values into the wrong fields.
        return new String[]{
                "id",
                "key_string",
                "value_string",
                "extra1",
        };
    }

    @Override
    public String getTableName() {
        return KeyValueTable.tableName;
    }

    @Override
    public String getIdColumn() {
        return "id";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        KeyValueTable.createTable(db);
    }

    @Override
    public ContentValues buildContentValues(DbEntity item) {
        return toContentValues((KeyValue) item);
    }

    @Override
    public DbEntity parseEntity(Cursor cursor) {
        return fromCursor(cursor);
    }

    /**
     * Convert a KeyValue to ContentValues
     *
     * @param t the object to be converted
     * @return ContentValues
     */
    public ContentValues toContentValues(KeyValue t) {
        ContentValues cv = new ContentValues();
        // A null item gives empty ContentValues instead of throwing.
        if (t == null) {
            return cv;
        }
        // The id is never put, so on insert AUTOINCREMENT assigns it.
        cv.put("key_string", t.getKey());
        cv.put("value_string", t.getValue());
        cv.put("extra1", t.getExtra1());
        return cv;
    }

    /**
     * Convert a Cursor to KeyValue;
     *
     * @param cursor cursor
     * @return the created KeyValue object
     */
    public KeyValue fromCursor(Cursor cursor) {
        KeyValue keyValue = new KeyValue();
        keyValue.setId(cursor.getInt(0));
        keyValue.setKey(cursor.getString(1));
        keyValue.setValue(cursor.getString(2));
        keyValue.setExtra1(cursor.getString(3));
        return keyValue;
    }

    /**
     * query key and value
     *
     * @param selection the name of column, on which to filter
     * @param args      the value to be compared with
     * @return the last matching KeyValue object
     */
    private KeyValue queryLast(String selection, String args) {
        // Only the last element of the result list is returned. When a key has several rows, the
        // one listed last wins.
        List<KeyValue> ret = query(getColumns(), selection + "=?", new String[]{args}, null);
        if (ret == null || ret.isEmpty()) {
            return null;
        }
        return ret.get(ret.size() - 1);
    }

    /**
     * 查询对应key的记录数
     *
     * @param key 对应item的key值
     * @return 记录数
     */
    public int countByKey(String key) {
        // A null or empty key returns 0 without querying the table.
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        return count("key_string=?", new String[]{key});
    }

    /**
     * 查询对应key的value
     *
     * @param key 对应key值
     * @return 本地存储的value
     */
    public String getValue(String key) {
        KeyValue config = queryLast("key_string", key);
        // A missing key gives an empty string. A row whose value_string is null still returns
        // null.
        if (config == null) {
            return "";
        } else {
            return config.getValue();
        }
    }

    /**
     * Unlike getValue, this returns null when no row has the key.
     */
    public KeyValue getByKey(String key) {
        return queryLast("key_string", key);
    }


}

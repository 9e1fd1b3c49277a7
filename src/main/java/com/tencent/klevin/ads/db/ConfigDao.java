/*
 * Maps KeyValue objects to rows of the config table for BaseDao, storing key and value as text
 * columns. KeyValue's extra1 is neither written nor read here, so it does not survive a round trip
 * through this table. The id is left out of writes, so the table's autoincrement assigns it.
 */
package com.tencent.klevin.ads.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.klevin.base.db.BaseDao;
import com.tencent.klevin.base.db.DbEntity;

/**
 * Config dao, rows as KeyValue
 */
public class ConfigDao extends BaseDao {

    @Override
    public String getTableName() {
        return ConfigTable.tableName;
    }

    @Override
    public String getIdColumn() {
        return "id";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ConfigTable.createTable(db);
    }

    @Override
    public ContentValues buildContentValues(DbEntity item) {
        KeyValue kv = (KeyValue) item;
        ContentValues cv = new ContentValues();
        cv.put("key_string", kv.getKey());
        cv.put("value_string", kv.getValue());
        return cv;
    }

    @Override
    public DbEntity parseEntity(Cursor cursor) {
        KeyValue kv = new KeyValue();
        kv.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        kv.setKey(cursor.getString(cursor.getColumnIndexOrThrow("key_string")));
        kv.setValue(cursor.getString(cursor.getColumnIndexOrThrow("value_string")));
        return kv;
    }
}

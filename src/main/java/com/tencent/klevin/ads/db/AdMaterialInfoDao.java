/*
 * Maps CacheItem objects to rows of the ad material table and back for BaseDao's generic queries.
 * The string lists urls and headers are stored as JSON array text and parsed back into lists on
 * read. A null list is written as SQL NULL and comes back as an empty list, not as null.
 */
package com.tencent.klevin.ads.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.klevin.base.db.BaseDao;
import com.tencent.klevin.base.db.DbEntity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad material dao, rows as CacheItem
 */
public class AdMaterialInfoDao extends BaseDao {

    @Override
    public String getTableName() {
        return AdMaterialInfo.tableName;
    }

    @Override
    public String getIdColumn() {
        return "id";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        AdMaterialInfo.createTable(db);
    }

    @Override
    public ContentValues buildContentValues(DbEntity item) {
        // Any other DbEntity type makes this cast throw ClassCastException, so only CacheItem rows
        // belong in this table.
        CacheItem cacheItem = (CacheItem) item;
        ContentValues cv = new ContentValues();
        cv.put("name", cacheItem.name);
        cv.put("path", cacheItem.path);
        cv.put("etag", cacheItem.etag);
        cv.put("size", cacheItem.size);
        // A list holding the two entries a and b is stored as the text ["a","b"].
        cv.put("urls", cacheItem.urls == null ? null : new JSONArray(cacheItem.urls).toString());
        cv.put("headers", cacheItem.headers == null ? null : new JSONArray(cacheItem.headers).toString());
        return cv;
    }

    @Override
    public DbEntity parseEntity(Cursor cursor) {
        CacheItem cacheItem = new CacheItem();
        // getColumnIndexOrThrow throws when a column is absent from the cursor. Queries must
        // therefore select every column, for example by passing null columns, or BaseDao.query
        // catches the exception and returns null.
        cacheItem.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        cacheItem.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        cacheItem.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
        cacheItem.etag = cursor.getString(cursor.getColumnIndexOrThrow("etag"));
        cacheItem.size = cursor.getLong(cursor.getColumnIndexOrThrow("size"));
        cacheItem.urls = toList(cursor.getString(cursor.getColumnIndexOrThrow("urls")));
        cacheItem.headers = toList(cursor.getString(cursor.getColumnIndexOrThrow("headers")));
        return cacheItem;
    }

    /**
     * Text that is not a valid JSON array gives an empty list instead of an error, so a damaged
     * row still loads.
     */
    private static List<String> toList(String json) {
        List<String> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (JSONException ignore) {
        }
        return list;
    }
}

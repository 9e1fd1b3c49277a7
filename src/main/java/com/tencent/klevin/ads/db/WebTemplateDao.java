/*
 * Maps WebTemplate objects to and from rows of the web_template table for the generic BaseDao.
 * Writes go through toContentValues and reads go through fromCursor. fromCursor relies on the
 * query projection from getColumns listing columns in the same order as the index values in
 * WebTemplateTable.Column.
 */
package com.tencent.klevin.ads.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.klevin.base.db.BaseDao;
import com.tencent.klevin.base.db.DbEntity;

import java.util.List;

/**
 * Web template dao, that provides some useful methods
 */
public class WebTemplateDao extends BaseDao {

    @Override
    public String getTableName() {
        return WebTemplateTable.tableName;
    }

    @Override
    public String getIdColumn() {
        return WebTemplateTable.Column.ID.columnName;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        WebTemplateTable.createTable(db);
    }

    @Override
    public ContentValues buildContentValues(DbEntity item) {
        return toContentValues((WebTemplate) item);
    }

    @Override
    public DbEntity parseEntity(Cursor cursor) {
        return fromCursor(cursor);
    }

    /**
     * Convert a WebTemplate to ContentValues
     *
     * @param webTemplate the object to be converted
     * @return ContentValues
     */
    public ContentValues toContentValues(WebTemplate webTemplate) {
        // The id is not put, so on insert SQLite assigns it from the AUTOINCREMENT key. A null
        // content violates the NOT NULL column.
        ContentValues cv = new ContentValues();
        cv.put(WebTemplateTable.Column.URL.columnName, webTemplate.getUrl());
        cv.put(WebTemplateTable.Column.CONTENT.columnName, webTemplate.getContent());
        cv.put(WebTemplateTable.Column.ETAG.columnName, webTemplate.getEtag());
        cv.put(WebTemplateTable.Column.CONTENT_SIZE.columnName, webTemplate.getContentSize());
        return cv;
    }

    /**
     * Convert a Cursor to WebTemplate;
     *
     * @param cursor cursor
     * @return the created WebTemplate object
     */
    public WebTemplate fromCursor(Cursor cursor) {
        // Columns are read by position, not by name, so the cursor must come from a query
        // projected with getColumns. A different projection would shift every value.
        int id = cursor.getInt(WebTemplateTable.Column.ID.index);
        String url = cursor.getString(WebTemplateTable.Column.URL.index);
        String content = cursor.getString(WebTemplateTable.Column.CONTENT.index);
        String etag = cursor.getString(WebTemplateTable.Column.ETAG.index);
        long contentSize = cursor.getLong(WebTemplateTable.Column.CONTENT_SIZE.index);

        return new WebTemplate(id, url, content, etag, contentSize);
    }

    private String[] getColumns() {
        return new String[]{
                WebTemplateTable.Column.ID.columnName,
                WebTemplateTable.Column.URL.columnName,
                WebTemplateTable.Column.CONTENT.columnName,
                WebTemplateTable.Column.ETAG.columnName,
                WebTemplateTable.Column.CONTENT_SIZE.columnName
        };
    }

    /**
     * 根据URL查询一个WebTemplate
     *
     * @param url 查询的条件url
     * @return 结果webTemplate
     */
    public WebTemplate queryByUrl(String url) {
        // A null or empty URL returns null without touching the database.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // url is UNIQUE in the table, so at most one row matches and the first element is the only
        // one.
        List<WebTemplate> ret = query(getColumns(), WebTemplateTable.Column.URL + "=?", new String[]{url}, null);
        if (ret != null && ret.size() > 0) {
            return ret.get(0);
        }
        return null;
    }
}

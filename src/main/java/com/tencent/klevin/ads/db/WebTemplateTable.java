/*
 * Builds the web_template schema and names its columns through the Column enum. The enum pairs
 * each column name with its position in WebTemplateDao's projection.
 */
package com.tencent.klevin.ads.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Web template table
 */
public class WebTemplateTable {

    public static String tableName = "web_template";

    /**
     * Create table
     *
     * @param db the sqLite database
     */
    public static void createTable(SQLiteDatabase db) {
        // url is UNIQUE NOT NULL and content is NOT NULL, so inserts with a repeated URL or null
        // content fail. contentSize defaults to 0.
        String createSql = "CREATE TABLE IF NOT EXISTS " + tableName + "("
                + Column.ID.columnName + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + Column.URL.columnName + " TEXT UNIQUE NOT NULL,"
                + Column.CONTENT.columnName + " TEXT NOT NULL,"
                + Column.ETAG.columnName + " TEXT,"
                + Column.CONTENT_SIZE.columnName + " LONG NOT NULL DEFAULT 0"
                + ")";
        db.execSQL(createSql);
    }

    /**
     * Each index must match the column's place in WebTemplateDao.getColumns, because fromCursor
     * reads values by these indexes.
     */
    public enum Column {
        ID(0, "id"),
        URL(1, "url"),
        CONTENT(2, "content"),
        ETAG(3, "etag"),
        CONTENT_SIZE(4, "contentSize");

        public final String columnName;

        public final int index;

        Column(int index, String name) {
            this.index = index;
            this.columnName = name;
        }
    }
}

package com.tencent.klevin.ads.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Ad material cache table, one CacheItem per row. urls and headers hold JSON arrays.
 */
public class AdMaterialInfo {
    /**
     * Not final, so every statement that uses the table name reads it at call time.
     */
    public static String tableName = "ad_material_info";

    public static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes repeat calls harmless. size defaults to 0.
        String createSql = "CREATE TABLE IF NOT EXISTS " + tableName + '('
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "name TEXT,"
                + "path TEXT,"
                + "etag TEXT,"
                + "size INTEGER NOT NULL DEFAULT 0,"
                + "urls TEXT,"
                + "headers TEXT)";
        db.execSQL(createSql);
    }

    /**
     * The table is only a cache of downloaded material, so an older layout is dropped and created
     * anew rather than migrated.
     */
    public static void upgradeTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        createTable(db);
    }
}

package com.tencent.klevin.ads.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Config table: key/value text rows, read by ConfigDao in this column order.
 */
public class ConfigTable {
    public static String tableName = "config";

    public static void createTable(SQLiteDatabase db) {
        // key_string has no unique constraint, so the table itself allows duplicate keys.
        String createSql = "CREATE TABLE IF NOT EXISTS " + tableName + '('
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "key_string TEXT,"
                + "value_string TEXT)";
        db.execSQL(createSql);
    }
}

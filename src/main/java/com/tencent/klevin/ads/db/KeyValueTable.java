/*
 * Defines the key_value table: an autoincrement id plus text columns for the key, the value and
 * three extras. CREATE TABLE IF NOT EXISTS makes repeat calls, from createTables and from the V3
 * upgrade, harmless.
 */
package com.tencent.klevin.ads.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Key Value table
 */
public class KeyValueTable {
    public static String tableName = "key_value";

    /**
     * Create table
     *
     * @param db the sqLite database
     */
    public static void createTable(SQLiteDatabase db) {
        String createSql = "CREATE TABLE IF NOT EXISTS " + tableName + '('
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "key_string TEXT,"
                + "value_string TEXT,"
                + "extra1 TEXT,"
                + "extra2 TEXT,"
                + "extra3 TEXT)";
        db.execSQL(createSql);
    }
}

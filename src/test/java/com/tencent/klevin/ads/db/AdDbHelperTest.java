/*
 * Tests AdDbHelper on a new database (version 3, four tables, lookups through the key-value and
 * web-template DAOs). It also tests upgrades from version 1 and version 2 files, written first by
 * a bare SQLiteOpenHelper under the same name, klevin_ad.db. Each test first resets the static
 * helper through KlevinTestEnv.
 */
package com.tencent.klevin.ads.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.klevin.KlevinTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdDbHelperTest {

    @Test
    public void createsTablesAndAnswersLookups() {
        Context context = KlevinTestEnv.reset();
        AdDbHelper helper = AdDbHelper.getInstance(context);
        helper.initDaos();
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(3, db.getVersion());
        assertTrue(tables(db).containsAll(Arrays.asList("config", "web_template", "ad_material_info", "key_value")));

        String kv = "INSERT INTO key_value(key_string, value_string) VALUES (?, ?)";
        db.execSQL(kv, new Object[]{"k1", "a"});
        // Duplicate keys are allowed: for k1, getValue gives "b", the row inserted second, and
        // countByKey counts both rows.
        db.execSQL(kv, new Object[]{"k1", "b"});
        db.execSQL(kv, new Object[]{"k2", null});
        db.execSQL("INSERT INTO web_template(url, content, etag) VALUES (?, ?, ?)", new Object[]{"http://t/1", "<html/>", "e1"});

        KeyValueDao keyValues = helper.getKeyValueDao();
        assertEquals("b", keyValues.getValue("k1"));
        // A stored null comes back as null, but a missing key gives "" from getValue and null from
        // getByKey.
        assertNull(keyValues.getValue("k2"));
        assertEquals("", keyValues.getValue("missing"));
        assertEquals("b", keyValues.getByKey("k1").getValue());
        assertNull(keyValues.getByKey("missing"));
        assertEquals(2, keyValues.countByKey("k1"));

        WebTemplate template = helper.getWebTemplateDao().queryByUrl("http://t/1");
        assertEquals("<html/>", template.getContent());
        assertEquals("e1", template.getEtag());
        assertNull(helper.getWebTemplateDao().queryByUrl("http://t/2"));
    }

    @Test
    public void upgradesVersionOneAndTwo() {
        Context context = KlevinTestEnv.reset();
        // Version 1: config and an older material table, with a row that the upgrade drops.
        SQLiteDatabase v1 = open(context, 1, "CREATE TABLE config(id INTEGER PRIMARY KEY, key_string TEXT, value_string TEXT)",
                "CREATE TABLE ad_material_info(id INTEGER PRIMARY KEY, name TEXT)",
                "INSERT INTO ad_material_info(name) VALUES ('old')");
        v1.close();
        SQLiteDatabase db = AdDbHelper.getInstance(context).getWritableDatabase();
        assertEquals(3, db.getVersion());
        assertTrue(tables(db).containsAll(Arrays.asList("web_template", "key_value")));
        // The query only works if the upgrade added a headers column, and the count of 0 shows the
        // old row was dropped.
        Cursor cursor = db.rawQuery("SELECT headers FROM ad_material_info", null);
        assertEquals(0, cursor.getCount());
        cursor.close();
        db.close();

        // Version 2 already has web_template: its rows stay, key_value is added.
        context.deleteDatabase("klevin_ad.db");
        AdDbHelper.instance = null;
        SQLiteDatabase v2 = open(context, 2, "CREATE TABLE ad_material_info(id INTEGER PRIMARY KEY, name TEXT)",
                "CREATE TABLE web_template(id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT UNIQUE NOT NULL,"
                        + " content TEXT NOT NULL, etag TEXT, contentSize LONG NOT NULL DEFAULT 0)",
                "INSERT INTO web_template(url, content) VALUES ('http://t/2', 'kept')");
        v2.close();
        AdDbHelper helper = AdDbHelper.getInstance(context);
        helper.initDaos();
        assertEquals(3, helper.getWritableDatabase().getVersion());
        assertTrue(tables(helper.getWritableDatabase()).contains("key_value"));
        assertEquals("kept", helper.getWebTemplateDao().queryByUrl("http://t/2").getContent());
    }

    /**
     * onCreate runs the given statements on a new file and stamps it with version; onUpgrade stays
     * empty because the file is always new here.
     */
    private static SQLiteDatabase open(Context context, int version, final String... sql) {
        return new SQLiteOpenHelper(context, "klevin_ad.db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String s : sql) {
                    db.execSQL(s);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    private static List<String> tables(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        // Lists the table names from sqlite_master, including any the system creates, which is why
        // the tests use containsAll or contains.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"});
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }
}

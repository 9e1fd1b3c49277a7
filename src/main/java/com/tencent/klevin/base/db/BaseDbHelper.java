/*
 * Passes SQLiteOpenHelper's create, upgrade and downgrade hooks straight to three abstract
 * methods, so each concrete helper supplies its own schema and migration steps. SQLiteOpenHelper
 * runs these inside a transaction when the database is first created or its stored version
 * differs. Overriding onDowngrade matters because the default throws when the stored version is
 * newer.
 */
package com.tencent.klevin.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper that hands creation and version changes to its subclass. The database is opened
 * lazily, on the first getReadableDatabase/getWritableDatabase call.
 */
public abstract class BaseDbHelper extends SQLiteOpenHelper {

    public BaseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public abstract void createTables(SQLiteDatabase db);

    public abstract void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion);

    public abstract void downgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion);

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeDatabase(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        downgradeDatabase(db, oldVersion, newVersion);
    }
}

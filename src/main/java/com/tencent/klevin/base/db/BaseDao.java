package com.tencent.klevin.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.klevin.base.log.ARMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Table access shared by the DAOs. Selections take their values as "?" arguments.
 */
public abstract class BaseDao {
    private static final String TAG = "KLEVINSDK_db";

    /**
     * Null until init. query and count check it and return null or 0 instead of throwing.
     */
    public BaseDbHelper dbHelper;

    public void init(BaseDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public abstract String getTableName();

    public abstract String getIdColumn();

    public abstract void createTable(SQLiteDatabase db);

    public abstract ContentValues buildContentValues(DbEntity item);

    public abstract DbEntity parseEntity(Cursor cursor);

    /**
     * Rows in table order, each read by parseEntity. Empty when nothing matches; null when the DAO
     * is not initialised or the query fails.
     */
    @SuppressWarnings("unchecked")
    public <T extends DbEntity> List<T> query(String[] columns, String selection, String[] args, String orderBy) {
        if (dbHelper == null) {
            ARMLog.e(TAG, "query failed, dao not initialized: " + getTableName());
            return null;
        }
        Cursor cursor = null;
        try {
            // Values go in args, not into the selection text, so quotes inside them need no
            // escaping.
            cursor = dbHelper.getReadableDatabase().query(getTableName(), columns, selection, args, null, null, orderBy);
            List<T> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Unchecked cast: if T does not match what parseEntity returns, the caller fails
                // later, where it uses the element.
                result.add((T) parseEntity(cursor));
            }
            return result;
        } catch (Exception e) {
            ARMLog.e(TAG, "query failed: " + e.getMessage(), e);
            return null;
        } finally {
            // Closed on every path, including a parse that fails partway.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Number of matching rows, 0 when the DAO is not initialised or the query fails.
     */
    public int count(String selection, String[] args) {
        if (dbHelper == null) {
            ARMLog.e(TAG, "count failed, dao not initialized: " + getTableName());
            return 0;
        }
        try {
            // The long count is cast to int, so a count above Integer.MAX_VALUE would wrap.
            return (int) DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), getTableName(), selection, args);
        } catch (Exception e) {
            ARMLog.e(TAG, "count failed: " + e.getMessage(), e);
            return 0;
        }
    }
}

/*
 * Opens the SDK's SQLite database file and registers one DAO per table, keyed by table name, in a
 * single process-wide instance. The daos map drives both table creation and DAO initialisation,
 * and the typed getters hand out entries from it. Schema upgrades walk versions one at a time, so
 * a version-1 database passes through the V2 and V3 steps in order. initDaos does its work once
 * per process, guarded by the static needsInit flag.
 */
package com.tencent.klevin.ads.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.klevin.base.db.BaseDao;
import com.tencent.klevin.base.db.BaseDbHelper;
import com.tencent.klevin.base.log.ARMLog;

import java.util.HashMap;
import java.util.Map;

/**
 * KLEVIN database helper
 */
public class AdDbHelper extends BaseDbHelper {

    public AdDbHelper(Context context) {
        // Using the application context keeps the shared instance from holding on to an Activity.
        // 3 is the schema version that the upgrade steps below lead to.
        super(context.getApplicationContext(), "klevin_ad.db", null, 3);

        daos = new HashMap<>(4);
        daos.put(ConfigTable.tableName, new ConfigDao());
        daos.put(WebTemplateTable.tableName, new WebTemplateDao());
        daos.put(AdMaterialInfo.tableName, new AdMaterialInfoDao());
        daos.put(KeyValueTable.tableName, new KeyValueDao());
    }

    /**
     * Double-checked locking on the volatile instance means only the first caller builds the
     * helper. The context passed by any later caller is ignored.
     */
    public static AdDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AdDbHelper.class) {
                if (instance == null) {
                    instance = new AdDbHelper(context);
                }
            }
        }
        return instance;
    }

    public static volatile AdDbHelper instance;

    public static volatile boolean needsInit = true;

    public Map<String, BaseDao> daos;

    @Override
    public void createTables(SQLiteDatabase db) {
        if (db == null) {
            ARMLog.e("KLEVINSDK_db", "createTables failed, db is null");
            return;
        }

        // All tables are created in one transaction. If any createTable throws SQLException,
        // setTransactionSuccessful is skipped and endTransaction rolls every table back; other
        // exception types still propagate after the finally block.
        try {
            db.beginTransaction();
            for (BaseDao dao : daos.values()) {
                dao.createTable(db);
            }
            db.setTransactionSuccessful(); // 标记事务成功
        } catch (SQLException e) {
            ARMLog.e("KLEVINSDK_db", "createTables failed: " + e.getMessage(), e);
        } finally {
            endTransactionSafely(db);
        }
    }

    @Override
    public void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        ARMLog.d("KLEVINSDK_db", "upgradeDatabase oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        // Steps run in sequence from the stored version. For example, oldVersion 1 runs
        // upgradeToV2, is set to 2, then runs upgradeToV3, while oldVersion 2 runs only
        // upgradeToV3. newVersion is used only for logging.
        if (oldVersion < 2) {
            upgradeToV2(db);
            oldVersion = 2;
        }

        if (oldVersion < 3) {
            upgradeToV3(db);
        }
    }

    @Override
    public void downgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        // do nothing
    }

    public void initDaos() {
        // The flag is static, so once any instance has initialised its DAOs, a later call on any
        // instance returns at once.
        if (!needsInit) {
            return;
        }
        for (BaseDao dao : daos.values()) {
            if (dao != null) {
                dao.init(this);
            }
        }
        needsInit = false;
    }

    public ConfigDao getConfigDao() {
        BaseDao dao = daos.get(ConfigTable.tableName);
        if (dao instanceof ConfigDao) {
            return (ConfigDao) dao;
        }
        return null;
    }

    public WebTemplateDao getWebTemplateDao() {
        // Returns null when no DAO is registered for the table or when the registered one is of
        // another type.
        if (!daos.containsKey(WebTemplateTable.tableName)) {
            return null;
        }
        BaseDao dao = daos.get(WebTemplateTable.tableName);
        if (dao instanceof WebTemplateDao) {
            return (WebTemplateDao) dao;
        }
        return null;
    }

    public AdMaterialInfoDao getAdMaterialInfoDao() {
        BaseDao dao = daos.get(AdMaterialInfo.tableName);
        if (dao instanceof AdMaterialInfoDao) {
            return (AdMaterialInfoDao) dao;
        }
        return null;
    }

    public KeyValueDao getKeyValueDao() {
        BaseDao dao = daos.get(KeyValueTable.tableName);
        if (dao instanceof KeyValueDao) {
            return (KeyValueDao) dao;
        }
        return null;
    }

    /**
     * 升级到V2版本
     * 新增表：web_template
     *
     * @param db the SQLite database
     */
    private void upgradeToV2(SQLiteDatabase db) {
        try {
            WebTemplateTable.createTable(db);
            ARMLog.d("KLEVINSDK_db", "upgradeDatabaseV1ToV2 success");
        } catch (Exception e) {
            ARMLog.e("KLEVINSDK_db", "upgradeDatabaseV1ToV2 failed, error: " + e.getMessage());
        }
    }

    /**
     * 升级到V3版本
     * 更新表：adMaterialInfo
     *
     * @param db the SQLite database
     */
    private void upgradeToV3(SQLiteDatabase db) {
        // The two steps have separate try blocks, so the key_value table is still created when the
        // adMaterialInfo upgrade fails. Errors in either step are logged and never rethrown.
        try {
            //1、更新 adMaterialInfo 表
            AdMaterialInfo.upgradeTable(db);
        } catch (Exception e) {
            ARMLog.e("KLEVINSDK_db", "upgradeDatabaseV2ToV3 failed, error: " + e.getMessage());
        }
        try {
            //2、新增 keyValues 表
            KeyValueTable.createTable(db);
            ARMLog.d("KLEVINSDK_db", "upgradeDatabaseV2ToV3 success");
        } catch (Exception e) {
            ARMLog.e("KLEVINSDK_db", "upgradeDatabaseV2ToV3 failed, error: " + e.getMessage());
        }
    }

    /**
     * Catching here keeps a failure in endTransaction from escaping the finally block in
     * createTables and replacing its outcome.
     */
    private void endTransactionSafely(SQLiteDatabase db) {
        try {
            db.endTransaction();
        } catch (Exception e) {
            ARMLog.e("KLEVINSDK_db", "endTransaction exception", e);
        }
    }
}

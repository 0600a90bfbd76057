/*
 * The concrete Room database behind BrararenDatabase. It builds each DAO on first request, creates
 * and drops the three tables, checks their shape on open, and passes open-helper events on to the
 * callbacks registered through the builder. createOpenHelper wraps a RoomOpenHelper.Delegate for
 * schema version 10, and the delegate's onCreate and onOpen forward to mCallbacks, which is how
 * BrararenDatabase's preset seeding and queued data migrations get to run.
 */
package com.jaldevan.application.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import brararen.data.BrararenDao;
import brararen.data.BrararenDaoImpl;
import brararen.data.JaldeVanDeviceDaoImpl;
import brararen.data.PresetDao;
import brararen.data.PreparedBrararenDao;
import brararen.data.PreparedBrararenDaoImpl;

public final class BrararenDatabase_Impl extends BrararenDatabase {

    /**
     * volatile makes the unlocked read in each getter see a fully built DAO once another thread
     * has assigned it.
     */
    private volatile BrararenDao brararenDao;

    private volatile PreparedBrararenDao preparedBrararenDao;

    private volatile PresetDao jaldeVanDeviceDao;


    @Override
    public BrararenDao getBrararenDao() {
        // This fast path skips the lock. The null check is repeated inside synchronized so that
        // two threads racing here still create only one BrararenDaoImpl.
        if (brararenDao != null) {
            return brararenDao;
        }
        synchronized (this) {
            if (brararenDao == null) {
                brararenDao = new BrararenDaoImpl(this);
            }
            return brararenDao;
        }
    }


    @Override
    public PresetDao getJaldeVanDeviceDao() {
        // This uses the same double-checked pattern, with a JaldeVanDeviceDaoImpl behind the
        // PresetDao type.
        if (jaldeVanDeviceDao != null) {
            return jaldeVanDeviceDao;
        }
        synchronized (this) {
            if (jaldeVanDeviceDao == null) {
                jaldeVanDeviceDao = new JaldeVanDeviceDaoImpl(this);
            }
            return jaldeVanDeviceDao;
        }
    }


    @Override
    public PreparedBrararenDao getPreparedBrararenDao() {
        if (preparedBrararenDao != null) {
            return preparedBrararenDao;
        }
        synchronized (this) {
            if (preparedBrararenDao == null) {
                preparedBrararenDao = new PreparedBrararenDaoImpl(this);
            }
            return preparedBrararenDao;
        }
    }


    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> viewTablesMap = new HashMap<>(0);
        // Writes to any of these three tables notify the observers registered on them. The shadow
        // and view maps are empty because the schema below has no FTS tables or views.
        return new InvalidationTracker(this, shadowTablesMap, viewTablesMap, "Brararen","PreparedBrararen", "JaldeVanDeviceEntity");
    }


    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 10 must equal the end version of the last Migration (9->10). A file stored at a
        // lower version goes through the migration steps, or is recreated when no path exists.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(10) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Names, types and nullability here must match onValidateSchema exactly. For
                // example, priority is INTEGER NOT NULL both here and in the column the 1->2 step
                // adds.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Brararen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `isPredefined` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `thresholdLeftValues` TEXT, `comfortableLeftValues` TEXT, `thresholdRightValues` TEXT, `comfortableRightValues` TEXT, `frequencyList` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `PreparedBrararen` (`id` TEXT NOT NULL, `isApply` INTEGER NOT NULL, `headsetType` INTEGER, `thresholdLeftValues` TEXT, `comfortableLeftValues` TEXT, `thresholdRightValues` TEXT, `comfortableRightValues` TEXT, `frequencyList` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `JaldeVanDeviceEntity` (`btAddress` TEXT NOT NULL, `isBle` INTEGER NOT NULL, PRIMARY KEY(`btAddress`))");
                // The single row with id 42 stores the schema identity hash, which RoomOpenHelper
                // compares on open to catch a schema that changed without a version change.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3cc7ba63263684f1cd871a7639baab6b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Brararen`");
                db.execSQL("DROP TABLE IF EXISTS `PreparedBrararen`");
                db.execSQL("DROP TABLE IF EXISTS `JaldeVanDeviceEntity`");
                // Each callback's onDestructiveMigration is called after the tables are dropped,
                // so listeners learn that the stored rows are gone.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Runs only for a new file. This is where BrararenDatabase's callback starts
                // seeding presets.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set and the invalidation tracker is started before the callbacks
                // run, so a callback that uses the database, such as BrararenDatabase's queued
                // data migrations, finds it open and tracked.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs before the migration steps, so no FTS sync triggers stay attached while the
                // tables change.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // For each table, an expected TableInfo is built and compared with what
                // TableInfo.read finds in the file, and the first mismatch returns a failed result
                // that makes the open fail. The Column arguments are name, type, notNull,
                // primary-key position (1 for the key, 0 otherwise), default value and
                // createdFrom.
                final HashMap<String, TableInfo.Column> _columnsBrararen = new HashMap<>(9);
                _columnsBrararen.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsBrararen.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsBrararen.put("isPredefined", new TableInfo.Column("isPredefined", "INTEGER", true, 0, null, 1));
                _columnsBrararen.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
                _columnsBrararen.put("thresholdLeftValues", new TableInfo.Column("thresholdLeftValues", "TEXT", false, 0, null, 1));
                _columnsBrararen.put("comfortableLeftValues", new TableInfo.Column("comfortableLeftValues", "TEXT", false, 0, null, 1));
                _columnsBrararen.put("thresholdRightValues", new TableInfo.Column("thresholdRightValues", "TEXT", false, 0, null, 1));
                _columnsBrararen.put("comfortableRightValues", new TableInfo.Column("comfortableRightValues", "TEXT", false, 0, null, 1));
                _columnsBrararen.put("frequencyList", new TableInfo.Column("frequencyList", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBrararen = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesBrararen = new HashSet<>(0);
                final TableInfo _infoBrararen = new TableInfo("Brararen", _columnsBrararen, _foreignKeysBrararen, _indicesBrararen);
                final TableInfo _existingBrararen = TableInfo.read(db, "Brararen");
                if (!_infoBrararen.equals(_existingBrararen)) {
                    return new RoomOpenHelper.ValidationResult(false, "Brararen(com.jaldevan.application.db.Brararen).\n"
                            + " Expected:\n" + _infoBrararen + "\n"
                            + " Found:\n" + _existingBrararen);
                }
                final HashMap<String, TableInfo.Column> _columnsPreparedBrararen = new HashMap<>(8);
                _columnsPreparedBrararen.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsPreparedBrararen.put("isApply", new TableInfo.Column("isApply", "INTEGER", true, 0, null, 1));
                // A nullable INTEGER with no default, which matches the column added by the 5->6
                // step.
                _columnsPreparedBrararen.put("headsetType", new TableInfo.Column("headsetType", "INTEGER", false, 0, null, 1));
                _columnsPreparedBrararen.put("thresholdLeftValues", new TableInfo.Column("thresholdLeftValues", "TEXT", false, 0, null, 1));
                _columnsPreparedBrararen.put("comfortableLeftValues", new TableInfo.Column("comfortableLeftValues", "TEXT", false, 0, null, 1));
                _columnsPreparedBrararen.put("thresholdRightValues", new TableInfo.Column("thresholdRightValues", "TEXT", false, 0, null, 1));
                _columnsPreparedBrararen.put("comfortableRightValues", new TableInfo.Column("comfortableRightValues", "TEXT", false, 0, null, 1));
                _columnsPreparedBrararen.put("frequencyList", new TableInfo.Column("frequencyList", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPreparedBrararen = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesPreparedBrararen = new HashSet<>(0);
                final TableInfo _infoPreparedBrararen = new TableInfo("PreparedBrararen", _columnsPreparedBrararen, _foreignKeysPreparedBrararen, _indicesPreparedBrararen);
                final TableInfo _existingPreparedBrararen = TableInfo.read(db, "PreparedBrararen");
                if (!_infoPreparedBrararen.equals(_existingPreparedBrararen)) {
                    return new RoomOpenHelper.ValidationResult(false, "PreparedBrararen(com.jaldevan.application.db.PreparedBrararen).\n"
                            + " Expected:\n" + _infoPreparedBrararen + "\n"
                            + " Found:\n" + _existingPreparedBrararen);
                }
                final HashMap<String, TableInfo.Column> _columnsJaldeVanDeviceEntity = new HashMap<>(2);
                // btAddress as TEXT NOT NULL primary key and isBle as INTEGER NOT NULL, the same
                // as the 7->8 step's CREATE TABLE.
                _columnsJaldeVanDeviceEntity.put("btAddress", new TableInfo.Column("btAddress", "TEXT", true, 1, null, 1));
                _columnsJaldeVanDeviceEntity.put("isBle", new TableInfo.Column("isBle", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysJaldeVanDeviceEntity = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesJaldeVanDeviceEntity = new HashSet<>(0);
                final TableInfo _infoJaldeVanDeviceEntity = new TableInfo("JaldeVanDeviceEntity", _columnsJaldeVanDeviceEntity, _foreignKeysJaldeVanDeviceEntity, _indicesJaldeVanDeviceEntity);
                final TableInfo _existingJaldeVanDeviceEntity = TableInfo.read(db, "JaldeVanDeviceEntity");
                if (!_infoJaldeVanDeviceEntity.equals(_existingJaldeVanDeviceEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "JaldeVanDeviceEntity(com.jaldevan.application.db.JaldeVanDeviceEntity).\n"
                            + " Expected:\n" + _infoJaldeVanDeviceEntity + "\n"
                            + " Found:\n" + _existingJaldeVanDeviceEntity);
                }
                // This is reached only when all three tables match their expected shape.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3cc7ba63263684f1cd871a7639baab6b", "d7e24aff05f97a775424e09b45204576");
        // The file name comes from the configuration, which is "brararenDb" as set in the
        // builder.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
        // The factory from the builder's configuration creates the actual SQLite helper with
        // RoomOpenHelper as its callback, so SQLite's create, upgrade and open events pass through
        // the delegate above.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }


    @Override
    public void clearAllTables() {
        // Unless the builder allowed main-thread queries, calling this on the main thread throws.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // All three DELETEs share one transaction, so either every table is emptied or, if one
        // statement fails, none is. The tables themselves and room_master_table stay in place.
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `Brararen`");
            db.execSQL("DELETE FROM `PreparedBrararen`");
            db.execSQL("DELETE FROM `JaldeVanDeviceEntity`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }


    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO to the type converters it needs, so Room can check that the builder
        // supplied them.
        final HashMap<Class<?>, List<Class<?>>> _result = new HashMap<>();
        _result.put(BrararenDao.class, BrararenDaoImpl.getRequiredConverters());
        _result.put(PreparedBrararenDao.class, PreparedBrararenDaoImpl.getRequiredConverters());
        _result.put(PresetDao.class, JaldeVanDeviceDaoImpl.getRequiredConverters());
        return _result;
    }


    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // The list is empty because every version step comes from the manual Migrations in
        // BrararenDatabase.
        return Arrays.asList();
    }


    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }
}

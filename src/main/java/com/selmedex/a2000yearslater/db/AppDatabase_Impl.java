/*
 * Room's concrete database for the SOUNDS table. It supplies the open helper that creates,
 * validates and drops the version-2 schema, an invalidation tracker that watches SOUNDS, and a
 * lazily built SoundDaoImpl. When the helper opens a database, onOpen stores it and starts
 * invalidation tracking before user callbacks run. clearAllTables deletes every row in a
 * transaction and then compacts the file.
 */
package com.selmedex.a2000yearslater.db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.SoundDao;
import dao.SoundDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that the unlocked first check in soundDao sees a fully built DAO published by
     * another thread.
     */
    private volatile SoundDao soundDaoInstance;

    @Override
    public SoundDao soundDao() {
        // Once the DAO is set this fast path skips the lock; the second check inside the lock
        // stops two racing threads from each building a DAO.
        if (this.soundDaoInstance != null) {
            return this.soundDaoInstance;
        } else {
            synchronized(this) {
                if(this.soundDaoInstance == null) {
                    this.soundDaoInstance = new SoundDaoImpl(this);
                }

                return this.soundDaoInstance;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap _shadowTablesMap = new HashMap(0);
        HashMap _viewTables = new HashMap(0);
        // There are no shadow or view tables, and only SOUNDS is observed for changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"SOUNDS"});
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 2 is the schema version that RoomOpenHelper compares with the stored version to
        // decide whether to create, migrate or rebuild.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // This column layout must match what onValidateSchema expects below, or opening
                // fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SOUNDS` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PATH` TEXT, `NAME` TEXT)");
                // room_master_table holds the identity hash that Room checks on each open to
                // detect schema changes.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored hash is the same string as the first hash passed to
                // RoomOpenHelper below, so change both together.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7d913c47aceb579415b1ebcc361c9ca')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only SOUNDS is dropped here, and the callbacks are then told about the
                // destructive migration.
                _db.execSQL("DROP TABLE IF EXISTS `SOUNDS`");
                // The null check covers databases built without any callbacks.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }

            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stored first, so that the tracker setup and the callbacks below work against
                // this open database.
                AppDatabase_Impl.this.mDatabase = _db;
                // Tracking starts before the user onOpen callbacks run.
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }

            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Clears Room's FTS sync triggers after migrations have run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap _columnsSounds = new HashMap(3);
                // The arguments are name, type, notNull, primary-key position, default and origin,
                // so id is NOT NULL and the first key column, while PATH and NAME are nullable and
                // outside the key.
                _columnsSounds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSounds.put("PATH", new TableInfo.Column("PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSounds.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet _foreignKeysSounds = new HashSet(0);
                HashSet _indicesSounds = new HashSet(0);
                TableInfo _infoSounds = new TableInfo("SOUNDS", _columnsSounds, _foreignKeysSounds, _indicesSounds);
                // Reads the live table and compares columns, foreign keys and indices; a SOUNDS
                // table without NAME, for example, fails with the Expected/Found message.
                TableInfo _existingSounds = TableInfo.read(_db, "SOUNDS");
                if (!_infoSounds.equals(_existingSounds)) {
                    return new RoomOpenHelper.ValidationResult(false, "SOUNDS(com.selmedex.a2000yearslater.db.Sounds).\n Expected:\n" + _infoSounds + "\n Found:\n" + _existingSounds);
                } else {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }, "b7d913c47aceb579415b1ebcc361c9ca", "df40dfa4f635618bd130ecb4f6bdb355");
        // Configures the helper under the database name with this callback, and the factory taken
        // from the builder creates the real helper.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // This check passes on the main thread when main-thread queries are allowed, as
        // AppDatabase's builder sets.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete is all-or-nothing, because endTransaction in finally rolls back if it
            // throws before being marked successful.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `SOUNDS`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint moves logged pages into the main file, and VACUUM runs only
            // outside a transaction because SQLite rejects it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations exist, so only the manual MIGRATION_1_2 applies.
        return Arrays.asList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map getRequiredTypeConverters() {
        HashMap _typeConvertersMap = new HashMap();
        // Lists the type converters that SoundDaoImpl requires, so Room can check that they were
        // supplied.
        _typeConvertersMap.put(SoundDao.class, SoundDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}

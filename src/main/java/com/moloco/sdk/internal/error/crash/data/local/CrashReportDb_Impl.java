/*
 * Concrete Room database for the crash report store, holding the single crash_reports table at
 * schema version 1 with no migrations. createOpenHelper wires a callback that creates, drops,
 * opens and validates that table. When the database opens, the callback stores the handle and
 * starts invalidation tracking before user callbacks run. clearAllTables empties the table and
 * compacts the file, and getCrashReportDao lazily builds one shared DAO for all callers.
 */
package com.moloco.sdk.internal.error.crash.data.local;

import androidx.annotation.NonNull;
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

public final class CrashReportDb_Impl extends CrashReportDb {
    /**
     * Volatile so the unlocked read in getCrashReportDao sees a DAO fully built by another thread.
     */
    public volatile CrashReportDao _crashReportDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) fixes the schema version at 1. The first hash string passed below is the
        // same one written into room_master_table, and the two must stay equal for the identity
        // check to pass.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // Every column is NOT NULL. AUTOINCREMENT keeps SQLite from reusing the ids of
                // deleted rows.
                database.execSQL("CREATE TABLE IF NOT EXISTS `crash_reports` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_id` TEXT NOT NULL, `report_json` TEXT NOT NULL, `crash_app_version` TEXT NOT NULL, `reporting_url` TEXT NOT NULL, `crash_timestamp_ms` INTEGER NOT NULL, `attempt_count` INTEGER NOT NULL, `not_before_ms` INTEGER NOT NULL, `created_at_ms` INTEGER NOT NULL)");
                // This unique index is what lets the DAO's IGNORE insert drop a second report with
                // the same event_id.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_crash_reports_event_id` ON `crash_reports` (`event_id`)");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the schema identity hash that later opens compare against.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '547f3eceacee21c07afe841edb491b6d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                // Drops the only table, then tells each registered callback that the migration was
                // destructive.
                database.execSQL("DROP TABLE IF EXISTS `crash_reports`");
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(database);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(database);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // The handle is stored before user callbacks run, so they and the invalidation
                // tracker work on the live database.
                mDatabase = database;
                internalInitInvalidationTracker(database);
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(database);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
                // Clears any FTS content sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each expected Column gives the name, SQL type, not-null flag, primary key
                // position (1 for id, 0 for the rest) and no default value.
                final HashMap<String, TableInfo.Column> _columnsCrashReports = new HashMap<String, TableInfo.Column>(9);
                _columnsCrashReports.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrashReports.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrashReports.put("report_json", new TableInfo.Column("report_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrashReports.put("crash_app_version", new TableInfo.Column("crash_app_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrashReports.put("reporting_url", new TableInfo.Column("reporting_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrashReports.put("crash_timestamp_ms", new TableInfo.Column("crash_timestamp_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrashReports.put("attempt_count", new TableInfo.Column("attempt_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrashReports.put("not_before_ms", new TableInfo.Column("not_before_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrashReports.put("created_at_ms", new TableInfo.Column("created_at_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCrashReports = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCrashReports = new HashSet<TableInfo.Index>(1);
                // The expected index must match the created one: unique, on event_id, ascending.
                _indicesCrashReports.add(new TableInfo.Index("index_crash_reports_event_id", true, Arrays.asList("event_id"), Arrays.asList("ASC")));
                final TableInfo _infoCrashReports = new TableInfo("crash_reports", _columnsCrashReports, _foreignKeysCrashReports, _indicesCrashReports);
                // Reads the real table from disk; any difference in columns, foreign keys or
                // indices makes equals false.
                final TableInfo _existingCrashReports = TableInfo.read(db, "crash_reports");
                if (!_infoCrashReports.equals(_existingCrashReports)) {
                    // The failure message prints the expected and the found table description side
                    // by side so the mismatch can be traced.
                    return new RoomOpenHelper.ValidationResult(false, "crash_reports(com.moloco.sdk.internal.error.crash.data.local.CrashReportEntity).\n"
                            + " Expected:\n" + _infoCrashReports + "\n"
                            + " Found:\n" + _existingCrashReports);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "547f3eceacee21c07afe841edb491b6d", "985845ad8db718101749b9b7ff800353");
        // Context, file name and helper factory all come from the passed configuration; the
        // callback above drives table lifecycle.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // With no shadow tables or views, crash_reports is the only table tracked for change
        // notifications.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "crash_reports");
    }

    @Override
    public void clearAllTables() {
        // Checks that the caller is off the main thread before the delete and VACUUM touch disk.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `crash_reports`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves logged changes into the main
            // file; the cursor is closed at once because no rows are read.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Type converter needs are taken from CrashReportDao_Impl, keyed by the DAO interface.
        _typeConvertersMap.put(CrashReportDao.class, CrashReportDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // An empty list, so no automatic migrations are applied.
        final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
        return _autoMigrations;
    }

    @Override
    public CrashReportDao getCrashReportDao() {
        // The fast path returns the cached DAO without locking.
        if (_crashReportDao != null) {
            return _crashReportDao;
        } else {
            synchronized (this) {
                // The null is checked again under the lock, so two racing threads never build two
                // DAOs.
                if (_crashReportDao == null) {
                    _crashReportDao = new CrashReportDao_Impl(this);
                }
                return _crashReportDao;
            }
        }
    }
}

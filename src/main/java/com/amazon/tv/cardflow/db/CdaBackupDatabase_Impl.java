/*
 * Concrete Room database for schema version 2. It creates and validates the CdaBackUpItem table,
 * forwards open-helper lifecycle events to any registered RoomDatabase.Callback, and lazily hands
 * out a single CdaBackupItemDao_Impl. createOpenHelper builds a RoomOpenHelper whose delegate
 * creates tables in a new file, checks the table's shape after open or migration, and records the
 * open database so the invalidation tracker can start. The identity hash kept in room_master_table
 * lets the open helper detect a file whose schema does not match this one.
 */
package com.amazon.tv.cardflow.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CdaBackupDatabase_Impl extends CdaBackupDatabase {
    // Marked volatile so the double-checked creation in getCdaBackUpItemDao makes a fully built
    // DAO visible to other threads.
    private volatile CdaBackupItemDao _cdaBackupItemDao;

    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version, 2, must match the @Database version; the identity hashes passed
        // after the delegate are checked against room_master_table.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                // This column layout must stay identical to onValidateSchema and to CdaBackUpItem:
                // cardId is the primary key and only metadata may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CdaBackUpItem` (`cardId` TEXT NOT NULL, `actorId` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `metadata` TEXT, PRIMARY KEY(`cardId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a98ed5a59cfa4af6314e44f39f7b6af5')");
            }

            // Removes the only table and tells each registered callback that a destructive
            // migration happened; mCallbacks may be null when no callback was added, hence the
            // check.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `CdaBackUpItem`");
                if (CdaBackupDatabase_Impl.this.mCallbacks != null) {
                    int _size = CdaBackupDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) CdaBackupDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase _db) {
                if (CdaBackupDatabase_Impl.this.mCallbacks != null) {
                    int _size = CdaBackupDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) CdaBackupDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored before the invalidation tracker starts and before
                // callbacks run, so both can already use it.
                CdaBackupDatabase_Impl.this.mDatabase = _db;
                CdaBackupDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (CdaBackupDatabase_Impl.this.mCallbacks != null) {
                    int _size = CdaBackupDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) CdaBackupDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            // Drops FTS sync triggers before migrating; this schema declares no FTS tables.
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares the expected table description with the one read from the file. Any
            // difference in column type, nullability or primary-key position fails validation, and
            // the message prints both descriptions.
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsCdaBackUpItem = new HashMap<>(4);
                // Arguments are name, SQL type, not-null flag and primary-key position (1 for
                // cardId, 0 for the rest), followed by a null default value and 1.
                _columnsCdaBackUpItem.put("cardId", new TableInfo.Column("cardId", "TEXT", true, 1, null, 1));
                _columnsCdaBackUpItem.put("actorId", new TableInfo.Column("actorId", "TEXT", true, 0, null, 1));
                _columnsCdaBackUpItem.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
                _columnsCdaBackUpItem.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysCdaBackUpItem = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesCdaBackUpItem = new HashSet<>(0);
                TableInfo _infoCdaBackUpItem = new TableInfo("CdaBackUpItem", _columnsCdaBackUpItem, _foreignKeysCdaBackUpItem, _indicesCdaBackUpItem);
                TableInfo _existingCdaBackUpItem = TableInfo.read(_db, "CdaBackUpItem");
                if (_infoCdaBackUpItem.equals(_existingCdaBackUpItem)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "CdaBackUpItem(com.amazon.tv.cardflow.db.CdaBackUpItem).\n Expected:\n" + _infoCdaBackUpItem + "\n Found:\n" + _existingCdaBackUpItem);
            }
        }, "a98ed5a59cfa4af6314e44f39f7b6af5", "b73aa8f04ae1cd1efc8f49faf9c4b1d4");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    // There are no views or shadow tables, so both maps are empty and only CdaBackUpItem is
    // tracked.
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "CdaBackUpItem");
    }

    // Must run off the main thread. Deletes every row inside a transaction; then, in finally, it
    // checkpoints the WAL and vacuums only when no outer transaction is still open, because SQLite
    // refuses VACUUM inside a transaction.
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `CdaBackUpItem`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Double-checked lazy creation: the unsynchronized fast path returns an existing DAO, and the
    // synchronized block creates at most one per database instance.
    public CdaBackupItemDao getCdaBackUpItemDao() {
        CdaBackupItemDao cdaBackupItemDao;
        if (this._cdaBackupItemDao != null) {
            return this._cdaBackupItemDao;
        }
        synchronized (this) {
            if (this._cdaBackupItemDao == null) {
                this._cdaBackupItemDao = new CdaBackupItemDao_Impl(this);
            }
            cdaBackupItemDao = this._cdaBackupItemDao;
        }
        return cdaBackupItemDao;
    }

    // The DAO needs no injected converters, because it calls MapTypeConverter statically, so its
    // list is empty.
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(CdaBackupItemDao.class, CdaBackupItemDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}

/*
 * Provides the Room database holding one table, continue_watching_items, at schema version 2.
 * createOpenHelper wraps a delegate in a RoomOpenHelper, and that delegate creates, drops and
 * validates the table and records the open database. The invalidation tracker watches only that
 * table. The DAO is built lazily, once per database instance. clearAllTables deletes every row in
 * a transaction, then checkpoints and compacts the file.
 */
package com.amazon.tv.alberto.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContinueWatchingItemDatabase_Impl extends ContinueWatchingItemDatabase {
  // Volatile so that the unlocked first read in continueWatchingItemDao sees a fully constructed
  // DAO once another thread has published it.
  private volatile ContinueWatchingItemDao _continueWatchingItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version passed to Delegate is the schema version. The first hash string given after the
    // delegate is the one written to room_master_table on creation, so the two must stay
    // identical.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite key allows one row per opaque_id, locale and provider combination; an
        // identical triple conflicts with the existing row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `continue_watching_items` (`opaque_id` TEXT NOT NULL, `locale` TEXT NOT NULL, `default_locale` TEXT NOT NULL, `provider` TEXT NOT NULL, `data` TEXT NOT NULL, `ttl` INTEGER NOT NULL, `last_updated` INTEGER NOT NULL, PRIMARY KEY(`opaque_id`, `locale`, `provider`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is a fixed slot that holds the schema identity hash, and INSERT OR REPLACE keeps
        // it to a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91fd2f2b4053ff032a37771c39eea0fc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration, so registered callbacks are told only after the table is
        // already gone.
        _db.execSQL("DROP TABLE IF EXISTS `continue_watching_items`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker is initialised and before callbacks run, so
        // both see an open, usable handle.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsContinueWatchingItems = new HashMap<String, TableInfo.Column>(7);
        // The fourth argument is the column's position in the primary key: 1 to 3 follow the
        // PRIMARY KEY clause, and 0 means not part of the key.
        _columnsContinueWatchingItems.put("opaque_id", new TableInfo.Column("opaque_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchingItems.put("locale", new TableInfo.Column("locale", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchingItems.put("default_locale", new TableInfo.Column("default_locale", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchingItems.put("provider", new TableInfo.Column("provider", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchingItems.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchingItems.put("ttl", new TableInfo.Column("ttl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchingItems.put("last_updated", new TableInfo.Column("last_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContinueWatchingItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContinueWatchingItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContinueWatchingItems = new TableInfo("continue_watching_items", _columnsContinueWatchingItems, _foreignKeysContinueWatchingItems, _indicesContinueWatchingItems);
        final TableInfo _existingContinueWatchingItems = TableInfo.read(_db, "continue_watching_items");
        // Any difference in a column's name, type, nullability or key position, or in foreign keys
        // or indices, fails validation and returns both descriptions for the error.
        if (! _infoContinueWatchingItems.equals(_existingContinueWatchingItems)) {
          return new RoomOpenHelper.ValidationResult(false, "continue_watching_items(com.amazon.tv.alberto.db.ContinueWatchingEntity).\n"
                  + " Expected:\n" + _infoContinueWatchingItems + "\n"
                  + " Found:\n" + _existingContinueWatchingItems);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "91fd2f2b4053ff032a37771c39eea0fc", "2cb67b7b8ef44f54fc502b7806b079e3");
    // The helper is named from the configuration, and its callback routes SQLite lifecycle events
    // into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty and only the one table is
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "continue_watching_items");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block, so calling this on the main thread fails the assertion before
    // any work starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `continue_watching_items`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs in finally, so it happens even if the delete threw. VACUUM is skipped
      // while a caller's transaction is still open, because SQLite cannot vacuum inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ContinueWatchingItemDao.class, ContinueWatchingItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ContinueWatchingItemDao continueWatchingItemDao() {
    // Double-checked locking: the unlocked read is the fast path, and the second check under the
    // lock stops two racing threads from each building a DAO.
    if (_continueWatchingItemDao != null) {
      return _continueWatchingItemDao;
    } else {
      synchronized(this) {
        if(_continueWatchingItemDao == null) {
          _continueWatchingItemDao = new ContinueWatchingItemDao_Impl(this);
        }
        return _continueWatchingItemDao;
      }
    }
  }
}

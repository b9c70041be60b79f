/*
 * Opens the SQLite database behind LauncherPersistentDatabase, holding harmful_apps_table and
 * empty_cda_lists, and hands out one lazily created DAO of each kind. createOpenHelper passes a
 * RoomOpenHelper delegate that creates, drops and validates this schema at version 2. onOpen
 * stores the opened database and starts the invalidation tracker for both tables. The table names
 * in the create, drop, validate, clear and tracker code must agree with each other and with the
 * SQL in the DAOs.
 */
package com.amazon.tv.launcher.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LauncherPersistentDatabase_Impl extends LauncherPersistentDatabase {
  // Volatile, so that a DAO built under the lock in harmfulAppDao is seen fully by threads that
  // read it without the lock.
  private volatile HarmfulAppDao _harmfulAppDao;

  private volatile EmptyCdaListDao _emptyCdaListDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 2 is the schema version. The first hash string after the delegate is the same value that
    // createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // packageName is the primary key, so the REPLACE inserts of HarmfulAppDao_Impl keep one
        // row per package.
        db.execSQL("CREATE TABLE IF NOT EXISTS `harmful_apps_table` (`packageName` TEXT NOT NULL, `warningMessage` TEXT NOT NULL, PRIMARY KEY(`packageName`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `empty_cda_lists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profile_id` TEXT NOT NULL, `target` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        // The unique index allows one row per (profile_id, target) pair, while the timestamp index
        // is plain. Both must match the indices listed in onValidateSchema, or validation fails.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_empty_cda_lists_profile_id_target` ON `empty_cda_lists` (`profile_id`, `target`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_empty_cda_lists_timestamp` ON `empty_cda_lists` (`timestamp`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c3a5d7cf42fc4685423f9f81cc2caa4d')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the two entity tables are dropped, and then each registered callback is told of the
        // destructive migration. mCallbacks is null-checked because no callbacks may have been
        // registered.
        db.execSQL("DROP TABLE IF EXISTS `harmful_apps_table`");
        db.execSQL("DROP TABLE IF EXISTS `empty_cda_lists`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker and the callbacks run, so both already see the open
        // database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each expected column gives its name, type, NOT NULL flag and primary-key position (1 for
        // the key, 0 otherwise). The table read from disk must equal this description, or opening
        // fails with the Expected/Found text.
        final HashMap<String, TableInfo.Column> _columnsHarmfulAppsTable = new HashMap<String, TableInfo.Column>(2);
        _columnsHarmfulAppsTable.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHarmfulAppsTable.put("warningMessage", new TableInfo.Column("warningMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHarmfulAppsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHarmfulAppsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHarmfulAppsTable = new TableInfo("harmful_apps_table", _columnsHarmfulAppsTable, _foreignKeysHarmfulAppsTable, _indicesHarmfulAppsTable);
        final TableInfo _existingHarmfulAppsTable = TableInfo.read(db, "harmful_apps_table");
        if (!_infoHarmfulAppsTable.equals(_existingHarmfulAppsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "harmful_apps_table(com.amazon.tv.launcher.database.HarmfulAppEntity).\n"
                  + " Expected:\n" + _infoHarmfulAppsTable + "\n"
                  + " Found:\n" + _existingHarmfulAppsTable);
        }
        // empty_cda_lists is checked the same way, and only once harmful_apps_table has passed;
        // its id is the single key column, at position 1.
        final HashMap<String, TableInfo.Column> _columnsEmptyCdaLists = new HashMap<String, TableInfo.Column>(4);
        _columnsEmptyCdaLists.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmptyCdaLists.put("profile_id", new TableInfo.Column("profile_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmptyCdaLists.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmptyCdaLists.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmptyCdaLists = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmptyCdaLists = new HashSet<TableInfo.Index>(2);
        // Indices count in the comparison. Renaming an index, changing its uniqueness or changing
        // its column order fails validation even when every column matches.
        _indicesEmptyCdaLists.add(new TableInfo.Index("index_empty_cda_lists_profile_id_target", true, java.util.Arrays.asList("profile_id", "target"), java.util.Arrays.asList("ASC", "ASC")));
        _indicesEmptyCdaLists.add(new TableInfo.Index("index_empty_cda_lists_timestamp", false, java.util.Arrays.asList("timestamp"), java.util.Arrays.asList("ASC")));
        final TableInfo _infoEmptyCdaLists = new TableInfo("empty_cda_lists", _columnsEmptyCdaLists, _foreignKeysEmptyCdaLists, _indicesEmptyCdaLists);
        final TableInfo _existingEmptyCdaLists = TableInfo.read(db, "empty_cda_lists");
        if (!_infoEmptyCdaLists.equals(_existingEmptyCdaLists)) {
          return new RoomOpenHelper.ValidationResult(false, "empty_cda_lists(com.amazon.tv.launcher.database.EmptyCdaListEntity).\n"
                  + " Expected:\n" + _infoEmptyCdaLists + "\n"
                  + " Found:\n" + _existingEmptyCdaLists);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c3a5d7cf42fc4685423f9f81cc2caa4d", "044b30c38b80528d99939ce2a366b0a0");
    // The configured factory builds the helper with the database name and this callback, so the
    // schema code above runs when the helper opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so invalidation is tracked only for the two entity
    // tables named here.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "harmful_apps_table","empty_cda_lists");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the configuration allows it, because the deletes and the
    // VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so the two tables are emptied together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `harmful_apps_table`");
      _db.execSQL("DELETE FROM `empty_cda_lists`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs. VACUUM cannot run inside a
      // transaction, so it is skipped when clearAllTables is called while an outer one is still
      // open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO class maps to the converter list its implementation declares; the list for
    // HarmfulAppDao_Impl is empty.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HarmfulAppDao.class, HarmfulAppDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmptyCdaListDao.class, EmptyCdaListDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public HarmfulAppDao harmfulAppDao() {
    // Double-checked creation: the unlocked read serves the common case, and the second check
    // under the lock stops two threads from building separate instances.
    if (_harmfulAppDao != null) {
      return _harmfulAppDao;
    } else {
      synchronized(this) {
        if(_harmfulAppDao == null) {
          _harmfulAppDao = new HarmfulAppDao_Impl(this);
        }
        return _harmfulAppDao;
      }
    }
  }

  @Override
  public EmptyCdaListDao emptyCdaListDao() {
    // Same double-checked pattern as harmfulAppDao, on the same lock.
    if (_emptyCdaListDao != null) {
      return _emptyCdaListDao;
    } else {
      synchronized(this) {
        if(_emptyCdaListDao == null) {
          _emptyCdaListDao = new EmptyCdaListDao_Impl(this);
        }
        return _emptyCdaListDao;
      }
    }
  }
}

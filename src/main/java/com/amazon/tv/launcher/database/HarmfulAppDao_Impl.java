/*
 * Implements HarmfulAppDao on a RoomDatabase. The constructor builds one insertion adapter and one
 * shared delete statement, and the write methods reuse them. insert and deleteAll each run in
 * their own transaction, ended in a finally, so a failure rolls back. getAll reads without a
 * transaction and maps each cursor row to a HarmfulAppEntity. Every method first asserts that it
 * is not inside a suspending transaction, and all of them block the calling thread.
 */
package com.amazon.tv.launcher.database;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HarmfulAppDao_Impl implements HarmfulAppDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HarmfulAppEntity> __insertionAdapterOfHarmfulAppEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HarmfulAppDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE on a packageName that is already stored overwrites its warningMessage;
    // this is how the REPLACE conflict strategy declared on the DAO is kept.
    this.__insertionAdapterOfHarmfulAppEntity = new EntityInsertionAdapter<HarmfulAppEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `harmful_apps_table` (`packageName`,`warningMessage`) VALUES (?,?)";
      }

      // Bind positions are 1-based and follow the column list in createQuery, so changing that
      // list means changing these indexes too.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HarmfulAppEntity entity) {
        statement.bindString(1, entity.getPackageName());
        statement.bindString(2, entity.getWarningMessage());
      }
    };
    // The statement is compiled from this query and reused across deleteAll calls through acquire
    // and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM harmful_apps_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<HarmfulAppEntity> harmfulApps) {
    // The whole list goes into one transaction, and setTransactionSuccessful is reached only if
    // every row inserts. A failure part-way therefore stores none of the list, and an empty list
    // commits an empty transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHarmfulAppEntity.insert(harmfulApps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the outer finally, after the transaction has ended, so it is
    // handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<HarmfulAppEntity> getAll() {
    final String _sql = "SELECT * FROM harmful_apps_table";
    // The query takes no arguments, hence 0; the pooled query is released together with the cursor
    // in the finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the mapping works whatever order SELECT *
      // returns; a missing column throws before any row is read.
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfWarningMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "warningMessage");
      // The list is sized from the cursor's row count; an empty table yields an empty list, not
      // null.
      final List<HarmfulAppEntity> _result = new ArrayList<HarmfulAppEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HarmfulAppEntity _item;
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final String _tmpWarningMessage;
        _tmpWarningMessage = _cursor.getString(_cursorIndexOfWarningMessage);
        _item = new HarmfulAppEntity(_tmpPackageName,_tmpWarningMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

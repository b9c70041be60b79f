/*
 * Implements EmptyCdaListDao over a RoomDatabase with calls that block the calling thread. The
 * constructor builds one insertion adapter and two shared delete statements. insert, delete and
 * trimOldest each run their write inside a transaction, and the two delete methods acquire their
 * shared statement before it and release it after. getAll and count take a pooled query, read the
 * cursor, then close the cursor and release the query in finally. Every method first checks that
 * it is not running inside a suspending (coroutine) transaction.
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
public final class EmptyCdaListDao_Impl implements EmptyCdaListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EmptyCdaListEntity> __insertionAdapterOfEmptyCdaListEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfTrimOldest;

  public EmptyCdaListDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmptyCdaListEntity = new EntityInsertionAdapter<EmptyCdaListEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a new rowid, for example 7.
        // Saving that entity again with id 7 replaces row 7 instead of adding a row.
        return "INSERT OR REPLACE INTO `empty_cda_lists` (`id`,`profile_id`,`target`,`timestamp`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EmptyCdaListEntity entity) {
        // Indexes are 1-based and follow the column order of the query above.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getProfileId());
        statement.bindString(3, entity.getTargetString());
        statement.bindLong(4, entity.getTimestamp());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM empty_cda_lists WHERE profile_id = ? AND target = ?";
        return _query;
      }
    };
    this.__preparedStmtOfTrimOldest = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM empty_cda_lists WHERE id IN (SELECT id FROM empty_cda_lists ORDER BY timestamp ASC LIMIT ?)";
        return _query;
      }
    };
  }

  @Override
  public long insert(final EmptyCdaListEntity emptyCdaList) {
    __db.assertNotSuspendingTransaction();
    // Nothing commits unless setTransactionSuccessful is reached. An exception skips it, so
    // endTransaction in finally rolls the insert back.
    __db.beginTransaction();
    try {
      // This is the SQLite rowid of the written row, which is what insert returns.
      final long _result = __insertionAdapterOfEmptyCdaListEntity.insertAndReturnId(emptyCdaList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String profileId, final String targetString) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement goes back through release in the outer finally, even when the delete
    // fails, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, profileId);
    _argIndex = 2;
    _stmt.bindString(_argIndex, targetString);
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is dropped, and no matching row is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void trimOldest(final int count) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfTrimOldest.acquire();
    int _argIndex = 1;
    // With five rows and count 2, the subquery picks the two ids with the smallest timestamps, and
    // both rows are deleted. A count above the row count deletes all rows, and 0 deletes none. A
    // negative count means no limit in SQLite, so it deletes every row. Rows with equal timestamps
    // are taken in no set order.
    _stmt.bindLong(_argIndex, count);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfTrimOldest.release(_stmt);
    }
  }

  @Override
  public List<EmptyCdaListEntity> getAll() {
    final String _sql = "SELECT * FROM empty_cda_lists";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final int _cursorIndexOfTargetString = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // An empty table yields an empty list, never null.
      final List<EmptyCdaListEntity> _result = new ArrayList<EmptyCdaListEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EmptyCdaListEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        final String _tmpTargetString;
        _tmpTargetString = _cursor.getString(_cursorIndexOfTargetString);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item = new EmptyCdaListEntity(_tmpId,_tmpProfileId,_tmpTargetString,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM empty_cda_lists";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even for an empty table, where it reads 0. The else branch covers
      // a cursor with no row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because every column maps to a long or a String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

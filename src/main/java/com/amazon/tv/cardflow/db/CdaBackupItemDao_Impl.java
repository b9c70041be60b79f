/*
 * Implements CdaBackupItemDao against a RoomDatabase. Each write runs in its own transaction,
 * inserts bind every entity field through an insertion adapter, and reads map cursor rows back
 * into CdaBackUpItem objects. metadata crosses the boundary as text through MapTypeConverter in
 * both directions. The delete-all statement is compiled once and shared, while delete-by-ids is
 * compiled on each call because its placeholder count depends on the list size.
 */
package com.amazon.tv.cardflow.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CdaBackupItemDao_Impl implements CdaBackupItemDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfCdaBackUpItem;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CdaBackupItemDao_Impl(RoomDatabase __db2) {
        this.__db = __db2;
        // With REPLACE, a row whose cardId already exists is deleted and reinserted, so all four
        // columns take the new values.
        this.__insertionAdapterOfCdaBackUpItem = new EntityInsertionAdapter<CdaBackUpItem>(__db2) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `CdaBackUpItem` (`cardId`,`actorId`,`createTime`,`metadata`) VALUES (?,?,?,?)";
            }

            // Bind indexes follow the column order in createQuery. A null cardId or actorId is
            // bound as NULL, which the NOT NULL columns reject with a constraint error.
            public void bind(SupportSQLiteStatement stmt, CdaBackUpItem value) {
                if (value.cardId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.cardId);
                }
                if (value.actorId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.actorId);
                }
                stmt.bindLong(3, value.createTime);
                // metadata always passes through mapToString, even when it is null, and that
                // result alone decides between binding NULL and binding text.
                String _tmp = MapTypeConverter.mapToString(value.metadata);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db2) {
            public String createQuery() {
                return "DELETE FROM CdaBackUpItem";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * All items are written in one transaction, so a failure on any item leaves none of them
     * stored.
     */
    public void insertOrReplaceItems(List<CdaBackUpItem> cdaBackUpItems) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCdaBackUpItem.insert(cdaBackUpItems);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Builds one placeholder per id: three ids give "in (?,?,?)", bound at indexes 1 to 3. An
     * empty list gives "in ()", which SQLite accepts and which matches no row.
     */
    public void deleteItems(List<String> cardIds) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM CdaBackUpItem WHERE cardId in (");
        StringUtil.appendPlaceholders(_stringBuilder, cardIds.size());
        _stringBuilder.append(")");
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (String _item : cardIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Values are bound before the transaction begins; only the execution runs inside it.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired here and released in finally, so the next call can
        // reuse it.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Reads every row in no set order, outside any transaction. Column indexes are looked up by
     * name once, and then each row is mapped.
     */
    public List<CdaBackUpItem> getAllItems() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from CdaBackUpItem", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _columnIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
            int _columnIndexOfActorId = CursorUtil.getColumnIndexOrThrow(_cursor, "actorId");
            int _columnIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _columnIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
            List<CdaBackUpItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A NULL cardId or actorId is carried through as null rather than raising an
                // error.
                String _tmpCardId = null;
                if (!_cursor.isNull(_columnIndexOfCardId)) {
                    _tmpCardId = _cursor.getString(_columnIndexOfCardId);
                }
                String _tmpActorId = null;
                if (!_cursor.isNull(_columnIndexOfActorId)) {
                    _tmpActorId = _cursor.getString(_columnIndexOfActorId);
                }
                // A NULL metadata column is passed to stringToMap as null, so the entity gets
                // whatever map that converter returns for null.
                _result.add(new CdaBackUpItem(_tmpCardId, _tmpActorId, _cursor.getLong(_columnIndexOfCreateTime), MapTypeConverter.stringToMap(_cursor.isNull(_columnIndexOfMetadata) ? null : _cursor.getString(_columnIndexOfMetadata))));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

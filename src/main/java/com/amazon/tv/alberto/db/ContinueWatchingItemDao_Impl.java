/*
 * Implements ContinueWatchingItemDao over a RoomDatabase. The constructor builds a reusable
 * insertion adapter, a deletion adapter and two shared statements, and each method binds its
 * arguments, runs its SQL and maps cursor rows to ContinueWatchingEntity. The data column stores
 * the item as JSON text, converted by ContinueWatchingItemDBDataConverter on both write and read.
 * Blocking methods run on the calling thread, and writes run inside a begin, mark-successful, end
 * sequence so that a thrown exception rolls them back. A null string argument is bound as SQL
 * NULL, and because NULL = NULL is not true in SQL, a null filter value matches no row.
 */
package com.amazon.tv.alberto.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.amazon.tv.alberto.service.ContinueWatchingItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class ContinueWatchingItemDao_Impl implements ContinueWatchingItemDao {

    /**
     * All adapters, statements and queries below run against this one database.
     */
    private final RoomDatabase __db;

    /**
     * The column order in createQuery fixes the bind indexes used in bind: 1 is opaque_id and 7 is
     * last_updated.
     */
    private final EntityInsertionAdapter<ContinueWatchingEntity> __insertionAdapterOfContinueWatchingEntity;

    private final EntityDeletionOrUpdateAdapter<ContinueWatchingEntity> __deletionAdapterOfContinueWatchingEntity;

    private final SharedSQLiteStatement __preparedStmtOfUpdateTTLForProvider;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllForProvider;

    public ContinueWatchingItemDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfContinueWatchingEntity = new EntityInsertionAdapter<ContinueWatchingEntity>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that conflicts on a key or unique constraint is
                // deleted and the new row is written in its place, so writing an item again
                // updates it.
                return "INSERT OR REPLACE INTO `continue_watching_items` (`opaque_id`,`locale`," + "`default_locale`,`provider`,`data`,`ttl`,`last_updated`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ContinueWatchingEntity value) {
                if (value.getOpaqueID() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getOpaqueID());
                }
                if (value.getLocale() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLocale());
                }
                if (value.getDefaultLocale() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDefaultLocale());
                }
                if (value.getProvider() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getProvider());
                }
                final String _tmp;
                // The item is serialized to JSON before binding, and a null result from the
                // converter is stored as SQL NULL.
                _tmp = ContinueWatchingItemDBDataConverter.INSTANCE.toJsonString(value.getData());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                // ttl and last_updated come from primitive longs, so they are always bound and are
                // never NULL.
                stmt.bindLong(6, value.getTtl());
                stmt.bindLong(7, value.getLastUpdated());
            }
        };
        // A row matches only on opaque_id, locale and provider; default_locale, data and the
        // timestamps play no part in the match.
        this.__deletionAdapterOfContinueWatchingEntity = new EntityDeletionOrUpdateAdapter<ContinueWatchingEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `continue_watching_items` WHERE `opaque_id` = ? AND `locale` = ? AND `provider` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ContinueWatchingEntity value) {
                // A null opaque_id, locale or provider binds NULL, and the equality test then
                // matches nothing, so such an entity deletes no row.
                if (value.getOpaqueID() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getOpaqueID());
                }
                if (value.getLocale() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLocale());
                }
                if (value.getProvider() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getProvider());
                }
            }
        };
        // SharedSQLiteStatement caches one compiled statement. acquire hands it out and release
        // returns it, so each acquire below is paired with a release in a finally block.
        this.__preparedStmtOfUpdateTTLForProvider = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The ttl placeholder appears twice; updateTTLForProvider binds the same value at
                // indexes 1 and 3.
                final String _query = "update continue_watching_items set ttl = ? where provider = ? and ttl > ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllForProvider = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from continue_watching_items where provider = ?";
                return _query;
            }
        };
    }

    /**
     * No type converter classes are needed, because the data column is converted by direct calls
     * to ContinueWatchingItemDBDataConverter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void delete(ContinueWatchingEntity Item) {
        // Room throws if a blocking call like this runs inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity's key columns and runs the delete. An entity with no
            // matching row changes nothing and does not throw.
            __deletionAdapterOfContinueWatchingEntity.handle(Item);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran, so an exception from
            // handle leaves the table unchanged.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllForProvider(String providerId) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after the
        // transaction ends, so it returns to the shared slot whether or not the delete succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForProvider.acquire();
        if (providerId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, providerId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllForProvider.release(_stmt);
        }
    }

    /**
     * Returns every row for the provider in whatever order SQLite yields, since the query has no
     * ORDER BY. A provider with no rows gives an empty list, never null.
     */
    @Override
    public List<ContinueWatchingEntity> get(String providerId) {
        final String _sql = "select * from continue_watching_items where provider = ?";
        // The pooled query is sized for one bind argument and must be released, which the finally
        // block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (providerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, providerId);
        }
        __db.assertNotSuspendingTransaction();
        // The cursor is read directly without being copied, and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved once by name before the loop. getColumnIndexOrThrow
            // fails at once if a column is missing, rather than reading a wrong index for every
            // row.
            final int _cursorIndexOfOpaqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "opaque_id");
            final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
            final int _cursorIndexOfDefaultLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "default_locale");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
            // The list is presized to the cursor's row count, so it does not grow while rows are
            // added.
            final List<ContinueWatchingEntity> _result = new ArrayList<ContinueWatchingEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ContinueWatchingEntity _item;
                final String _tmpOpaqueID;
                // Each text column is checked with isNull first, so an SQL NULL becomes a Java
                // null field.
                if (_cursor.isNull(_cursorIndexOfOpaqueID)) {
                    _tmpOpaqueID = null;
                } else {
                    _tmpOpaqueID = _cursor.getString(_cursorIndexOfOpaqueID);
                }
                final String _tmpLocale;
                if (_cursor.isNull(_cursorIndexOfLocale)) {
                    _tmpLocale = null;
                } else {
                    _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                }
                final String _tmpDefault_locale;
                if (_cursor.isNull(_cursorIndexOfDefaultLocale)) {
                    _tmpDefault_locale = null;
                } else {
                    _tmpDefault_locale = _cursor.getString(_cursorIndexOfDefaultLocale);
                }
                final String _tmpProvider;
                if (_cursor.isNull(_cursorIndexOfProvider)) {
                    _tmpProvider = null;
                } else {
                    _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                }
                final ContinueWatchingItem _tmpData;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfData);
                }
                // The JSON text is parsed back into a ContinueWatchingItem. A NULL cell passes
                // null to the converter, and whatever the converter returns is stored unchanged.
                _tmpData = ContinueWatchingItemDBDataConverter.INSTANCE.fromJsonString(_tmp);
                final long _tmpTtl;
                // ttl and last_updated are read without an isNull check, to match the entity's
                // primitive long fields.
                _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
                final long _tmpLastUpdated;
                _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                // Constructor arguments follow the table's column order: opaque_id, locale,
                // default_locale, provider, data, ttl, last_updated.
                _item = new ContinueWatchingEntity(_tmpOpaqueID,_tmpLocale,_tmpDefault_locale,_tmpProvider,_tmpData,_tmpTtl,_tmpLastUpdated);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement in finally also happens when the
            // mapping throws, for example on a missing column.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs the same SQL with the same row mapping as get, so for the same provider and table
     * contents the two return equal lists.
     */
    @Override
    public List<ContinueWatchingEntity> getAll(String providerId) {
        final String _sql = "select * from continue_watching_items where provider = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (providerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, providerId);
        }
        __db.assertNotSuspendingTransaction();
        // This is a blocking read on the caller's thread, like get; only the getEach overloads
        // suspend.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOpaqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "opaque_id");
            final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
            final int _cursorIndexOfDefaultLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "default_locale");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
            // An unknown or null provider leaves the loop unentered and returns this empty list.
            final List<ContinueWatchingEntity> _result = new ArrayList<ContinueWatchingEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ContinueWatchingEntity _item;
                final String _tmpOpaqueID;
                if (_cursor.isNull(_cursorIndexOfOpaqueID)) {
                    _tmpOpaqueID = null;
                } else {
                    _tmpOpaqueID = _cursor.getString(_cursorIndexOfOpaqueID);
                }
                final String _tmpLocale;
                if (_cursor.isNull(_cursorIndexOfLocale)) {
                    _tmpLocale = null;
                } else {
                    _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                }
                final String _tmpDefault_locale;
                if (_cursor.isNull(_cursorIndexOfDefaultLocale)) {
                    _tmpDefault_locale = null;
                } else {
                    _tmpDefault_locale = _cursor.getString(_cursorIndexOfDefaultLocale);
                }
                final String _tmpProvider;
                if (_cursor.isNull(_cursorIndexOfProvider)) {
                    _tmpProvider = null;
                } else {
                    _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                }
                final ContinueWatchingItem _tmpData;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfData);
                }
                // The data column goes through the same JSON conversion as on insert, so an item
                // round-trips through its JSON form.
                _tmpData = ContinueWatchingItemDBDataConverter.INSTANCE.fromJsonString(_tmp);
                final long _tmpTtl;
                _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
                final long _tmpLastUpdated;
                _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                _item = new ContinueWatchingEntity(_tmpOpaqueID,_tmpLocale,_tmpDefault_locale,_tmpProvider,_tmpData,_tmpTtl,_tmpLastUpdated);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Placeholders are bound in the SQL's order, not the parameter order: opaqueID goes to index
     * 1, locale to 2 and providerId, the first parameter, to 3. Suspends until the query finishes
     * and yields the matching entity or null.
     */
    @Override
    public Object getEach(final String providerId, final String opaqueID, final String locale,
                          Continuation<? super ContinueWatchingEntity> $completion) { final String _sql = "select * from continue_watching_items where opaque_id = ? and locale = ? and provider = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (opaqueID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, opaqueID);
        }
        // Each index is set explicitly before binding, so the bindings stay correct if a branch
        // above changes.
        _argIndex = 2;
        if (locale == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, locale);
        }
        _argIndex = 3;
        if (providerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, providerId);
        }
        // A cancellation signal is created and handed to CoroutinesRoom.execute, but the query
        // inside the Callable is given none.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false argument means the Callable is not wrapped in a transaction. The returned
        // Object is either the entity or Kotlin's suspension marker, and in the second case the
        // result arrives later through $completion.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ContinueWatchingEntity>() {
            @Override
            public ContinueWatchingEntity call() throws Exception {
                // The query runs inside the Callable, so the bindings above must already be
                // complete when execute is called, and they are.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfOpaqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "opaque_id");
                    final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
                    final int _cursorIndexOfDefaultLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "default_locale");
                    final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
                    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                    final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
                    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
                    final ContinueWatchingEntity _result;
                    // LIMIT 1 together with moveToFirst means at most one row is mapped, and an
                    // empty cursor yields null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpOpaqueID;
                        if (_cursor.isNull(_cursorIndexOfOpaqueID)) {
                            _tmpOpaqueID = null;
                        } else {
                            _tmpOpaqueID = _cursor.getString(_cursorIndexOfOpaqueID);
                        }
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        final String _tmpDefault_locale;
                        if (_cursor.isNull(_cursorIndexOfDefaultLocale)) {
                            _tmpDefault_locale = null;
                        } else {
                            _tmpDefault_locale = _cursor.getString(_cursorIndexOfDefaultLocale);
                        }
                        final String _tmpProvider;
                        if (_cursor.isNull(_cursorIndexOfProvider)) {
                            _tmpProvider = null;
                        } else {
                            _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                        }
                        final ContinueWatchingItem _tmpData;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfData)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfData);
                        }
                        _tmpData = ContinueWatchingItemDBDataConverter.INSTANCE.fromJsonString(_tmp);
                        final long _tmpTtl;
                        _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
                        final long _tmpLastUpdated;
                        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                        _result = new ContinueWatchingEntity(_tmpOpaqueID,_tmpLocale,_tmpDefault_locale,_tmpProvider,_tmpData,_tmpTtl,_tmpLastUpdated);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The statement is released inside the Callable, after the query has run,
                    // because the Callable may finish after getEach has returned.
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Suspending read of one row for the provider, chosen by SQLite's order since there is no
     * ORDER BY, or null when the provider has no rows.
     */
    @Override
    public Object getEach(final String providerId,
                          Continuation<? super ContinueWatchingEntity> $completion) { final String _sql = "select * from continue_watching_items where provider = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (providerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, providerId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Same execution path as the three-key overload: no transaction, and the result is
        // delivered through $completion when execute suspends.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ContinueWatchingEntity>() {
            @Override
            public ContinueWatchingEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfOpaqueID = CursorUtil.getColumnIndexOrThrow(_cursor, "opaque_id");
                    final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
                    final int _cursorIndexOfDefaultLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "default_locale");
                    final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
                    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                    final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
                    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
                    final ContinueWatchingEntity _result;
                    // With LIMIT 1, moveToFirst either lands on the single row or reports an empty
                    // cursor, which gives null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpOpaqueID;
                        if (_cursor.isNull(_cursorIndexOfOpaqueID)) {
                            _tmpOpaqueID = null;
                        } else {
                            _tmpOpaqueID = _cursor.getString(_cursorIndexOfOpaqueID);
                        }
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        final String _tmpDefault_locale;
                        if (_cursor.isNull(_cursorIndexOfDefaultLocale)) {
                            _tmpDefault_locale = null;
                        } else {
                            _tmpDefault_locale = _cursor.getString(_cursorIndexOfDefaultLocale);
                        }
                        final String _tmpProvider;
                        if (_cursor.isNull(_cursorIndexOfProvider)) {
                            _tmpProvider = null;
                        } else {
                            _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                        }
                        final ContinueWatchingItem _tmpData;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfData)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfData);
                        }
                        _tmpData = ContinueWatchingItemDBDataConverter.INSTANCE.fromJsonString(_tmp);
                        final long _tmpTtl;
                        _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
                        final long _tmpLastUpdated;
                        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                        // Built exactly as in the three-key overload, so both overloads return
                        // equally shaped entities for the same row.
                        _result = new ContinueWatchingEntity(_tmpOpaqueID,_tmpLocale,_tmpDefault_locale,_tmpProvider,_tmpData,_tmpTtl,_tmpLastUpdated);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // As in the other overload, the release happens after the query inside the
                    // Callable rather than in getEach itself.
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Every item is written in one transaction, so an exception on any item rolls back the whole
     * batch. An empty list writes nothing and commits an empty transaction.
     */
    @Override
    public void insertOrReplace(List<ContinueWatchingEntity> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insert with an Iterable binds and runs the insert statement once per item, in list
            // order. A later duplicate key in the list replaces an earlier one.
            __insertionAdapterOfContinueWatchingEntity.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateTTLForProvider(String providerId, long ttl) {
        // Example: ttl 100 binds 100 at indexes 1 and 3, so a provider row at 150 becomes 100 and
        // a row at 80 stays 80.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTTLForProvider.acquire();
        int _argIndex = 1;
        // Index 1 is the new ttl value in SET.
        _stmt.bindLong(_argIndex, ttl);
        _argIndex = 2;
        if (providerId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, providerId);
        }
        _argIndex = 3;
        // Index 3 is the upper bound in WHERE ttl > ?; it must hold the same value as index 1 so
        // that only larger TTLs are lowered.
        _stmt.bindLong(_argIndex, ttl);
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of changed rows, which this method does not
            // use. Zero changed rows still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released after endTransaction on both the success and the failure
            // path, so the next call can acquire it again.
            __preparedStmtOfUpdateTTLForProvider.release(_stmt);
        }
    }
}

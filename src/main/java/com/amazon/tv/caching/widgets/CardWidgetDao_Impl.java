/*
 * Implements CardWidgetDao on a RoomDatabase with explicit SQL, statement binding and cursor
 * mapping. Each write runs inside a transaction: an entity adapter or shared statement executes,
 * setTransactionSuccessful marks the commit, and endTransaction in finally commits or, if an
 * exception skipped that mark, rolls back. Each read acquires a pooled RoomSQLiteQuery, binds
 * arguments in placeholder order, copies each cursor row into a new CardWidget, and turns the data
 * column back into LiveCardWidgetData through CardWidgetDataConverter. Cursors, pooled queries and
 * the shared statement are released in finally blocks, so a thrown error does not leak them. All
 * methods block the calling thread until SQLite returns.
 */
package com.amazon.tv.caching.widgets;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CardWidgetDao_Impl implements CardWidgetDao {
    // The database that every adapter and query runs against. It also holds the transaction state
    // that the write methods begin and end.
    private final RoomDatabase __db;

    // Compiled INSERT used by both insert overloads. It is reused across calls, so bind must set
    // every placeholder each time.
    private final EntityInsertionAdapter __insertionAdapterOfCardWidget;

    // Deletes one row per entity, matched only by its id.
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCardWidget;

    // Rewrites every column of the row whose id equals the entity's id.
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfCardWidget;

    // Reusable statement behind delete(String), acquired and released around each call.
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    // Only builds the adapters here; no SQL runs until a statement is first acquired and compiled.
    public CardWidgetDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCardWidget = new EntityInsertionAdapter<CardWidget>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns the next row id. For
                // example, a new card with id 0 in a table whose highest id is 4 is stored as 5. A
                // nonzero id is inserted as given, and OR ABORT makes a duplicate id throw a
                // constraint exception.
                return "INSERT OR ABORT INTO `CardWidget` (`id`,`ref`,`producer`,`start_time_utc_millis`,`end_time_utc_millis`,`data`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CardWidget value) {
                // Parameter order must match the column list in createQuery: 1 id, 2 ref, 3
                // producer, 4 start time, 5 end time, 6 data.
                stmt.bindLong(1, value.getId());
                // Nulls are bound with bindNull because Android's bindString rejects a null value.
                if (value.getRef() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getRef());
                }
                if (value.getProducer() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getProducer());
                }
                stmt.bindLong(4, value.getStartTime());
                stmt.bindLong(5, value.getEndTime());
                // A null data object and one the converter fails to serialize both come back as
                // null and are stored as SQL NULL. The failure is only logged, not thrown.
                final String _tmp = CardWidgetDataConverter.toJson(value.getData());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
            }
        };
        this.__deletionAdapterOfCardWidget = new EntityDeletionOrUpdateAdapter<CardWidget>(__db) {
            @Override
            public String createQuery() {
                // A card whose id matches no row deletes nothing and raises no error.
                return "DELETE FROM `CardWidget` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CardWidget value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfCardWidget = new EntityDeletionOrUpdateAdapter<CardWidget>(__db) {
            @Override
            public String createQuery() {
                // The id is both set and matched from the same getId value, so the key itself
                // never changes. OR ABORT makes a constraint violation throw and undo this
                // statement.
                return "UPDATE OR ABORT `CardWidget` SET `id` = ?,`ref` = ?,`producer` = ?,`start_time_utc_millis` = ?,`end_time_utc_millis` = ?,`data` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CardWidget value) {
                stmt.bindLong(1, value.getId());
                if (value.getRef() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getRef());
                }
                if (value.getProducer() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getProducer());
                }
                stmt.bindLong(4, value.getStartTime());
                stmt.bindLong(5, value.getEndTime());
                final String _tmp = CardWidgetDataConverter.toJson(value.getData());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                // Parameter 7 is the WHERE key. A card that was never inserted (id 0) matches no
                // row, so its update does nothing.
                stmt.bindLong(7, value.getId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on ref only, so every card sharing that ref is removed in one statement.
                final String _query = "DELETE FROM CardWidget WHERE ref = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(final CardWidget card) {
        // Room's guard against making this blocking call inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the SQLite row id of the new row. That is the generated key when the card's
            // id was 0, and this method does not copy it back into the card object.
            long _result = __insertionAdapterOfCardWidget.insertAndReturnId(card);
            // Reached only if the insert did not throw. Without this call, endTransaction would
            // roll the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long[] insert(final CardWidget... cards) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns one id per card, in argument order. All rows share this one transaction, so
            // if any insert aborts, for example on a duplicate id, the earlier inserts are rolled
            // back too.
            long[] _result = __insertionAdapterOfCardWidget.insertAndReturnIdsArray(cards);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final CardWidget... cards) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the UPDATE once per card in one transaction. The affected-row count is
            // discarded, so the caller cannot tell whether any card matched a row.
            __updateAdapterOfCardWidget.handleMultiple(cards);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final CardWidget card) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletes by id only; the card's other fields play no part in the match.
            __deletionAdapterOfCardWidget.handle(card);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(final String ref) {
        __db.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement, which must be released in finally so the next
        // call can use it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // A null ref binds NULL, and ref = NULL is never true in SQL. Nothing is deleted and 0 is
        // returned.
        if (ref == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, ref);
        }
        __db.beginTransaction();
        try {
            // The number of rows removed, which is 0 when no card has this ref.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Runs after endTransaction on both success and failure, returning the statement for
            // reuse.
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public List<CardWidget> loadAll() {
        final String _sql = "SELECT * FROM CardWidget";
        // Pooled query with zero bind arguments. The release in finally returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Passing false means the cursor is not copied, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop. A missing column throws
            // rather than reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, "ref");
            final int _cursorIndexOfProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "producer");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_utc_millis");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time_utc_millis");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            // Pre-sized to the row count. An empty table yields an empty list, never null.
            final List<CardWidget> _result = new ArrayList<CardWidget>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CardWidget _item;
                _item = new CardWidget();
                final int _tmpId;
                // The id is read with getInt, so the stored key is narrowed to int to match the
                // entity field.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpRef;
                // SQL NULL is mapped to a null string explicitly instead of reading a value from
                // the cursor.
                if (_cursor.isNull(_cursorIndexOfRef)) {
                    _tmpRef = null;
                } else {
                    _tmpRef = _cursor.getString(_cursorIndexOfRef);
                }
                _item.setRef(_tmpRef);
                final String _tmpProducer;
                if (_cursor.isNull(_cursorIndexOfProducer)) {
                    _tmpProducer = null;
                } else {
                    _tmpProducer = _cursor.getString(_cursorIndexOfProducer);
                }
                _item.setProducer(_tmpProducer);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                _item.setStartTime(_tmpStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                _item.setEndTime(_tmpEndTime);
                final LiveCardWidgetData _tmpData;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfData);
                }
                // fromJson returns null both for a NULL column and for JSON it cannot parse. A bad
                // blob therefore yields a card with null data instead of failing the whole load.
                _tmpData = CardWidgetDataConverter.fromJson(_tmp);
                _item.setData(_tmpData);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CardWidget> loadAllByRef(final String ref) {
        // Uses the same row mapping as loadAll, with cards sorted by start time, earliest first.
        final String _sql = "SELECT * FROM CardWidget WHERE ref = ? ORDER BY start_time_utc_millis ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The same NULL rule as delete(String) applies: a null ref gives an empty list.
        if (ref == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ref);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, "ref");
            final int _cursorIndexOfProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "producer");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_utc_millis");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time_utc_millis");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final List<CardWidget> _result = new ArrayList<CardWidget>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CardWidget _item;
                _item = new CardWidget();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpRef;
                if (_cursor.isNull(_cursorIndexOfRef)) {
                    _tmpRef = null;
                } else {
                    _tmpRef = _cursor.getString(_cursorIndexOfRef);
                }
                _item.setRef(_tmpRef);
                final String _tmpProducer;
                if (_cursor.isNull(_cursorIndexOfProducer)) {
                    _tmpProducer = null;
                } else {
                    _tmpProducer = _cursor.getString(_cursorIndexOfProducer);
                }
                _item.setProducer(_tmpProducer);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                _item.setStartTime(_tmpStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                _item.setEndTime(_tmpEndTime);
                final LiveCardWidgetData _tmpData;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfData);
                }
                _tmpData = CardWidgetDataConverter.fromJson(_tmp);
                _item.setData(_tmpData);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CardWidget> loadAllWithinTime(final String ref, final long endTime, final long currentTime) {
        // Example with ref a, endTime 2000 and currentTime 1000: a card spanning 1500 to 1800 is
        // returned. A card starting at exactly 1000 or ending at exactly 2000 is excluded, since
        // both comparisons are strict. Cards already running at currentTime are never returned.
        final String _sql = "SELECT * FROM CardWidget WHERE ref = ? AND end_time_utc_millis < ? AND start_time_utc_millis > ? ORDER BY start_time_utc_millis ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (ref == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ref);
        }
        _argIndex = 2;
        // Parameter 2 is the upper bound on end time and parameter 3 the lower bound on start
        // time, the same order as the method's arguments.
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, currentTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, "ref");
            final int _cursorIndexOfProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "producer");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_utc_millis");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time_utc_millis");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final List<CardWidget> _result = new ArrayList<CardWidget>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CardWidget _item;
                _item = new CardWidget();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpRef;
                if (_cursor.isNull(_cursorIndexOfRef)) {
                    _tmpRef = null;
                } else {
                    _tmpRef = _cursor.getString(_cursorIndexOfRef);
                }
                _item.setRef(_tmpRef);
                final String _tmpProducer;
                if (_cursor.isNull(_cursorIndexOfProducer)) {
                    _tmpProducer = null;
                } else {
                    _tmpProducer = _cursor.getString(_cursorIndexOfProducer);
                }
                _item.setProducer(_tmpProducer);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                _item.setStartTime(_tmpStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                _item.setEndTime(_tmpEndTime);
                final LiveCardWidgetData _tmpData;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfData);
                }
                _tmpData = CardWidgetDataConverter.fromJson(_tmp);
                _item.setData(_tmpData);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CardWidget> loadAllUpcomingFrom(final String ref, final long currentTime, final long limit) {
        // Keeps cards whose end lies strictly after currentTime, nearest end first. For example,
        // with currentTime 100, cards ending at 90, 100, 150 and 300, and limit 2, the result is
        // the cards ending at 150 and 300. The card ending at 100 counts as finished.
        final String _sql = "SELECT * FROM CardWidget WHERE ref = ? AND ? < end_time_utc_millis ORDER BY end_time_utc_millis ASC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (ref == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ref);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, currentTime);
        _argIndex = 3;
        // SQLite treats a negative LIMIT as no limit, and LIMIT 0 returns no rows.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, "ref");
            final int _cursorIndexOfProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "producer");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_utc_millis");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time_utc_millis");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final List<CardWidget> _result = new ArrayList<CardWidget>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CardWidget _item;
                _item = new CardWidget();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpRef;
                if (_cursor.isNull(_cursorIndexOfRef)) {
                    _tmpRef = null;
                } else {
                    _tmpRef = _cursor.getString(_cursorIndexOfRef);
                }
                _item.setRef(_tmpRef);
                final String _tmpProducer;
                if (_cursor.isNull(_cursorIndexOfProducer)) {
                    _tmpProducer = null;
                } else {
                    _tmpProducer = _cursor.getString(_cursorIndexOfProducer);
                }
                _item.setProducer(_tmpProducer);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                _item.setStartTime(_tmpStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                _item.setEndTime(_tmpEndTime);
                final LiveCardWidgetData _tmpData;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfData);
                }
                _tmpData = CardWidgetDataConverter.fromJson(_tmp);
                _item.setData(_tmpData);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public CardWidget findById(final long id) {
        final String _sql = "SELECT * FROM CardWidget WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The long argument is compared against the integer id column.
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, "ref");
            final int _cursorIndexOfProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "producer");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_utc_millis");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time_utc_millis");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final CardWidget _result;
            // If no row matches, the method returns null instead of throwing; only the first row
            // is ever read.
            if(_cursor.moveToFirst()) {
                _result = new CardWidget();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpRef;
                if (_cursor.isNull(_cursorIndexOfRef)) {
                    _tmpRef = null;
                } else {
                    _tmpRef = _cursor.getString(_cursorIndexOfRef);
                }
                _result.setRef(_tmpRef);
                final String _tmpProducer;
                if (_cursor.isNull(_cursorIndexOfProducer)) {
                    _tmpProducer = null;
                } else {
                    _tmpProducer = _cursor.getString(_cursorIndexOfProducer);
                }
                _result.setProducer(_tmpProducer);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                _result.setStartTime(_tmpStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                _result.setEndTime(_tmpEndTime);
                final LiveCardWidgetData _tmpData;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfData);
                }
                _tmpData = CardWidgetDataConverter.fromJson(_tmp);
                _result.setData(_tmpData);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // The list is empty because the data column is converted by calling CardWidgetDataConverter's
    // static methods directly, so no converter instance has to be supplied when the database is
    // built.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

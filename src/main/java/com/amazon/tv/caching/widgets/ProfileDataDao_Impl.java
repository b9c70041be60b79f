/*
 * Reads and writes per-profile card rows through Room. Inserts and deletes use two statement
 * adapters built once in the constructor, and both reads share one private cursor-mapping helper.
 * Each write runs in its own transaction that commits only when the statement returns normally. If
 * the statement throws, endTransaction in finally rolls the write back. Every call first asserts
 * it is not inside a suspending transaction.
 */
package com.amazon.tv.caching.widgets;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link ProfileDataDao} on the ProfileData table of {@link WidgetDatabase}. A card has one row per
 * profile: inserting the same ref and profile again replaces the row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDataDao_Impl implements ProfileDataDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ProfileData> __insertionAdapterOfProfileData;

    private final EntityDeletionOrUpdateAdapter<ProfileData> __deletionAdapterOfProfileData;

    public ProfileDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Binds by position: 1 is ref, 2 is profile_id, and 3 is favorite stored as 1 or 0,
        // because SQLite has no boolean type.
        this.__insertionAdapterOfProfileData = new EntityInsertionAdapter<ProfileData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ProfileData` (`ref`,`profile_id`,`favorite`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProfileData value) {
                stmt.bindString(1, value.getRef());
                stmt.bindString(2, value.getProfileId());
                stmt.bindLong(3, value.isFavorite() ? 1 : 0);
            }
        };
        // The delete matches on the ref and profile_id pair only, so a row is removed whatever its
        // favorite flag.
        this.__deletionAdapterOfProfileData = new EntityDeletionOrUpdateAdapter<ProfileData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ProfileData` WHERE `ref` = ? AND `profile_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProfileData value) {
                stmt.bindString(1, value.getRef());
                stmt.bindString(2, value.getProfileId());
            }
        };
    }

    @Override
    public long insert(ProfileData widget) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid that SQLite reports for the inserted or replacing row.
            long _result = __insertionAdapterOfProfileData.insertAndReturnId(widget);
            // Marking success before endTransaction is what commits the write. If the insert
            // throws, this line is skipped and the transaction rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deleting null (no such row) deletes nothing.
     */
    @Override
    public int delete(ProfileData widget) {
        if (widget == null) {
            return 0;
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the number of rows the delete affected, which is at most 1 because ref and
            // profile_id form the table's key.
            int _total = __deletionAdapterOfProfileData.handle(widget);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ProfileData> loadAll() {
        // The query takes no parameters, so it is acquired from Room's pool with zero bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ProfileData", 0);
        return query(_statement);
    }

    @Override
    public ProfileData findByProfileId(String profileId, String ref) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM ProfileData WHERE profile_id = ? AND ref = ? LIMIT 1", 2);
        // A null argument is bound as SQL NULL. Since `=` never matches NULL and both columns are
        // NOT NULL, such a lookup finds no row and the method returns null.
        if (profileId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, profileId);
        }
        if (ref == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, ref);
        }
        List<ProfileData> _result = query(_statement);
        // LIMIT 1 keeps the list to at most one row; an empty list means no row exists for that
        // pair.
        return _result.isEmpty() ? null : _result.get(0);
    }

    private List<ProfileData> query(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is presized from the cursor's row count.
            final List<ProfileData> _result = new ArrayList<ProfileData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ProfileData _item = new ProfileData();
                // Columns are looked up by name; a missing column throws IllegalArgumentException
                // instead of reading a wrong index.
                _item.setRef(_cursor.getString(_cursor.getColumnIndexOrThrow("ref")));
                _item.setProfileId(_cursor.getString(_cursor.getColumnIndexOrThrow("profile_id")));
                // Any nonzero stored integer reads back as a favorite.
                _item.setFavorite(_cursor.getInt(_cursor.getColumnIndexOrThrow("favorite")) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query is released back to the pool even when mapping
            // throws. The query must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }
}

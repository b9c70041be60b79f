/*
 * Opens widget_database through the configured SQLite helper factory. Its callback creates both
 * tables at schema version 2 and drops them when Room rebuilds the database. The invalidation
 * tracker watches both tables, so observers hear of writes to either one. Each kind of DAO is
 * built lazily, once per database instance, with double-checked locking on volatile fields.
 */
package com.amazon.tv.caching.widgets;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * The implementation Room looks up for {@link WidgetDatabase}: creates the tables of version 2 and
 * hands out one DAO of each kind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WidgetDatabase_Impl extends WidgetDatabase {
    // The field is volatile so that a DAO built under the lock is fully visible to threads that
    // read it without locking.
    private volatile CardWidgetDao _cardWidgetDao;

    private volatile ProfileDataDao _profileDataDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // CardWidget rows get an autoincrement id. ref, producer and data may be null,
                // while the two time columns may not.
                db.execSQL("CREATE TABLE IF NOT EXISTS `CardWidget` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ref` TEXT, "
                        + "`producer` TEXT, `start_time_utc_millis` INTEGER NOT NULL, `end_time_utc_millis` INTEGER NOT NULL, `data` TEXT)");
                // Uses the same statement as MIGRATION_1_2, so fresh installs and upgraded
                // databases end up with the same ProfileData table.
                db.execSQL(CREATE_PROFILE_DATA);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // IF EXISTS lets dropping run even on a partly built database.
                db.execSQL("DROP TABLE IF EXISTS `CardWidget`");
                db.execSQL("DROP TABLE IF EXISTS `ProfileData`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The open database is stored in RoomDatabase's field before the invalidation
                // tracker is set up on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports every schema as valid, with no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "widget_database");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The concrete helper comes from the configuration's factory; Room opens the database
        // through it.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The shadow-table and view maps are empty, and the two names listed are the tables whose
        // writes notify observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0),
                "CardWidget", "ProfileData");
    }

    @Override
    public void clearAllTables() {
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Rows are deleted and the tables are kept; both deletes commit together or not at
            // all.
            _db.execSQL("DELETE FROM `CardWidget`");
            _db.execSQL("DELETE FROM `ProfileData`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public CardWidgetDao cardWidgetDao() {
        // The unlocked read skips the lock once the DAO exists. The second check under the lock
        // stops two racing threads from each building one.
        if (_cardWidgetDao == null) {
            synchronized (this) {
                if (_cardWidgetDao == null) {
                    _cardWidgetDao = new CardWidgetDao_Impl(this);
                }
            }
        }
        return _cardWidgetDao;
    }

    @Override
    public ProfileDataDao profileDataDao() {
        if (_profileDataDao == null) {
            synchronized (this) {
                if (_profileDataDao == null) {
                    _profileDataDao = new ProfileDataDao_Impl(this);
                }
            }
        }
        return _profileDataDao;
    }
}

package com.amazon.tv.caching.widgets;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The widget database ("widget_database"): the live card widgets that producers insert, and since
 * version 2 the per-profile data (favorite flag) of each card.
 */
@Database(entities = {CardWidget.class, ProfileData.class}, version = 2)
public abstract class WidgetDatabase extends RoomDatabase {

    static final String CREATE_PROFILE_DATA = "CREATE TABLE IF NOT EXISTS `ProfileData` (`ref` TEXT NOT NULL, "
            + "`profile_id` TEXT NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`ref`, `profile_id`))";

    /**
     * Version 1 held only the card widgets; version 2 adds the profile data table.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL(CREATE_PROFILE_DATA);
        }
    };

    public abstract CardWidgetDao cardWidgetDao();

    public abstract ProfileDataDao profileDataDao();
}

/*
 * Dagger bindings for the widget database and its two DAOs. Each binding is a singleton, so both
 * DAOs come from the one database instance.
 */
package com.amazon.tv.caching.widgets;

import android.content.Context;

import androidx.room.Room;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public abstract class CardWidgetModule {

    @Provides
    @Singleton
    public static WidgetDatabase providesWidgetDatabase(Context context) {
        // MIGRATION_1_2 is registered so a database file at schema version 1 can be upgraded to
        // version 2 when it is opened.
        return Room.databaseBuilder(context, WidgetDatabase.class, "widget_database")
                .addMigrations(WidgetDatabase.MIGRATION_1_2)
                .build();
    }

    @Provides
    @Singleton
    public static CardWidgetDao providesCardWidgetDao(WidgetDatabase db) {
        return db.cardWidgetDao();
    }

    @Provides
    @Singleton
    public static ProfileDataDao providesProfileDataDao(WidgetDatabase db) {
        return db.profileDataDao();
    }

}

/*
 * Room database holding the CdaBackUpItem table in a file named RecentCdaCardBackupDB, exposed as
 * a lazily built process-wide singleton. The instance methods pass straight through to the DAO of
 * sInstance rather than to the receiver.
 */
package com.amazon.tv.cardflow.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

@Database(entities = {
        CdaBackUpItem.class,
}, version = 2)
public abstract class CdaBackupDatabase extends RoomDatabase
{

    private static CdaBackupDatabase sInstance;

    // Moves version-1 files to version 2 by adding actorId. Existing rows get 'global', so the NOT
    // NULL constraint holds; without this migration Room could not open an old file, because no
    // destructive fallback is configured.
    private static final Migration MIGRATION_1_2 = new Migration(1, 2)
    {
        @Override
        public void migrate(SupportSQLiteDatabase database)
        {
            database.execSQL("ALTER TABLE CdaBackUpItem ADD COLUMN actorId TEXT NOT NULL DEFAULT 'global'");
        }
    };

    // Builds the database only on the first call, from the application context; later calls ignore
    // the context argument and return the same instance.
    public static CdaBackupDatabase getDatabase(final Context context)
    {
        if (sInstance == null)
        {
            sInstance =
                    Room.databaseBuilder(context.getApplicationContext(),
                                                CdaBackupDatabase.class,
                                                    "RecentCdaCardBackupDB").
                            addMigrations(MIGRATION_1_2).
                                    build();
        }

        return sInstance;
    }

    // Each DAO call runs synchronously, and the builder does not allow main-thread queries, so
    // these methods must be called off the main thread.
    public List<CdaBackUpItem> getItems()
    {
        return sInstance.getCdaBackUpItemDao().getAllItems();
    }

    public void insertItems(final List<CdaBackUpItem> cdaBackUpItems)
    {
        sInstance.getCdaBackUpItemDao().insertOrReplaceItems(cdaBackUpItems);
    }

    public void deleteItems(final List<String> cardIds)
    {
        sInstance.getCdaBackUpItemDao().deleteItems(cardIds);
    }

    public void deleteAll()
    {
        sInstance.getCdaBackUpItemDao().deleteAll();
    }

    public abstract CdaBackupItemDao getCdaBackUpItemDao();
}

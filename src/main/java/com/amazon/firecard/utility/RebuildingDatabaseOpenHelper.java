package com.amazon.firecard.utility;

import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * An open helper whose database is deleted, to be created anew on the next open, when an
 * operation on it fails in a way that only a rebuild can mend (a corrupt, unreadable or full
 * database file).
 */
public abstract class RebuildingDatabaseOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = FireLog.getTag(RebuildingDatabaseOpenHelper.class);

    private final Context context;

    public RebuildingDatabaseOpenHelper(Context context, String name,
                                        SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    public static boolean isDbRebuildWorthyException(Exception e) {
        return e instanceof SQLiteDatabaseCorruptException
                || e instanceof SQLiteCantOpenDatabaseException
                || e instanceof SQLiteDiskIOException
                || e instanceof SQLiteFullException;
    }

    /**
     * Closes and deletes the database file.
     *
     * @return true if the file was deleted
     */
    public synchronized boolean deleteDatabaseFile() {
        close();
        return context.deleteDatabase(getDatabaseName());
    }

    /**
     * Deletes the database when the exception is rebuild-worthy.
     *
     * @return true if the exception was handled by deleting the database
     */
    public boolean handleDbRebuildWorthyException(Exception e) {
        if (isDbRebuildWorthyException(e) && deleteDatabaseFile()) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Deleted database " + getDatabaseName() + " to rebuild it", e);
            }
            return true;
        }
        return false;
    }
}

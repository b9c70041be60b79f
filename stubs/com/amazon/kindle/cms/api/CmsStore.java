// Stand-in for the content management service (CMS) that another program hosts on the device: keeps the
// items producers give it, and the carousel (recent items) list, in one in-memory SQLite database per
// process, which the consumer side (consumer.CMSContentProvider) queries.
package com.amazon.kindle.cms.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class CmsStore {
    private static SQLiteDatabase sDatabase;

    private CmsStore() {
    }

    public static synchronized SQLiteDatabase database() {
        if (sDatabase == null) {
            sDatabase = SQLiteDatabase.create(null);
            sDatabase.execSQL("CREATE TABLE library (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL,"
                    + " key TEXT NOT NULL, user TEXT, title TEXT, sort_title TEXT, large_thumbnail TEXT,"
                    + " small_thumbnail TEXT, last_access_date TEXT, status INTEGER, location INTEGER,"
                    + " package_name TEXT, personalization_key TEXT, progress INTEGER, artist TEXT,"
                    + " track_count INTEGER, page_count INTEGER, UNIQUE (type, key))");
            sDatabase.execSQL("CREATE TABLE carousel (type TEXT NOT NULL, key TEXT NOT NULL,"
                    + " added INTEGER, UNIQUE (type, key))");
        }
        return sDatabase;
    }

    static synchronized void put(String type, Item item) {
        ContentValues values = item.toValues();
        values.put("type", type);
        values.put("key", item.getId());
        database().insertWithOnConflict("library", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    static synchronized void delete(String type, String key) {
        database().delete("library", "type = ? AND key = ?", new String[] {type, key});
        database().delete("carousel", "type = ? AND key = ?", new String[] {type, key});
    }

    static synchronized void addToCarousel(String type, String key) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("key", key);
        values.put("added", System.currentTimeMillis());
        database().insertWithOnConflict("carousel", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    static synchronized void removeFromCarousel(String type, String key) {
        database().delete("carousel", "type = ? AND key = ?", new String[] {type, key});
    }

    /** Reads rows of the library (optionally only those in the carousel), newest access first. */
    public static synchronized Cursor query(boolean carouselOnly, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, int offset, int limit) {
        String table = carouselOnly
                ? "(SELECT library.* FROM library JOIN carousel ON library.type = carousel.type"
                        + " AND library.key = carousel.key)"
                : "library";
        String order = sortOrder != null ? sortOrder : "CAST(last_access_date AS INTEGER) DESC";
        String limitClause = limit > 0 ? offset + "," + limit : (offset > 0 ? offset + ",-1" : null);
        return database().query(table, projection, selection, selectionArgs, null, null, order, limitClause);
    }
}

/*
 * Stores cacheable objects as encoded blobs in one SQLite table, keyed by the hash of each
 * object's ref, as a disk cache behind the in-memory first-level cache. The constructor opens the
 * database on a pool thread, and every database access goes through getDatabase, which waits on a
 * latch until that open has finished. Writes encode the object with the chosen codec and replace
 * any row with the same key. Reads decode the blob and reject it when it is expired, undecodable
 * or stored under a different ref; rejected rows are deleted, except ref mismatches in the
 * multi-ref read. Trimming deletes the oldest rows beyond a fraction of the configured maximum,
 * sparing refs held in memory, and runs from a registered background task or on demand.
 */
package com.amazon.tv.launcher.mediabrowse.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.mediabrowse.MediaBrowseLogger;
import com.amazon.tv.launcher.mediabrowse.json.FastJacksonCodec;
import com.amazon.tv.launcher.mediabrowse.json.IMediaBrowseCodec;
import com.amazon.tv.launcher.mediabrowse.json.JacksonCodec;
import com.amazon.tv.launcher.mediabrowse.model.CacheableObject;
import com.amazon.tv.launcher.metrics.MetricsUtil;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.util.BackgroundTaskManager;
import com.fasterxml.jackson.dataformat.smile.SmileFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.io.IOUtils;

/**
 * Only the batch put is synchronized; every other method calls the database directly from whatever
 * thread invokes it.
 */
class MediaBrowseDatabaseCacheImpl implements MediaBrowsePersistentCache {
    private static final String TAG = MediaBrowseDatabaseCacheImpl.class.getSimpleName();

    /**
     * The maximum number of items to store in the disk cache.
     */
    private static final int CACHE_SIZE = RemoteSettings.DISK_CACHE_MAX_ROW_COUNT.getValue();

    /**
     * Default database name
     */
    private static final String DEFAULT_DATABASE_NAME = "mbcache.db";

    /**
     * A reference to the database after it's been initialized
     */
    private SQLiteDatabase mDatabase;

    /**
     * A countdown latch for when the database is loaded
     */
    private final CountDownLatch mDatabaseInitLatch = new CountDownLatch(1);

    /**
     * On trim, this is the fraction of the maximum cache size we want to keep around.
     */
    private final static float TRIM_CACHE_PERCENTAGE = 0.75f;

    // The database is opened with write-ahead logging enabled (see the SQLiteHelper constructor).
    public SQLiteDatabase getDatabase() {
        // block until the database has been initialized
        Util.waitForOrError(mDatabaseInitLatch, "initializing database");
        // Returns the field written by the init task, which counts the latch down only after
        // assigning it, so callers that get past the wait see the opened database.
        return mDatabase;
    }

    /**
     * Minimum remaining lifetime, in milliseconds beyond now, that an object must have for put to
     * store it.
     */
    private final long mMinCacheableMs;

    /**
     * Encodes and decodes every row blob; chosen once at construction from the ENABLE_FAST_JSON
     * remote setting.
     */
    private final IMediaBrowseCodec mJsonCodec;

    public MediaBrowseDatabaseCacheImpl(final Context context, long minCacheableMs) {
        this(context, minCacheableMs, DEFAULT_DATABASE_NAME);
    }

    /**
     * Returns before the database is open; the first getDatabase call from any method blocks until
     * the pool thread finishes opening it.
     */
    MediaBrowseDatabaseCacheImpl(final Context context, final long minCacheableMs, final String databaseName) {
        Runnable databaseInitializeTask = new Runnable() {
            @Override
            public void run() {
                // Opening through the helper creates the table, or drops and recreates it when the
                // stored schema version differs from DATABASE_VERSION.
                SQLiteHelper help = new SQLiteHelper(context, databaseName);
                mDatabase = help.getWritableDatabase();
                mDatabaseInitLatch.countDown(); // publish the initialized database for other threads to see
            }
        };
        // open the database off the main thread
        AsyncTask.THREAD_POOL_EXECUTOR.execute(databaseInitializeTask);

        mMinCacheableMs = minCacheableMs;

        // The fast codec is built on a Smile factory, Jackson's binary JSON format; otherwise the
        // plain Jackson codec is used.
        if (RemoteSettings.ENABLE_FAST_JSON.getValue()) {
            mJsonCodec = new FastJacksonCodec(new SmileFactory());
        } else {
            mJsonCodec = new JacksonCodec();
        }

        // Register a background task for trimming the cache
        BackgroundTaskManager.getInstance().registerBackgroundTask(new Runnable() {
            @Override
            public void run() {
                // Uses the same 0.75 fraction as trim() with no argument.
                trim(TRIM_CACHE_PERCENTAGE);
            }
        }, RemoteSettings.DISK_CACHE_CLEANUP_DELAY_MSEC.getValue());
    }

    /**
     * Keys rows by String.hashCode, so distinct refs can map to the same _id; readers compare the
     * stored ref column to tell them apart, and a put with a colliding ref replaces the earlier
     * row.
     */
    private int getCacheKey(String ref) {
        return ref.hashCode();
    }

    @Override
    public <T extends CacheableObject> T get(String ref, boolean checkExpiration) {
        T result = null;
        Cursor cursor = null;
        int key = getCacheKey(ref);

        try {
            // The int key is formatted straight into the selection, so no bind arguments are
            // needed; _id is the primary key, so at most one row matches.
            cursor = getDatabase().query(SQLiteHelper.TABLE_CACHE, SQLiteHelper.ALL_COLUMNS,
                    SQLiteHelper.COLUMN_ID + " = " + key,
                    null, null, null, null);
            if (cursor.moveToFirst()) {
                // Reads the ref stored with the row, which can differ from ref when two refs share
                // a hash key.
                String count = getRefFromCursor(cursor);
                T tempResult;
                // Null means the row is expired (when checkExpiration is set) or its blob failed
                // to decode; either case, or a stored ref that differs, deletes the row and leaves
                // the result null.
                tempResult = getObjectFromCursor(cursor, count, checkExpiration);
                // JSON is possibly corrupt or incompletely written
                if (count.equals(ref) && tempResult != null) {
                    result = tempResult;
                } else {
                    // remove entry in case of corruption
                    remove(count);
                }
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "Exception in get " + e.toString());
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ReadFromDiskIllegalStateException);
        } catch (IOException e) {
            Log.e(TAG, "Exception in get " + e.toString());
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ReadFromDiskIoException);
        } finally {
            // closeQuietly accepts a null cursor, which happens when query threw before
            // assignment.
            IOUtils.closeQuietly(cursor);
        }

        return result;
    }

    /**
     * Provides cached ref objects. The object ordering is not guaranteed to remain the same in the returned list.
     * @param refs list of refs to look for
     * @param checkExpiration if true, expired objects are not returned
     * @return the objects for the requested refs that are still in database
     */
    @Override
    public <T extends CacheableObject> ArrayList<T> get(List<String> refs, boolean checkExpiration) {
        ArrayList<T> cachedItems = new ArrayList<T>();
        // Besides saving work, this keeps the capacity expression below from reaching -1 for an
        // empty list, which StringBuilder rejects.
        if (refs == null || refs.isEmpty()) {
            // Early return: no work to do.
            return cachedItems;
        }

        long readStartNanos = System.nanoTime();

        Cursor cursor = null;
        // Capacity fits n placeholders and n-1 commas; for 3 refs the builder ends as "?,?,?",
        // five characters.
        StringBuilder qmarks = new StringBuilder(refs.size() * 2 - 1);

        // build question marks to be used in "IN" keyword.
        qmarks.append("?");
        for (int i = 1; i < refs.size(); i++) {
            qmarks.append(",?");
        }

        // Bind arguments are the decimal forms of the hash keys; a repeated ref gives a repeated
        // key, but the table holds one row per key, so its object is returned once.
        ArrayList<String> refstrings = new ArrayList<String>(refs.size());
        for (int i = 0; i < refs.size(); i++) {
            refstrings.add(Integer.toString(getCacheKey(refs.get(i))));
        }

        try {
            cursor = getDatabase().query(SQLiteHelper.TABLE_CACHE, SQLiteHelper.ALL_COLUMNS,
                    SQLiteHelper.COLUMN_ID + " in (" + qmarks.toString() + ")",
                    refstrings.toArray(new String[refstrings.size()]), null, null, null);
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String count = getRefFromCursor(cursor);
                // Null means expired (when checkExpiration is set) or undecodable; such rows are
                // deleted while the cursor is still open.
                T tempResult = getObjectFromCursor(cursor, count, checkExpiration);
                // JSON is possibly corrupt or incompletely written
                if (tempResult != null) {
                    // Ensure that the ref we've gotten back from the DB is one we actually wanted.
                    for (int i = 0; i < refs.size(); i++) {
                        // A row whose stored ref matches none of the requested refs is dropped
                        // from the result but, unlike in the single-ref get, stays in the table.
                        if (count.equals(refs.get(i))) {
                            cachedItems.add(tempResult);
                            break;
                        }
                    }
                } else {
                    // remove entry in case of corruption
                    remove(count);
                }
                cursor.moveToNext();
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "Exception in get " + e.toString());
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ReadFromDiskIllegalStateException);
        } catch (IOException e) {
            Log.e(TAG, "Exception in get " + e.toString());
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ReadFromDiskIoException);
        } finally {
            IOUtils.closeQuietly(cursor);
            long elapsed = System.nanoTime() - readStartNanos;
            // Timing is recorded only when something was found, which also keeps the per-item
            // division from dividing by zero.
            if (cachedItems.size() > 0) {
                MetricsUtil.getMetrics().recordDurationMetric(MetricsUtil.MB.ReadFromDiskTime, elapsed);
                MetricsUtil.getMetrics().recordDurationMetric(MetricsUtil.MB.ReadFromDiskTimePerItem,
                        elapsed / cachedItems.size());
            }
        }
        return cachedItems;
    }

    private String getRefFromCursor(final Cursor cursor) {
        // Index 2 is the ref position in both ALL_COLUMNS and ALL_COLUMNS_NO_DATA, so this also
        // works on trim's cursor.
        return cursor.getString(SQLiteHelper.COLUMN_REF_INDEX);
    }

    private long getExpirationFromCursor(final Cursor cursor) {
        // Stored as absolute wall-clock milliseconds and compared against
        // System.currentTimeMillis.
        return cursor.getLong(SQLiteHelper.COLUMN_EXPIRATION_INDEX);
    }

    private <T extends CacheableObject> T getObjectFromCursor(final Cursor cursor, final String mediaBrowseRef, boolean checkExpiration)
            throws IOException, IllegalStateException {
        T ret = null;
        long expiration = getExpirationFromCursor(cursor);
        // An expiration equal to now already counts as expired; with checkExpiration false the
        // blob is decoded regardless of age.
        if (checkExpiration && expiration <= System.currentTimeMillis()) {
            if (MediaBrowseLogger.sLogcatAllMb) {
                Log.v(TAG, "EXPIRED " + mediaBrowseRef);
            }
        } else {
            byte[] blobData = cursor.getBlob(SQLiteHelper.COLUMN_DATA_INDEX);
            try {
                if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                    MediaBrowseLogger.markPerRefEvent(mediaBrowseRef, MediaBrowseLogger.MetricType.START_JSON_PARSING);
                }
                // A decode failure is logged and swallowed here, leaving ret null, so callers
                // handle it the same way as an expired row.
                ret = mJsonCodec.loadFromBytes(blobData);
                if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                    MediaBrowseLogger.markPerRefEvent(mediaBrowseRef, MediaBrowseLogger.MetricType.END_JSON_PARSING);
                }
            } catch (IOException ioe) {
                Log.e(TAG, "Exception in getObjectFromCursor " + ioe.toString());
            }
        }
        return ret;
    }

    @Override
    public void put(CacheableObject obj) {
        // Timing starts before the validity check, but the early return comes before the try, so a
        // skipped object records no metric.
        long writeStartNanos = System.nanoTime();

        // skip null objects and objects that expire too soon to be worth caching
        if (obj == null || obj.getRef() == null ||
                obj.getExpirationTime() <= System.currentTimeMillis() + mMinCacheableMs) {
            // Example: with mMinCacheableMs of 60000, an object expiring 30 seconds from now is
            // not stored.
            return;
        }

        ByteArrayOutputStream out = null;

        try {
            // The created column is left out so its default, current_timestamp, fills it.
            ContentValues values = new ContentValues(3);
            values.put(SQLiteHelper.COLUMN_ID, getCacheKey(obj.getRef()));
            values.put(SQLiteHelper.COLUMN_EXPIRATION, obj.getExpirationTime());
            values.put(SQLiteHelper.COLUMN_REF, obj.getRef());
            if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                MediaBrowseLogger.markPerRefEvent(obj.getRef(), MediaBrowseLogger.MetricType.START_JSON_WRITING);
            }
            out = new ByteArrayOutputStream();
            mJsonCodec.writeToStream(out, obj);
            if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                MediaBrowseLogger.markPerRefEvent(obj.getRef(), MediaBrowseLogger.MetricType.END_JSON_WRITING);
            }
            values.put(SQLiteHelper.COLUMN_DATA, out.toByteArray());
            // replace deletes any existing row with the same _id before inserting, so created
            // resets on every rewrite and trim treats the row as new.
            getDatabase().replace(SQLiteHelper.TABLE_CACHE, null, values);
        } catch (final IOException ioe) {
            Log.e(TAG, "Exception in put " + ioe.toString());
            // An encode failure skips only this object; when called from the batch put, the other
            // objects are still committed.
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.WriteToDiskIoException);
        } finally {
            IOUtils.closeQuietly(out);
            long writeElapsed = System.nanoTime() - writeStartNanos;
            MetricsUtil.getMetrics().recordDurationMetric(MetricsUtil.MB.WriteToDiskTime, writeElapsed);
            // A single put records the same duration as both total and per-item time; inside the
            // batch these per-object metrics are recorded in addition to the batch's own.
            MetricsUtil.getMetrics().recordDurationMetric(MetricsUtil.MB.WriteToDiskTimePerItem, writeElapsed);
        }
    }

    // Writes all objects in a single transaction
    @Override
    public synchronized void put(List<? extends CacheableObject> objs) {
        // Only this method is synchronized on the instance, so concurrent batches run one after
        // another.
        if (objs == null || objs.isEmpty()) {
            return;
        }

        long writeStartNanos = System.nanoTime();
        // Non-exclusive, so with write-ahead logging, readers are not blocked while the batch
        // writes; each put below joins this transaction.
        getDatabase().beginTransactionNonExclusive();
        try {
            for (int i = 0; i < objs.size(); i++) {
                put(objs.get(i));
            }
            // Reached only if no put threw; a runtime exception skips it, and endTransaction then
            // rolls the whole batch back.
            getDatabase().setTransactionSuccessful();
        } finally {
            tryEndTransaction();

            long elapsedNs = System.nanoTime() - writeStartNanos;
            MetricsUtil.getMetrics().recordDurationMetric(MetricsUtil.MB.WriteToDiskTime, elapsedNs);
            // objs is non-empty here, so the per-item division never divides by zero.
            MetricsUtil.getMetrics().recordDurationMetric(MetricsUtil.MB.WriteToDiskTimePerItem,
                    elapsedNs / objs.size());
        }
    }

    private void tryEndTransaction() {
        try {
            // Commits if the transaction was marked successful and rolls back otherwise; an
            // SQLiteException is logged and counted instead of escaping from the callers' finally
            // blocks.
            getDatabase().endTransaction();
        } catch (SQLiteException e) {
            Log.e(TAG, "Exception ending transaction " + e.toString());
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.DiskEndTransactionSQLiteException);
        }
    }

    @Override
    public void remove(String ref) {
        int key = getCacheKey(ref);
        // Deletes by hash key, so any row sharing ref's key is removed, whatever ref it stores.
        getDatabase().delete(SQLiteHelper.TABLE_CACHE, SQLiteHelper.COLUMN_ID + "=?",
                new String[] { Integer.toString(key) });
    }

    @Override
    public void clear() {
        Log.i(TAG, "Clearing MediaBrowse disk cache");
        // A null where clause deletes every row; the table itself stays.
        getDatabase().delete(SQLiteHelper.TABLE_CACHE, null, null);
    }

    /**
     * Trims the cache to the given fraction of the maximum size, deleting the oldest rows first
     * and skipping refs that are currently in the in-memory cache.
     */
    @Override
    public void trim(float trimPercentage) {
        long initialRowCount = size();
        Log.i(TAG, "Trim method beginning.  " + initialRowCount + " initial rows.");
        // Keeps CACHE_SIZE * trimPercentage rows, truncated to a whole number; for instance, with
        // a maximum of 1000 and 0.75, a 900-row table gives 150 rows to delete, while 700 rows
        // gives -50 and nothing is deleted.
        long totalToDelete = initialRowCount - (long) (CACHE_SIZE * trimPercentage);
        if (totalToDelete <= 0) {
            Log.i(TAG, "Trim method did not delete any rows because only contains " + initialRowCount + " rows, "
                    + "max is " + CACHE_SIZE + " and trim cache percentage is " + trimPercentage);
            return;
        }

        // Taken once before the scan, so refs that enter memory during the trim are not protected.
        Map<String, CacheableObject> inMemoryCache =
                MediaBrowseCacheContext.getInstance().getFirstLevelCache().snapshot();
        long deletedCount = 0;
        Cursor c = null;
        try {
            // The blob column is left out because only the ref is read.
            c = getDatabase().query(SQLiteHelper.TABLE_CACHE,
                    SQLiteHelper.ALL_COLUMNS_NO_DATA,
                    null, null, null, null,
                    SQLiteHelper.COLUMN_CREATION_DATE); // order by oldest creation date first
            c.moveToFirst();
        } catch (IllegalStateException e) {
            Log.e(TAG, "Exception in trim " + e.toString());
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.DiskTrimIllegalStateException);
            IOUtils.closeQuietly(c);
            return;
        }

        // All deletes run in one transaction that commits only if the loop finishes without
        // throwing.
        getDatabase().beginTransactionNonExclusive();
        try {
            // Stops at the target count or at the end of the rows; skipped in-memory refs don't
            // count, so fewer than totalToDelete rows may be removed.
            while (!c.isAfterLast() && deletedCount < totalToDelete) {
                String ref = getRefFromCursor(c);
                if (inMemoryCache.containsKey(ref)) {
                    if (MediaBrowseLogger.sLogcatAllMb) {
                        Log.v(TAG, "Skipping " + ref + " because it is in memory");
                    }
                } else {
                    if (MediaBrowseLogger.sLogcatAllMb) {
                        Log.v(TAG, "Removing " + ref);
                    }
                    remove(ref);
                    ++deletedCount;
                }
                c.moveToNext();
            }
            getDatabase().setTransactionSuccessful();
            Log.i(TAG, "Trim method deleted " + deletedCount + " of " + initialRowCount + " initial rows.");
        } finally {
            // The cursor is closed before the transaction ends.
            IOUtils.closeQuietly(c);
            tryEndTransaction();
        }
    }

    @Override
    public void trim() {
        trim(TRIM_CACHE_PERCENTAGE);
    }

    @Override
    public long size() {
        SQLiteStatement statement = null;
        try {
            // count(*) yields one row with one column, which simpleQueryForLong reads.
            statement = getDatabase().compileStatement("select count(*) from " + SQLiteHelper.TABLE_CACHE);
            if (statement == null) {
                throw new SQLException();
            }
            return statement.simpleQueryForLong();
        } finally {
            IOUtils.closeQuietly(statement);
        }
    }

    @Override
    public long maxSize() {
        // The configured maximum, read once at class load; trim uses it as the base for its
        // target, and put does not enforce it.
        return CACHE_SIZE;
    }

    /**
     * Operation is inefficient: reads and parses every row. Rows that fail to parse are skipped.
     */
    @Override
    public Map<String, CacheableObject> snapshot() {
        // Reads every row with no expiration check, so expired entries are included.
        HashMap<String, CacheableObject> copy = new HashMap<String, CacheableObject>();
        Cursor cursor = null;

        try {
            cursor = getDatabase().query(SQLiteHelper.TABLE_CACHE, SQLiteHelper.ALL_COLUMNS, null, null,
                    null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                try {
                    byte[] blobData = cursor.getBlob(SQLiteHelper.COLUMN_DATA_INDEX);
                    CacheableObject intermediateObject = mJsonCodec.loadFromBytes(blobData);
                    // Keys the map by the decoded object's own ref rather than the stored ref
                    // column.
                    copy.put(intermediateObject.getRef(), intermediateObject);
                } catch (IOException ioe) {
                    // A row that fails to decode is skipped and left in the table.
                    Log.e(TAG, "Exception in snapshot " + ioe.toString());
                }
                cursor.moveToNext();
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "Exception in snapshot " + e.toString());
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.DiskSnapshotIllegalStateException);
        } finally {
            IOUtils.closeQuietly(cursor);
        }

        return copy;
    }

    /**
     * Defines the single cache table and handles schema version changes on open.
     */
    private static class SQLiteHelper extends SQLiteOpenHelper {
        /*
         * Table name
         */
        private static final String TABLE_CACHE = "cache";
        private static final String COLUMN_ID = "_id";
        private static final int COLUMN_ID_INDEX = 0;
        private static final String COLUMN_EXPIRATION = "expiration";
        private static final int COLUMN_EXPIRATION_INDEX = 1;
        private static final String COLUMN_REF = "ref";
        private static final int COLUMN_REF_INDEX = 2;
        private static final String COLUMN_DATA = "data";
        /**
         * The index constants are positions in the ALL_COLUMNS projection, where created is 3 and
         * data is last at 4.
         */
        private static final int COLUMN_DATA_INDEX = 4;
        // column that denotes when this entry was added to the cache
        private static final String COLUMN_CREATION_DATE = "created";
        private static final int COLUMN_CREATION_DATE_INDEX = 3;

        /**
         * The order of this array fixes the index constants used with every cursor; reordering it
         * shifts every reader.
         */
        private static final String[] ALL_COLUMNS = { COLUMN_ID, COLUMN_EXPIRATION, COLUMN_REF, COLUMN_CREATION_DATE,
                COLUMN_DATA };

        /**
         * Keeps the first four positions of ALL_COLUMNS, so the ref index stays valid on trim's
         * cursor.
         */
        private static final String[] ALL_COLUMNS_NO_DATA = { COLUMN_ID, COLUMN_EXPIRATION, COLUMN_REF,
                COLUMN_CREATION_DATE };

        /*
         * Database creation sql statement, don't format
         */
        private static final String DATABASE_CREATE =
                "create table " + TABLE_CACHE + "(" + COLUMN_ID + " integer primary key,"
                        + COLUMN_EXPIRATION + " bigint, " + COLUMN_REF + " string not null, "
                        + COLUMN_CREATION_DATE + " datetime default current_timestamp, "
                        + COLUMN_DATA + " blob not null" + ");";

        /**
         * Any change to this number makes the next open run onUpgrade or onDowngrade, which
         * discard all cached rows.
         */
        private static final int DATABASE_VERSION = 17;

        public SQLiteHelper(final Context c, final String databaseName) {
            super(c, databaseName, null, DATABASE_VERSION);
            // Set here, before the init task's getWritableDatabase call, so the database opens in
            // write-ahead logging mode.
            this.setWriteAheadLoggingEnabled(true);
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // No migration: the table is dropped and rebuilt empty.
            db.execSQL("drop table if exists " + TABLE_CACHE);
            onCreate(db);
        }

        @Override
        public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            Log.w(TAG, "Downgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Same as onUpgrade, so opening with an older version also empties the cache.
            db.execSQL("drop table if exists " + TABLE_CACHE);
            onCreate(db);
        }
    }
}

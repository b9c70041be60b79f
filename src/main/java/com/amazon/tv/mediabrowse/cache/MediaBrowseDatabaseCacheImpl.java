/*
 * Persists cacheable media-browse objects in one SQLite table, one row per ref, keyed by the ref's
 * String hash code and holding the ref, an expiration in epoch milliseconds, a creation timestamp
 * and the codec-encoded bytes. The constructor opens the database on a long-lived executor and
 * releases a latch; every database access goes through getDatabase, which waits on that latch, so
 * callers arriving early block instead of seeing a null database. Reads compare each stored ref
 * with the requested one to detect hash collisions, and drop rows that fail to decode or, when
 * asked, have expired. A background task registered at construction trims the table toward 75% of
 * the configured disk cache size, oldest rows first, sparing refs held in the first-level
 * in-memory cache.
 */
package com.amazon.tv.mediabrowse.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.eventbus.CacheClearEvent;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.MediaBrowseLogger;
import com.amazon.tv.mediabrowse.json.IMediaBrowseCodec;
import com.amazon.tv.mediabrowse.metrics.MBMetrics;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.util.BackgroundTaskManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Basic SQLITE disk cache to support persisting certain data on disk until it is stale
 */
public class MediaBrowseDatabaseCacheImpl implements MediaBrowsePersistentCache, TrimmableCache {
    private static final String TAG = MediaBrowseDatabaseCacheImpl.class.getSimpleName();
    private static final String DEFAULT_DATABASE_NAME = "mbcache.db";
    /**
     * Fraction of the configured size that trim keeps: with a cache size of 1000, the default trim
     * leaves at most 750 rows.
     */
    private static final float TRIM_CACHE_PERCENTAGE = 0.75f;

    /**
     * put skips objects whose expiration falls within this many milliseconds of the current time.
     */
    private final long mMinCacheableMs;
    /**
     * Row limit taken from the context's disk cache size; trim computes its target from it and
     * maxSize reports it.
     */
    private final int mCacheSize;
    private final IMediaBrowseCodec mJsonCodec;
    /**
     * Count of one, released by the init task once mDatabase has been assigned.
     */
    private final CountDownLatch mDatabaseInitLatch;
    protected final MBContext mMBContext;
    private final IMetricsReporter mMetrics;
    private final EventBus mEventBus;
    /**
     * Assigned on the executor thread by the init task; every method in this class reads it
     * through getDatabase only.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Single point of access to the database, so no method can use mDatabase before the background
     * open has assigned it.
     */
    SQLiteDatabase getDatabase() {
        Util.waitForOrError(mDatabaseInitLatch, "initializing database");
        return mDatabase;
    }

    /**
     * Objects are stored in the smile codec's form. The log wrapper, identity manager, request
     * context manager and remote settings are those the graph hands to this level; it uses none of
     * them. A clear is announced on the bus.
     */
    public MediaBrowseDatabaseCacheImpl(final MBContext context, final long minCacheableMs,
                                        final IMediaBrowseCodec smileCodec, final IMetricsReporter metrics,
                                        final LogWrapper logWrapper, final UserIdentityManager userIdentityManager,
                                        final MBRequestContextManager requestContextManager,
                                        final EventBus eventBus, final RemoteSettings remoteSettings) {
        this(context, minCacheableMs, DEFAULT_DATABASE_NAME, smileCodec, metrics, eventBus);
    }

    /**
     * Returns before the database is open; the name parameter selects the database file.
     */
    MediaBrowseDatabaseCacheImpl(final MBContext context, final long minCacheableMs, String databaseName,
                                 IMediaBrowseCodec codec, IMetricsReporter metrics, EventBus eventBus) {
        mMBContext = context;
        mMetrics = metrics;
        mEventBus = eventBus;
        mDatabaseInitLatch = new CountDownLatch(1);
        final Runnable databaseInitializeTask = new Runnable() {
            @Override
            // Opens the database on a background thread; getDatabase waits on the latch until it is ready.
            public void run() {
                // getWritableDatabase runs SQLiteHelper's onCreate, onUpgrade or onDowngrade as
                // needed, so the schema is ready before the latch is released.
                final SQLiteHelper open = new SQLiteHelper(context.getApplicationContext(), databaseName);
                mDatabase = open.getWritableDatabase();
                mDatabaseInitLatch.countDown();
            }
        };
        AsyncTaskManager.getExecutor(TaskType.LONG_LIVED).execute(databaseInitializeTask);
        mMinCacheableMs = minCacheableMs;
        mCacheSize = context.getDiskCacheSize();
        mJsonCodec = codec;

        // Hands the background task manager a trim to the default 75%, with the context's cleanup
        // delay.
        BackgroundTaskManager.getInstance().registerBackgroundTask(new Runnable() {
            @Override
            public void run() {
                trim(TRIM_CACHE_PERCENTAGE);
            }
        }, context.getDiskCacheCleanupDelayMs());
    }

    /**
     * Distinct refs can share a hash, so the ref is stored beside the key for readers to tell
     * collisions apart, and a put of a colliding ref replaces the earlier row.
     */
    private int getCacheKey(String id) {
        // return an integer based on the hash code of the ID string
        return id.hashCode();
    }

    /**
     * Returns the decoded object only when the row's stored ref equals ref and decoding gave
     * non-null, which under expiration checking also means not expired; otherwise the row is
     * deleted, whether it belongs to a colliding ref, has expired or failed to decode. A miss, or
     * an IllegalStateException or IOException (logged and counted), yields null.
     */
    @Override
    public <T extends CacheableObject> T get(String ref, boolean expirationNeedsToBeChecked) {
        T result = null;
        Cursor cursor = null;
        try {
            int cacheKey = getCacheKey(ref);
            // The key is an int, so it goes into the selection without quoting; _id is the primary
            // key, so at most one row matches.
            cursor = getDatabase().query(SQLiteHelper.TABLE_CACHE, SQLiteHelper.ALL_COLUMNS, SQLiteHelper.COLUMN_ID + " = "+cacheKey, null, null, null, null);
            if(cursor.moveToFirst()) {
                final String potentialResultRef = getRefFromCursor(cursor);
                final T potentialResult = getObjectFromCursor(cursor, potentialResultRef, expirationNeedsToBeChecked);
                if (potentialResultRef.equals(ref) && potentialResult != null) {
                    result = potentialResult;
                } else {
                    // potentialResultRef hashes to the same key, so this deletes exactly the row
                    // just read.
                    remove(potentialResultRef);
                }
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "Exception in get", e);
            mMetrics.recordCounterMetric(MBMetrics.ReadFromDiskIllegalStateException);
        } catch (IOException e) {
            Log.e(TAG, "Exception in get", e);
            mMetrics.recordCounterMetric(MBMetrics.ReadFromDiskIoException);
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return result;
    }

    /**
     * One IN query for all keys; the list holds only decoded objects whose stored ref is among
     * refs, in cursor order rather than request order, with nothing for misses. A null or empty
     * refs returns an empty list without waiting on the database, and the read-time metrics are
     * recorded only when something was found.
     */
    @Override
    public <T extends CacheableObject> ArrayList<T> get(List<String> refs, boolean expirationNeedsToBeChecked) {
        ArrayList<T> cachedItems = new ArrayList<T>();
        if (refs == null || refs.isEmpty()) {
            return cachedItems;
        }
        final long readStartNanos = System.nanoTime();
        Cursor cursor = null;
        try {
            // One placeholder per ref: for three refs the capacity is 5 and the text is "?,?,?".
            // Repeated refs repeat a key, but IN matches each row once, so no object is returned
            // twice.
            StringBuilder questionMarkList = new StringBuilder(refs.size() * 2 - 1);
            questionMarkList.append("?");
            for (int i = 1; i < refs.size(); i++) {
                questionMarkList.append(",?");
            }
            // Bind arguments are strings; SQLite applies the integer column's affinity so they
            // compare as numbers.
            ArrayList<String> refStrings = new ArrayList<String>(refs.size());
            for(int i = 0; i < refs.size(); i++) {
                refStrings.add(Integer.toString(getCacheKey(refs.get(i))));
            }
            cursor = getDatabase().query(SQLiteHelper.TABLE_CACHE, SQLiteHelper.ALL_COLUMNS, SQLiteHelper.COLUMN_ID + " in ("+ questionMarkList.toString() +")", refStrings.toArray(new String[refStrings.size()]), null, null, null);
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                final String potentialResultRef = getRefFromCursor(cursor);
                final T potentialResult = getObjectFromCursor(cursor, potentialResultRef, expirationNeedsToBeChecked);
                // A row that decodes but belongs to a colliding ref not in refs is skipped and
                // left in place; only rows that expired or failed to decode are removed.
                if (potentialResult != null) {
                    for (int i = 0; i < refs.size(); i++) {
                        //make sure the returned ref really is one of the requested refs, so a hash collision never returns the wrong object.
                        if (potentialResultRef.equals(refs.get(i))) {
                            cachedItems.add(potentialResult);
                            break;
                        }
                    }
                } else {
                    remove(potentialResultRef);
                }
                cursor.moveToNext();
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "Exception in get", e);
            mMetrics.recordCounterMetric(MBMetrics.ReadFromDiskIllegalStateException);
        } catch (IOException e) {
            Log.e(TAG, "Exception in get", e);
            mMetrics.recordCounterMetric(MBMetrics.ReadFromDiskIoException);
        } finally {
            IOUtils.closeQuietly(cursor);
            if(cachedItems.size() > 0) {
                final long readTimeNanos = System.nanoTime() - readStartNanos;
                final IMetricsReporter metricsReporter = mMetrics;
                metricsReporter.recordDurationMetric(MBMetrics.ReadFromDiskTime, readTimeNanos);
                // Divides by the items found, not the refs requested; the size check above keeps
                // the divisor non-zero.
                metricsReporter.recordDurationMetric(MBMetrics.ReadFromDiskTimePerItem, readTimeNanos / cachedItems.size());
            }
        }
        return cachedItems;
    }

    private String getRefFromCursor(Cursor cursor) {
        return cursor.getString(SQLiteHelper.COLUMN_REF_INDEX);
    }

    private long getExpirationFromCursor(Cursor cursor) {
        return cursor.getLong(SQLiteHelper.COLUMN_EXPIRATION_INDEX);
    }

    /**
     * Under expiration checking, returns null without reading the blob unless the stored
     * expiration is strictly after now, so an expiration equal to now counts as expired.
     * IOException and IllegalArgumentException from decoding are logged and counted here and also
     * yield null, so callers treat a corrupt row like an expired one.
     */
    private <T extends CacheableObject> T getObjectFromCursor(Cursor cursor, String mediaBrowseRef, boolean expirationNeedsToBeChecked) throws IOException, IllegalStateException{
        T result = null;
        long expiration = getExpirationFromCursor(cursor);
        if (!expirationNeedsToBeChecked || expiration > System.currentTimeMillis()) {
            byte[] bytes = cursor.getBlob(SQLiteHelper.COLUMN_DATA_INDEX);
            try {
                if (mMBContext.isPerRefLoggingEnabled()) {
                    MediaBrowseLogger.markPerRefEvent(mediaBrowseRef, MediaBrowseLogger.MetricType.START_JSON_PARSING);
                }
                result = mJsonCodec.loadFromBytes(bytes);
                if (mMBContext.isPerRefLoggingEnabled()) {
                    MediaBrowseLogger.markPerRefEvent(mediaBrowseRef, MediaBrowseLogger.MetricType.END_JSON_PARSING);
                }
            } catch (IOException e) {
                Log.e(TAG, "Exception in getObjectFromCursor", e);
                mMetrics.recordCounterMetric(MBMetrics.ReadFromDiskIoException);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Exception in getObjectFromCursor", e);
                mMetrics.recordCounterMetric(MBMetrics.ReadFromDiskIllegalArgumentException);
            }
        }
        return result;
    }

    /**
     * Returns before any metric is recorded for a null object, a null ref, or an expiration no
     * later than now plus mMinCacheableMs: with a minimum of 60000 and now at 1,000,000,
     * expiration 1,060,000 is skipped and 1,060,001 is stored. The creation column is never set,
     * so each replace takes the default current timestamp and a rewrite resets the row's age for
     * trim.
     */
    @Override
    public void put(CacheableObject object) {
        final long writeStartNanos = System.nanoTime();
        ByteArrayOutputStream outputStream = null;
        if (object == null || object.getRef() == null || object.getExpirationTime() <= System.currentTimeMillis() + mMinCacheableMs) {
            return;
        }
        try {
            ContentValues values = new ContentValues(3);
            values.put(SQLiteHelper.COLUMN_ID, getCacheKey(object.getRef()));
            values.put(SQLiteHelper.COLUMN_EXPIRATION, object.getExpirationTime());
            values.put(SQLiteHelper.COLUMN_REF, object.getRef());
            if (mMBContext.isPerRefLoggingEnabled()) {
                MediaBrowseLogger.markPerRefEvent(object.getRef(), MediaBrowseLogger.MetricType.START_JSON_WRITING);
            }
            outputStream = new ByteArrayOutputStream();
            mJsonCodec.writeToStream(outputStream, object);
            if(mMBContext.isPerRefLoggingEnabled()) {
                MediaBrowseLogger.markPerRefEvent(object.getRef(), MediaBrowseLogger.MetricType.END_JSON_WRITING);
            }
            // The encoded bytes are the fourth value; the capacity of three given above is only a
            // sizing hint.
            values.put(SQLiteHelper.COLUMN_DATA, outputStream.toByteArray());
            // replace is delete if exists and insert if not
            getDatabase().replace(SQLiteHelper.TABLE_CACHE, null, values);
        } catch (IOException e) {
            Log.e(TAG, "Exception in put", e);
            mMetrics.recordCounterMetric(MBMetrics.WriteToDiskIoException);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Exception in put", e);
            mMetrics.recordCounterMetric(MBMetrics.WriteToDiskIllegalArgumentException);
        } finally {
            IOUtils.closeQuietly(outputStream);
            final long writeTimeNanos = System.nanoTime() - writeStartNanos;
            final IMetricsReporter metricsReporter = mMetrics;
            metricsReporter.recordDurationMetric(MBMetrics.WriteToDiskTime, writeTimeNanos);
            // a single object was written, so the whole duration is also its per-item time
            metricsReporter.recordDurationMetric(MBMetrics.WriteToDiskTimePerItem, writeTimeNanos);
        }
    }

    /**
     * Runs the single puts in one non-exclusive transaction so the rows commit together;
     * synchronized on this instance, so two batch puts through it run one after the other. Each
     * single put also records its own write metrics, and the per-item figure here divides by the
     * list size, skipped objects included.
     */
    @Override
    public synchronized void put(List<? extends CacheableObject> objects) {
        if (objects == null || objects.isEmpty()) {
            return;
        }
        final long writeStartNanos = System.nanoTime();
        // Non-exclusive mode lets readers continue under the write-ahead logging that SQLiteHelper
        // enables.
        getDatabase().beginTransactionNonExclusive();
        try {
            for (int i = 0; i < objects.size(); i++) {
                put(objects.get(i));
            }
            // Not reached if a put throws anything it does not catch itself, so tryEndTransaction
            // then rolls the batch back.
            getDatabase().setTransactionSuccessful();
        } finally {
            tryEndTransaction();
            final long writeTimeNanos = System.nanoTime() - writeStartNanos;
            final IMetricsReporter metricsReporter = mMetrics;
            metricsReporter.recordDurationMetric(MBMetrics.WriteToDiskTime, writeTimeNanos);
            metricsReporter.recordDurationMetric(MBMetrics.WriteToDiskTimePerItem, writeTimeNanos / objects.size());
        }
    }

    /**
     * Commits if the transaction was marked successful, otherwise rolls it back; a SQLiteException
     * here is logged and counted instead of thrown, so it does not replace an exception already
     * leaving the caller's try block.
     */
    private void tryEndTransaction() {
        try {
            getDatabase().endTransaction();
        } catch(SQLiteException e) {
            Log.e(TAG, "Exception ending transaction", e);
            mMetrics.recordCounterMetric(MBMetrics.DiskEndTransactionSQLiteException);
        }
    }

    /**
     * Deletes by hash key, so removing a ref also removes a row stored under another ref with the
     * same key.
     */
    @Override
    public void remove(String ref) {
        getDatabase().delete(SQLiteHelper.TABLE_CACHE, SQLiteHelper.COLUMN_ID + "=?", new String[]{ Integer.toString(getCacheKey(ref)) });
    }


    /**
     * The single delete finishes before the event is posted, so subscribers see an empty table.
     */
    @Override
    public void clear() {
        Log.i(TAG, "Clearing MediaBrowse disk cache");
        getDatabase().delete(SQLiteHelper.TABLE_CACHE, null, null);
        // Sticky, so a screen that waits for the clear sees it even when it subscribes late.
        mEventBus.postSticky(new CacheClearEvent());
    }

    /**
     * Rows stay but their expiration becomes now, so the next get that checks expiration finds
     * them not after now and deletes them. One update runs per ref, outside any transaction, and a
     * colliding row with the same key is expired too.
     */
    @Override
    public void expireCacheList(List<String> refs) {
        final ContentValues values = new ContentValues(1);
        values.put(SQLiteHelper.COLUMN_EXPIRATION, System.currentTimeMillis());
        for (String ref : refs) {
            getDatabase().update(SQLiteHelper.TABLE_CACHE, values, SQLiteHelper.COLUMN_ID + "=?",
                    new String[]{ Integer.toString(getCacheKey(ref)) });
        }
    }

    /**
     * Each row becomes max(now, expiration minus the reduction). With now 1,000,000 and expiration
     * 1,500,000: 100 seconds gives 1,400,000, while 600 seconds gives max(1,000,000, 900,000) =
     * 1,000,000. A row already past its expiration is raised to now, which checked reads still
     * treat as expired.
     */
    @Override
    public void reduceTtlForAllEntries(long seconds) {
        final long now = System.currentTimeMillis();
        // Reducing by more than is left expires the row now; the conversion saturates at
        // Long.MAX_VALUE.
        final long reductionMs = TimeUnit.SECONDS.toMillis(seconds);
        getDatabase().execSQL("update " + SQLiteHelper.TABLE_CACHE + " set " + SQLiteHelper.COLUMN_EXPIRATION
                + " = max(?, " + SQLiteHelper.COLUMN_EXPIRATION + " - ?)", new Object[]{ now, reductionMs });
    }

    /**
     * Works from snapshot, so every row is decoded and rows that fail to decode are never
     * considered; an object is removed when its tags share at least one element with tags.
     */
    @Override
    public void removeAllWithTags(List<String> tags) {
        for (CacheableObject object : snapshot().values()) {
            if (object.getTags() != null && !Collections.disjoint(object.getTags(), tags)) {
                remove(object.getRef());
            }
        }
    }

    /**
     * Also decodes every row through snapshot; type is the receiver of equals, so it must be
     * non-null while objects with a null type simply don't match.
     */
    @Override
    public void removeAllWithType(String type) {
        for (CacheableObject object : snapshot().values()) {
            if (type.equals(object.getType())) {
                remove(object.getRef());
            }
        }
    }

    /**
     * Milliseconds truncate to whole seconds, so 5,500 ms becomes 5; the comparison is strict, so
     * rows created in the cutoff second itself are kept.
     */
    @Override
    public void removeAllStoredBefore(long timestampMs) {
        // The creation column holds UTC seconds as "yyyy-MM-dd HH:mm:ss".
        getDatabase().delete(SQLiteHelper.TABLE_CACHE, SQLiteHelper.COLUMN_CREATION_DATE
                + " < datetime(?, 'unixepoch')", new String[]{ Long.toString(TimeUnit.MILLISECONDS.toSeconds(timestampMs)) });
    }

    /**
     * The target is the cache size times the percentage, truncated: size 1000, percentage 0.75 and
     * 900 rows give a target of 750 and 150 deletions. Rows are deleted oldest first inside one
     * transaction, skipping refs in the first-level cache snapshot, so fewer than the computed
     * count go when too many of the old rows are also held in memory.
     */
    @Override
    public void trim(float trimCachePercentage) {
        final long initialRowCount = size();
        Log.i(TAG, "Trim method beginning.  " + initialRowCount + " initial rows.");
        final long rowsToDelete = initialRowCount - (long) (mCacheSize * trimCachePercentage);

        if (rowsToDelete <= 0) {
            Log.i(TAG, "Trim method did not delete any rows because only contains " + initialRowCount + " rows, max is " + mCacheSize + " and trim cache percentage is " + trimCachePercentage);
            return;
        }

        // Taken once before the scan; refs present here count as in use and are not deleted.
        final Map<String, CacheableObject> inMemorySnapshot = MediaBrowseCacheContext.getInstance().getFirstLevelCache().snapshot();

        long rowsDeleted = 0;
        Cursor cursor = null;
        try {
            // The data column is left out so no blobs are loaded; ordering by creation ascending
            // makes the oldest rows come first.
            cursor = getDatabase().query(SQLiteHelper.TABLE_CACHE, SQLiteHelper.ALL_COLUMNS_NO_DATA, null, null, null, null, SQLiteHelper.COLUMN_CREATION_DATE);
            cursor.moveToFirst();
        } catch (IllegalStateException e) {
            Log.e(TAG, "Exception in trim " + e.toString());
            mMetrics.recordCounterMetric(MBMetrics.DiskTrimIllegalStateException);
        }

        getDatabase().beginTransactionNonExclusive();
        try {
            while (!cursor.isAfterLast() && rowsDeleted < rowsToDelete) {
                String ref = getRefFromCursor(cursor);
                if (!inMemorySnapshot.containsKey(ref)) {
                    remove(ref);
                    rowsDeleted++;
                }
                cursor.moveToNext();
            }
            getDatabase().setTransactionSuccessful();
            Log.i(TAG, "Trim method deleted " + rowsDeleted + " of " + initialRowCount + " initial rows.");
        } finally {
            IOUtils.closeQuietly(cursor);
            tryEndTransaction();
        }
    }

    @Override
    public void trim() {
        trim(TRIM_CACHE_PERCENTAGE);
    }

    /**
     * Counts every row, expired ones included; a null compiled statement becomes a SQLException.
     */
    @Override
    public long size() {
        SQLiteStatement statement = null;
        try {
            statement = getDatabase().compileStatement("select count(*) from " + SQLiteHelper.TABLE_CACHE);
            if (statement != null) {
                return statement.simpleQueryForLong();
            }
            throw new SQLException();
        } finally {
            IOUtils.closeQuietly(statement);
        }
    }

    @Override
    public long maxSize() {
        return mCacheSize;
    }

    /**
     * Decodes every row, expired ones too, into a map keyed by each decoded object's ref; a row
     * whose decode throws IOException is logged and skipped. Every blob is loaded, so the cost
     * grows with the table.
     */
    @Override
    public Map<String, CacheableObject> snapshot() {
        HashMap<String, CacheableObject> hashMap = new HashMap<String, CacheableObject>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(SQLiteHelper.TABLE_CACHE, SQLiteHelper.ALL_COLUMNS, null, null, null, null, null);
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                try {
                    byte[] bytes = cursor.getBlob(SQLiteHelper.COLUMN_DATA_INDEX);
                    final CacheableObject result = mJsonCodec.loadFromBytes(bytes);
                    hashMap.put(result.getRef(), result);
                } catch (IOException e) {
                    Log.e(TAG, "Exception in snapshot", e);
                }
                cursor.moveToNext();
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "Exception in snapshot", e);
            mMetrics.recordCounterMetric(MBMetrics.DiskSnapshotIllegalStateException);
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return hashMap;
    }

    /**
     * The index constants must match the column order in ALL_COLUMNS; ALL_COLUMNS_NO_DATA shares
     * its first four positions, so the ref and expiration indexes also work on trim's cursor.
     */
    private static class SQLiteHelper extends SQLiteOpenHelper {

        /**
         * Any change to this number, up or down, drops and recreates the table, discarding every
         * cached row.
         */
        private static final int DATABASE_VERSION = 18;
        private static final String TABLE_CACHE = "cache";
        private static final String COLUMN_ID = "_id";
        private static final String COLUMN_EXPIRATION = "expiration";
        private static final String COLUMN_REF = "ref";
        private static final String COLUMN_CREATION_DATE = "created";
        private static final String COLUMN_DATA = "data";
        private static final String[] ALL_COLUMNS = new String[] {
                COLUMN_ID, COLUMN_EXPIRATION, COLUMN_REF, COLUMN_CREATION_DATE, COLUMN_DATA
        };
        private static final String[] ALL_COLUMNS_NO_DATA = new String[] {
                COLUMN_ID, COLUMN_EXPIRATION, COLUMN_REF, COLUMN_CREATION_DATE
        };
        /**
         * Expiration is epoch milliseconds; created defaults to the current UTC timestamp on each
         * insert, which trim and removeAllStoredBefore rely on.
         */
        private static final String DATABASE_CREATE = "create table "
                + TABLE_CACHE
                + "("
                + COLUMN_ID + " integer primary key,"
                + COLUMN_EXPIRATION + " bigint, "
                + COLUMN_REF + " string not null, "
                + COLUMN_CREATION_DATE + " datetime default current_timestamp, "
                + COLUMN_DATA + " blob not null);";

        private static final int COLUMN_ID_INDEX = 0;
        private static final int COLUMN_EXPIRATION_INDEX = 1;
        private static final int COLUMN_REF_INDEX = 2;
        private static final int COLUMN_CREATION_DATE_INDEX = 3;
        private static final int COLUMN_DATA_INDEX = 4;

        public SQLiteHelper(Context context, String name) {
            super(context, name, null, DATABASE_VERSION);
            // Set in the constructor so write-ahead logging is in force from the first open.
            setWriteAheadLoggingEnabled(true);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(DATABASE_CREATE);
        }

        /**
         * Cached data can be refetched, so both directions simply drop the table and rebuild it
         * through onCreate.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " +
                    oldVersion + " to " + newVersion + ", which will destroy all old data");
            db.execSQL("drop table if exists " + TABLE_CACHE);
            onCreate(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Downgrading database from version " +
                    oldVersion + " to " + newVersion + ", which will destroy all old data");
            db.execSQL("drop table if exists " + TABLE_CACHE);
            onCreate(db);
        }
    }
}

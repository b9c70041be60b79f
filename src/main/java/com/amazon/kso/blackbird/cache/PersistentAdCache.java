/*
 * Keeps ads in a SQLite table, one row per ad, with the ad serialized to JSON by
 * BlackbirdJsonProcessor plus the expiration, placement name, role priority and used flag kept as
 * columns for querying. The constructor opens the database at once, and all methods share that
 * single handle until cleanup closes it. A put batch replaces older rows for the same placement
 * and role, getAd returns the lowest-priority-number live unused row for the current account, and
 * markUsed flags a row by the cache id that put or getAd assigned.
 */
package com.amazon.kso.blackbird.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.amazon.kso.blackbird.account.AmazonAccountInfo;
import com.amazon.kso.blackbird.account.AmazonAccountManager;
import com.amazon.kso.blackbird.json.BlackbirdJsonProcessor;
import com.amazon.kso.blackbird.service.AdRole;
import com.amazon.kso.blackbird.service.BlackbirdAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class PersistentAdCache implements IAdCache {
    private static final boolean ENABLE_DEBUGGING = false;
    private static final String TAG = PersistentAdCache.class.getSimpleName();
    private static final String DATABASE_NAME = "blackbird.db";

    /**
     * Opened writable in the constructor and shared by every method; closed only by cleanup.
     */
    private final SQLiteDatabase mDatabase;

    private final AmazonAccountManager mAccountManager;
    private final Context mContext;

    private static class SQLiteHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 2;
        private static final String TABLE_CACHE = "cache";

        private static final String COLUMN_ID = "_id";
        /**
         * Each *_INDEX constant must match the position of its column in ALL_COLUMNS, because
         * getObjectFromCursor reads cursor columns by index.
         */
        private static final int COLUMN_ID_INDEX = 0;

        private static final String COLUMN_EXPIRATION = "expiration";
        private static final int COLUMN_EXPIRATION_INDEX = 1;

        private static final String COLUMN_PLACEMENT_NAME = "placementName";
        private static final int COLUMN_PLACEMENT_NAME_INDEX = 2;
        
        private static final String COLUMN_AD_ROLE_PRIORITY = "adRolePriority";
        private static final int COLUMN_AD_ROLE_PRIORITY_INDEX = 3;

        private static final String COLUMN_DATA = "data";
        private static final int COLUMN_DATA_INDEX = 4;

        private static final String COLUMN_AD_USED = "used";
        private static final int COLUMN_USED_INDEX = 5;

        private static final String[] ALL_COLUMNS = new String[] { COLUMN_ID, COLUMN_EXPIRATION,
                COLUMN_PLACEMENT_NAME, COLUMN_AD_ROLE_PRIORITY, COLUMN_DATA, COLUMN_AD_USED };

        /**
         * The used column defaults to 0, and the queries below compare it with '0' or '1'.
         */
        private static final String DATABASE_CREATE = "create table " + TABLE_CACHE + "(" + COLUMN_ID
                + " integer primary key," + COLUMN_EXPIRATION + " bigint, " + COLUMN_PLACEMENT_NAME + " string"
                + " not null, " + COLUMN_AD_ROLE_PRIORITY + " integer not null, " + COLUMN_DATA + " blob"
                + " not null, " + COLUMN_AD_USED + " integer not null default 0);";

        /**
         * Simple constructor
         * 
         * @param context
         *            Context to use
         * @param name
         *            The database name
         */
        public SQLiteHelper(Context context, String name) {
            super(context, name, null, DATABASE_VERSION);
            // Write-ahead logging is enabled before any database is opened, since
            // getWritableDatabase in the constructor is the first open.
            setWriteAheadLoggingEnabled(true);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion
                    + ", which will destroy all old data");
            // Any change in version, up or down, drops the table and recreates it empty, so cached
            // ads do not survive a schema change.
            db.execSQL("drop table if exists " + TABLE_CACHE);
            onCreate(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Downgrading database from version " + oldVersion + " to " + newVersion
                    + ", which will destroy all old data");
            db.execSQL("drop table if exists " + TABLE_CACHE);
            onCreate(db);
        }
    }

    /**
     * Constructor to instantiate a cache object
     * 
     * @param context
     *            The context in which to bind the cache
     */
    public PersistentAdCache(Context context, AmazonAccountManager amazonAccountManager) {
        mContext = context;
        SQLiteHelper dbHelper = new SQLiteHelper(context, DATABASE_NAME);
        // Opening here runs onCreate, onUpgrade or onDowngrade as needed, so constructing this
        // cache can fail with a SQLite exception.
        mDatabase = dbHelper.getWritableDatabase();
        mAccountManager = amazonAccountManager;
    }

    @Override
    public BlackbirdAd getAd(String placementName, AmazonAccountInfo accountInfo) {
        // Rows carry no account column, so ads are only served when the caller's account equals
        // the one the account manager currently reports.
        if (!accountInfo.equals(mAccountManager.getAmazonAccountInfo())) {
            Log.w(TAG, "Attempted to get ad from the persistent cache but the account info did not match");
            return null;
        }

        System.nanoTime();

        BlackbirdAd ad = null;
        Cursor cursor = null;
        try {
            // Selects unexpired, unused rows for the placement, sorted by role priority ascending,
            // so the smallest priority number is tried first.
            cursor = mDatabase.query(SQLiteHelper.TABLE_CACHE, SQLiteHelper.ALL_COLUMNS,
                    SQLiteHelper.COLUMN_PLACEMENT_NAME + " = ? AND "
                            + SQLiteHelper.COLUMN_EXPIRATION + " > " + System.currentTimeMillis() + " AND "
                            + SQLiteHelper.COLUMN_AD_USED + " = '0'", new String[] { String.valueOf(placementName) },
                    null, null, SQLiteHelper.COLUMN_AD_ROLE_PRIORITY);

            // A row whose data fails to deserialize yields null and the loop moves on to the next
            // row; if every row fails, or none matched, null is returned.
            while (cursor.moveToNext()) {
                ad = getObjectFromCursor(cursor);

                // Break out of the loop once we find a valid ad
                if (ad != null) {
                    break;
                }
            }

            return ad;
        } catch (IllegalStateException e) {
            Log.e(TAG, "IllegalStateException in get " + e.toString());
            return null;
        } catch (IOException e) {
            Log.e(TAG, "IOException in get " + e.toString());
            return null;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    @Override
    public List<BlackbirdAd> getUsedAndExpiredAds(long offset) {
        Cursor cursor = null;
        try {
            List<BlackbirdAd> adList = new ArrayList<BlackbirdAd>();
            // The offset is added to the current time, so an offset of 60000 also selects ads that
            // will expire within the next minute.
            long expiredTimeStamp = System.currentTimeMillis() + offset;
            // Matches rows that are expired by that timestamp or flagged used, across all
            // placements and accounts.
            cursor = mDatabase.query(SQLiteHelper.TABLE_CACHE, SQLiteHelper.ALL_COLUMNS, SQLiteHelper.COLUMN_EXPIRATION
                    + " <= " + expiredTimeStamp + " OR " + SQLiteHelper.COLUMN_AD_USED + " = '1'", null, null,
                    null, null);

            while (cursor.moveToNext()) {
                BlackbirdAd ad = getObjectFromCursor(cursor);

                if (ad != null) {
                    adList.add(ad);
                }
            }

            return adList;
        } catch (IllegalStateException e) {
            Log.e(TAG, "IllegalStateException in getUsedAndExpiredAds " + e.toString());
            return Collections.<BlackbirdAd> emptyList();
        } catch (IOException e) {
            Log.e(TAG, "IOException in getUsedAndExpiredAds " + e.toString());
            return Collections.<BlackbirdAd> emptyList();
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    @Override
    public void put(List<? extends BlackbirdAd> ads) {
        // A null or empty list is rejected before any transaction is opened.
        if (ads == null || ads.isEmpty()) {
            Log.e(TAG, "No ads to write to DB");
            return;
        }

        System.nanoTime();

        // All deletes and inserts for the batch share one transaction; if anything throws before
        // setTransactionSuccessful, endTransaction rolls back the whole batch.
        mDatabase.beginTransactionNonExclusive();
        try {
            // For each ad, used rows for its placement are deleted, then any row with the same
            // placement and role priority, then the ad is inserted. If one batch holds two ads
            // with the same placement and role, only the later one remains.
            for (int i = 0; i < ads.size(); i++) {
                BlackbirdAd ad = ads.get(i);
                // Drop used ads for this placement
                removeUsed(ad);

                // Cache a live ad
                remove(ad.getPlacementName(), ad.getAdRole());
                // Calls the private single-ad overload, which also stores the new row id on the
                // ad.
                put(ad);
            }

            mDatabase.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction is always ended, whether it is committed or
            // rolled back.
            tryEndTransaction();
        }
    }

    @Override
    public void markUsed(BlackbirdAd ad) {
        ContentValues values = new ContentValues(1);
        // The boolean is stored as 1, which is the value getUsedAndExpiredAds and removeUsed look
        // for.
        values.put(SQLiteHelper.COLUMN_AD_USED, true);

        // Matches on the cache id set by put or getObjectFromCursor, so an ad that never went
        // through this cache matches no row.
        mDatabase.update(SQLiteHelper.TABLE_CACHE, values, SQLiteHelper.COLUMN_ID + " = '" + ad.getCacheId() + "'",
                null);
    }

    @Override
    public void clear() {
        Log.i(TAG, "Clearing Persistent Ad Cache");
        // Deletes every row but keeps the table and the open database.
        mDatabase.delete(SQLiteHelper.TABLE_CACHE, null, null);
    }
    
    @Override
    public void cleanup() {
        // Closes the shared handle, so this should be the last call made on the instance.
        mDatabase.close();
    }

    /**
     * Deletes the cache database
     */
    public void deleteCache() {
        // Removes the database file by name through the Context.
        mContext.deleteDatabase(DATABASE_NAME);
    }

    /**
     * Get the number of entries in the persistent database
     */
    public long getSize() {
        // Counts every row, including used and expired ones.
        return DatabaseUtils.queryNumEntries(mDatabase, SQLiteHelper.TABLE_CACHE);
    }

    /**
     * Put an ad into the DB
     * 
     * @param ad
     *            Ad data to store
     */
    private void put(BlackbirdAd ad) {
        System.nanoTime();

        // A skipped ad leaves any rows already deleted for its placement in the batch unreplaced.
        if (ad == null || ad.getPlacementName() == null) {
            Log.e(TAG, "Attempted to write null ad or ad with no placement info to DB");
            return;
        }

        try {
            ContentValues values = new ContentValues(4);
            values.put(SQLiteHelper.COLUMN_EXPIRATION, ad.getExpirationTime());
            values.put(SQLiteHelper.COLUMN_AD_ROLE_PRIORITY, ad.getAdRole().getPriority());
            values.put(SQLiteHelper.COLUMN_PLACEMENT_NAME, ad.getPlacementName());
            values.put(SQLiteHelper.COLUMN_AD_USED, false);

            // The JSON bytes are what getObjectFromCursor deserializes later; an IOException here
            // skips the insert and is only logged.
            byte[] jsonObj = BlackbirdJsonProcessor.writeJson(ad);

            values.put(SQLiteHelper.COLUMN_DATA, jsonObj);
            long insertId = mDatabase.insert(SQLiteHelper.TABLE_CACHE, null, values);
            // SQLiteDatabase.insert returns -1 on failure, and that value would then become the
            // ad's cache id.
            ad.setCacheId(insertId);
        } catch (IOException e) {
            Log.e(TAG, "IOException in put " + e.toString());
        }
    }

    /**
     * Removes the ads with the given placement name and ad role
     * 
     * @param placementName
     *            The placement name of the objects to remove
     * @param adRole
     *            The ad role of the objects to remove
     */
    private void remove(String placementName, AdRole adRole) {
        // Role priority is the value that identifies the role in the table, so this removes the
        // row or rows holding the same slot as the incoming ad.
        mDatabase.delete(SQLiteHelper.TABLE_CACHE, SQLiteHelper.COLUMN_PLACEMENT_NAME + " = ? AND "
                + SQLiteHelper.COLUMN_AD_ROLE_PRIORITY + " = '" + adRole.getPriority() + "'",
                new String[] { String.valueOf(placementName) });
    }

    private void removeUsed(BlackbirdAd ad) {
        // Only used rows are deleted, so unused rows for other roles of the placement stay.
        mDatabase.delete(SQLiteHelper.TABLE_CACHE, SQLiteHelper.COLUMN_PLACEMENT_NAME + " = ? AND "
                + SQLiteHelper.COLUMN_AD_USED + " = '1'", new String[] { String.valueOf(ad.getPlacementName()) });
    }

    /**
     * Gets an ad object from the cursor
     * 
     * @param cursor
     *            The cursor pointing to a valid ad
     * @return The deserialized object
     * @throws IOException
     * @throws IllegalStateException
     */
    private BlackbirdAd getObjectFromCursor(Cursor cursor) throws IOException, IllegalStateException {
        byte[] encodedObject = cursor.getBlob(SQLiteHelper.COLUMN_DATA_INDEX);

        long cacheId = cursor.getLong(SQLiteHelper.COLUMN_ID_INDEX);
        BlackbirdAd ad = null;

        try {
            // A deserialization IOException is logged and null is returned, which lets callers
            // skip the row; the cache id ties the ad back to its row for markUsed.
            ad = BlackbirdJsonProcessor.deseralizeAd(encodedObject);
            ad.setCacheId(cacheId);
        } catch (IOException e) {
            Log.e(TAG, "Exception in getObjectFromCursor " + e.toString());
        }

        return ad;
    }

    private void tryEndTransaction() {
        try {
            // endTransaction commits only if setTransactionSuccessful was called. A
            // SQLiteException from it is logged instead of thrown, so it does not propagate out of
            // put's finally block.
            mDatabase.endTransaction();
        } catch (SQLiteException e) {
            Log.e(TAG, "SQLiteException ending transaction " + e.toString());
        }
    }
}

/*
 * Creates and configures the SQLite database that holds one sync_state row per producer, at schema
 * version 9. On any upgrade or downgrade other than 8 to 9, it reads the stored producer ids,
 * drops and recreates the table, then writes back a fresh state for each id. Known producers
 * therefore survive the change while their hashes are reset. Connections are set to write-ahead
 * logging with normal synchronous mode.
 */
package com.amazon.firecard.deviceagent.producer;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RebuildingDatabaseOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Opens/creates the Producer SQL database.
 */
public class ProducerDatabaseOpener extends RebuildingDatabaseOpenHelper {

    private static final String TAG = FireLog.getTag(ProducerDatabaseOpener.class);

    private final ProducersDao producers;

    public ProducerDatabaseOpener(Context context, ProducersDao producers) {
        super(context, "producer.db", null, 9);
        this.producers = producers;
    }

    private Set<String> getKnownProducers(SQLiteDatabase db) {
        List<ProducerSyncState> states = producers.getAllSyncStates(db);
        // An empty set here makes saveKnownProducers log and write nothing.
        if (states == null || states.isEmpty()) {
            return Collections.emptySet();
        }
        Set<String> producerIds = new HashSet<>(states.size());
        for (ProducerSyncState state : states) {
            producerIds.add(state.getProducerId());
        }
        return producerIds;
    }

    private void onVersionChange(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (FireLog.isLoggable(TAG, Log.INFO)) {
            FireLog.i(TAG, String.format(Locale.US,
                    "Producer database version changed from %d to %d", oldVersion, newVersion));
        }

        // Upgrading from version 8 to 9 keeps the tables intact.
        if(oldVersion==8 && newVersion==9){
            return;
        }

        try {
            // Ids must be read before the DROP, since the rows are gone afterwards. For example,
            // stored rows for ids a and b with hashes become two rows with null hashes, which
            // isFirstSync reports as true.
            final Set<String> knownProducers = getKnownProducers(db);
            db.execSQL("DROP TABLE IF EXISTS sync_state;");
            onCreate(db);
            saveKnownProducers(db, knownProducers);
        } catch (Exception e) {
            if (!handleDbRebuildWorthyException(e)) {
                // Rethrow unless the exception was handled by rebuilding the DB
                throw e;
            }
        }
    }

    private void saveKnownProducers(SQLiteDatabase db, Set<String> knownProducers) {
        if (knownProducers == null || knownProducers.isEmpty()) {
            if (FireLog.isLoggable(TAG, Log.DEBUG)) {
                FireLog.d(TAG, "No known Producers to remember.");
            }
            return;
        }

        List<ProducerSyncState> states = new ArrayList<>(knownProducers.size());
        for (String producerId : knownProducers) {
            // The single-argument constructor leaves both hashes null, so the old hashes are
            // deliberately not carried over.
            states.add(new ProducerSyncState(producerId));
        }

        if (FireLog.isLoggable(TAG, Log.INFO)) {
            FireLog.i(TAG, "Remembering known Producers: " + knownProducers);
        }
        // All states are written in one transaction through the shared compiled insert statement.
        producers.saveSyncStates(db, states);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {

        try (Cursor cursor = db.rawQuery("PRAGMA journal_mode = WAL", null)) {
            cursor.moveToFirst();
        }


        try (Cursor cursor = db.rawQuery("PRAGMA synchronous = NORMAL", null)) {
            cursor.moveToFirst();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onVersionChange call this again after its DROP. UNIQUE ON CONFLICT
        // REPLACE makes a later insert for the same producer_id overwrite the earlier row.
        db.execSQL("CREATE TABLE IF NOT EXISTS sync_state("
                + "producer_id TEXT NOT NULL UNIQUE ON CONFLICT REPLACE,"
                + "client_hash BLOB DEFAULT NULL,"
                + "server_hash BLOB DEFAULT NULL"
                + ");");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades and upgrades share one path, so a downgrade also resets hashes while keeping
        // producer ids.
        onVersionChange(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onVersionChange(db, oldVersion, newVersion);
    }
}

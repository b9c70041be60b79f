/*
 * Reconciles stored producer sync states with the producers that
 * ProducerUtils.getInstalledProducers reports. A stored producer whose package is no longer
 * installed loses all its cards through the content resolver, and its sync state is removed in one
 * batch delete. Installed producers with no stored state get a fresh one, saved in one batch. All
 * work runs inside syncPackages on the calling thread, behind the isSyncing flag.
 */
package com.amazon.firecard.deviceagent.service;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.amazon.firecard.cda.contract.UriHelper;
import com.amazon.firecard.deviceagent.producer.ProducerDatabaseOpener;
import com.amazon.firecard.deviceagent.producer.ProducerSyncState;
import com.amazon.firecard.deviceagent.producer.ProducerUtils;
import com.amazon.firecard.deviceagent.producer.ProducersDao;
import com.amazon.firecard.producer.contract.ProducerIdUtils;
import com.amazon.firecard.utility.FireLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Service that syncs registered package changes between the package manager and the Producers
 * table. New packages are added, removed packages have their Cards deleted and are removed from
 * the Producers table.
 * <p>
 * Concurrency model - a sync requested while another one is in progress is ignored.
 */
public class PackageSyncService {

    private static final String TAG = FireLog.getTag(PackageSyncService.class);

    private final String packageName;
    private final PackageManager packageManager;
    private final ContentResolver contentResolver;
    private final ProducerDatabaseOpener producerDbOpener;
    private final ProducersDao producers;

    // Set while a sync is running; further requests return immediately
    private boolean isSyncing = false;

    /**
     * Pulls the package name, package manager and content resolver from the Context and delegates
     * to the field-by-field constructor.
     */
    public PackageSyncService(
            Context context,
            ProducerDatabaseOpener producerDbOpener,
            ProducersDao producers) {
        this(context.getPackageName(), context.getPackageManager(), context.getContentResolver(),
                producerDbOpener, producers);
    }

    PackageSyncService(
            String packageName,
            PackageManager packageManager,
            ContentResolver contentResolver,
            ProducerDatabaseOpener producerDbOpener,
            ProducersDao producers) {
        this.packageName = packageName;
        this.packageManager = packageManager;
        this.contentResolver = contentResolver;
        this.producerDbOpener = producerDbOpener;
        this.producers = producers;
    }

    public void syncPackages() {
        // A call that finds the flag set returns without doing anything; the finally block clears
        // it, so an exception does not leave later syncs blocked.
        if (isSyncing) {
            return;
        }
        isSyncing = true;
        try {
        List<String> deadProducers = new ArrayList<>();
        List<ProducerSyncState> newStates = new ArrayList<>();

        Set<String> producersToTrack = ProducerUtils.getInstalledProducers(packageManager);
        SQLiteDatabase producersDatabase = producerDbOpener.getWritableDatabase();
        Iterable<ProducerSyncState> syncStates = producers.getAllSyncStates(producersDatabase);

        for (ProducerSyncState syncState : syncStates) {
            final String id = syncState.getProducerId();
            // Rows without an id are skipped: neither their cards nor their state are deleted.
            if (id == null) {
                // This can't be a producer, skip.
                continue;
            }
            // A producer is kept only if the package that ProducerIdUtils maps its id to is in the
            // installed set. Example: stored ids p and q with only p's package installed deletes
            // q's cards and sync state.
            if (!producersToTrack.contains(ProducerIdUtils.packageForProducer(id))) {
                final Uri producerUri = UriHelper.createUriForProducer(id);

                contentResolver.delete(producerUri, null, null);

                // Mark for deletion
                deadProducers.add(id);
            }
        }

        // Sync states are removed only after every card delete has been issued, in one call for
        // all dead producers.
        producers.deleteSyncStates(producersDatabase, deadProducers);

        // Entries of the installed set are used as producer ids; one with no stored state gets a
        // fresh ProducerSyncState, and existing states are left untouched.
        for (String producerId : producersToTrack) {
            if (producers.getSyncState(producersDatabase, producerId) == null) {
                newStates.add(new ProducerSyncState(producerId));
            }
        }

        // All new states are saved in a single call, which also runs when the list is empty.
        producers.saveSyncStates(producersDatabase, newStates);
        } finally {
            isSyncing = false;
        }
    }
}

/*
 * Keeps the producer sync-state table and each producer's cards in step with package add, removal
 * and update events. Each public handler opens a writable database and looks up the package's
 * stored ProducerSyncState. Depending on what it finds, it saves a new state and sends a
 * NEW_PRODUCER refresh, deletes the producer's cards and state, or sends a PKG_UPDATE refresh
 * while the state still needs sync. On any failure the handler marks packages unsynced on the
 * injected CardAgentSynchronizer so that a later package sync can repair the table.
 */
package com.amazon.firecard.deviceagent.session;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.util.Log;

import com.amazon.firecard.cda.contract.UriHelper;
import com.amazon.firecard.deviceagent.CardDeviceAgentBroadcaster;
import com.amazon.firecard.deviceagent.dagger.CdaAppComponentHolder;
import com.amazon.firecard.deviceagent.producer.ProducerDatabaseOpener;
import com.amazon.firecard.deviceagent.producer.ProducerSyncState;
import com.amazon.firecard.deviceagent.producer.ProducerUtils;
import com.amazon.firecard.deviceagent.producer.ProducersDao;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;

import javax.inject.Inject;

/**
 * Handles Package-related (addition, removal, update) state changes in external applications
 * (e.g. from an installer, a user uninstall, or from an upgrade of the external producer
 * application).
 */
public final class PackageEventHandler {

    private static final String TAG = FireLog.getTag(PackageEventHandler.class);

    /**
     * Set by field injection inside the constructor rather than passed in; the catch blocks of
     * every handler call it, so it must be set before any handler runs.
     */
    @Inject
    CardAgentSynchronizer synchronizer;

    private final ProducerDatabaseOpener dbOpenHelper;

    private final ProducersDao producers;

    private final CardDeviceAgentBroadcaster broadcaster;

    private final Context context;

    /**
     * Constructor.
     * @param context  Android app context.
     * @param dbOpenHelper  Used to open up the DB.
     * @param producers  Producer DAO for reading/writing producer sync state.
     * @param broadcaster  Broadcaster used for sending out necessary communications.
     */
    public PackageEventHandler(final Context context,
                               final ProducerDatabaseOpener dbOpenHelper,
                               final ProducersDao producers,
                               final CardDeviceAgentBroadcaster broadcaster) {
        this.dbOpenHelper = dbOpenHelper;
        this.producers = producers;
        this.broadcaster = broadcaster;
        this.context = context;
        // Injection runs after the final fields are assigned and before the constructor returns,
        // so synchronizer is in place for any handler called on this object.
        CdaAppComponentHolder.getAppComponent().inject(this);
    }

    /**
     * Deletes the cards through the content resolver first and the sync row second; if the card
     * delete throws, the row stays and a later removal or update still finds the producer.
     */
    private void deleteProducer(final SQLiteDatabase db, final String producerId) {
        if (FireLog.isLoggable(TAG, Log.INFO)) {
            FireLog.i(TAG, "Producer removed " + producerId);
        }
        final Uri allCards = UriHelper.createUriForProducer(producerId);
        context.getContentResolver().delete(allCards, null, null);
        producers.deleteSyncState(db, producerId);
    }

    /**
     * Acts only on packages that ProducerUtils reports as producers and only when no sync state is
     * stored, so a repeated add of a known producer sends no second refresh.
     */
    private void handlePotentialNewProducer(final SQLiteDatabase db,
                                            final PackageManager packageManager,
                                            final String packageName) {
        if (!ProducerUtils.isProducer(packageName, packageManager)) {
            return;
        }

        final ProducerSyncState existingState = producers.getSyncState(db, packageName);
        if (existingState == null) {
            if (FireLog.isLoggable(TAG, Log.INFO)) {
                FireLog.i(TAG, "Refresh new producer " + packageName);
            }
            // The new state is saved before the refresh is sent, so the producer is recorded even
            // if the refresh call throws.
            producers.saveSyncState(db, new ProducerSyncState(packageName));
            ProducerUtils.refreshProducer(context, packageName, broadcaster, "NEW_PRODUCER");
        }
    }

    public void handlePackageAdd(final PackageManager packageManager, final String packageName) {
        if (FireLog.isLoggable(TAG, Log.INFO)) {
            FireLog.i(TAG, "Attempting to add package: " + RuntimeUtils.obscure(packageName));
        }
        try {
            final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            handlePotentialNewProducer(db, packageManager, packageName);
        } catch (final SQLiteDiskIOException | SQLiteFullException sqe) {
            synchronizer.markPackagesUnsynced();
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Package add failed.", sqe);
            }
        } catch (final Exception e) {
            synchronizer.markPackagesUnsynced();
            // When handleDbRebuildWorthyException returns false, the error goes to warnOrDie; when
            // it returns true, the error is only logged.
            if (!dbOpenHelper.handleDbRebuildWorthyException(e)) {
                RuntimeUtils.warnOrDie(TAG, "Package add failed.", e);
            } else if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Package add failed.", e);
            }
        }
    }

    public void handlePackageRemoval(final String packageName) {
        if (FireLog.isLoggable(TAG, Log.INFO)) {
            FireLog.i(TAG, "Attempting to remove package: " + RuntimeUtils.obscure(packageName));
        }
        try {
            final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            // A package with no stored sync state is not treated as a producer, so nothing is
            // deleted for it.
            final ProducerSyncState syncState = producers.getSyncState(db, packageName);
            if (syncState != null) {
                deleteProducer(db, syncState.getProducerId());
            }
        } catch (final SQLiteDiskIOException | SQLiteFullException sqe) {
            synchronizer.markPackagesUnsynced();
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Package removal failed.", sqe);
            }
        } catch (final Exception e) {
            synchronizer.markPackagesUnsynced();
            if (!dbOpenHelper.handleDbRebuildWorthyException(e)) {
                RuntimeUtils.warnOrDie(TAG, "Package removal failed.", e);
            } else if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Package removal failed.", e);
            }
        }
    }

    public void handlePackageUpdate(final PackageManager packageManager, final String packageName) {
        if (FireLog.isLoggable(TAG, Log.INFO)) {
            FireLog.i(TAG, "Attempting to update package: " + RuntimeUtils.obscure(packageName));
        }
        try {
            final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            final ProducerSyncState existingState = producers.getSyncState(db, packageName);
            // Three cases: no stored state means a possible new producer; a stored state for a
            // package that is no longer a producer is deleted; a producer that still needs sync
            // gets a refresh. An up-to-date producer gets nothing.
            if (existingState == null) {
                handlePotentialNewProducer(db, packageManager, packageName);
            } else if (!ProducerUtils.isProducer(packageName, packageManager)) {
                // Passes packageName as the producer id, the same key used for the lookup above.
                deleteProducer(db, packageName);
            } else if (existingState.needsSync()) {
                ProducerUtils.refreshProducer(context, existingState.getProducerId(), broadcaster, "PKG_UPDATE");
            }
        } catch (final SQLiteDiskIOException | SQLiteFullException sqe) {
            synchronizer.markPackagesUnsynced();
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Package update failed.", sqe);
            }
        } catch (final Exception e) {
            synchronizer.markPackagesUnsynced();
            if (!dbOpenHelper.handleDbRebuildWorthyException(e)) {
                RuntimeUtils.warnOrDie(TAG, "Package update failed.", e);
            } else if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Package update failed.", e);
            }
        }
    }

}

package com.amazon.firecard.deviceagent.service;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.firecard.deviceagent.CardDeviceAgentBroadcaster;
import com.amazon.firecard.deviceagent.producer.ProducerDatabaseOpener;
import com.amazon.firecard.deviceagent.producer.ProducerSyncState;
import com.amazon.firecard.deviceagent.producer.ProducerUtils;
import com.amazon.firecard.deviceagent.producer.ProducersDao;
import com.amazon.firecard.producer.contract.CardProducerCallback;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.metrics.MetricsManager;
import com.amazon.firecard.utility.service.DefaultServiceBinder;
import com.amazon.firecard.utility.service.ServiceBinder;
import com.amazon.firecard.utility.service.ServiceCall;
import com.amazon.firecard.utility.service.ServiceConnector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Provides a public method to refresh producers.  Handles all behavior that should happen for
 * short-lived services (e.g. find out-of-sync producers and refresh them).
 */
public class ProducerRefreshService {

    private static final String TAG = FireLog.getTag(ProducerRefreshService.class);

    private static final ServiceBinder DEFAULT_SERVICE_BINDER = new DefaultServiceBinder();

    /**
     * Turns the bound IBinder into the producer's callback interface; every ServiceConnector built
     * here shares this factory.
     */
    private static final ServiceConnector.ServiceFactory<CardProducerCallback> CALLBACK_FACTORY
            = new ServiceConnector.ServiceFactory<CardProducerCallback>() {
        @Override
        public CardProducerCallback getService(final IBinder binder) {
            return CardProducerCallback.Stub.asInterface(binder);
        }
    };

    private final ProducerDatabaseOpener dbOpenHelper;

    private final ProducersDao producers;

    private final CardDeviceAgentBroadcaster broadcaster;

    private final MetricsManager metricsManager;

    /**
     * Constructor.
     * @param dbOpenHelper  SQLite helper for opening up the DB.
     * @param producers  DAO for producer state.
     * @param broadcaster  Broadcaster to talk with CDA.
     * @param metricsManager  Used for reporting metrics
     */
    public ProducerRefreshService(final ProducerDatabaseOpener dbOpenHelper,
                                  final ProducersDao producers,
                                  final CardDeviceAgentBroadcaster broadcaster,
                                  final MetricsManager metricsManager) {
        this.dbOpenHelper = dbOpenHelper;
        this.producers = producers;
        this.broadcaster = broadcaster;
        this.metricsManager = metricsManager;
    }

    /**
     * Targets a fixed service class inside the producer's own package, so the producer id is used
     * as the package name to bind to.
     */
    private static Intent getCallbackIntent(String producer) {
        return new Intent().setClassName(producer,
                "com.amazon.firecard.producer.ProducerCallbackService");
    }

    /**
     * Refresh all producers that haven't yet reported hashes or have reported incorrect hashes.
     * @param context  Android context.
     * @param expectedHashes  Map of package name -> expected hash(es) value.
     * @param forced  Set of package names for which we're forcing refresh
     *                even if they otherwise have up-to-date hashes
     * @param suppressRefresh  True if no refreshes should be issued to out-of-sync producers
     * @param resetAllServerHashes  Resets all producers' server hashes to null.
     * @param appOnCreated  True if all known producers should be examined, not only those
     *                      in expectedHashes
     */
    public void refreshProducers(final Context context, final Map expectedHashes,
                                 final Set forced, final boolean suppressRefresh,
                                 final boolean resetAllServerHashes,
                                 final boolean appOnCreated) {
        if (FireLog.isLoggable(TAG, Log.INFO)) {
            FireLog.i(TAG, "Performing Producer refresh.");
        }

        // Collects only the states changed in the loop below; they are written back in a single
        // call at the end.
        final Set<ProducerSyncState> updated = new HashSet<>();
        final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        int numProducersLostSync = 0;
        // On app creation every stored producer is examined. Otherwise only the keys of
        // expectedHashes are examined, and keys with no stored state are dropped.
        final List<ProducerSyncState> syncStates = appOnCreated
                ? producers.getAllSyncStates(db)
                : getCurrentSyncStates(expectedHashes.keySet(), db);
        for (final ProducerSyncState state : syncStates) {
            final String producerId = state.getProducerId();
            // The server hash is cleared before needsSync() is checked below, so a forced or reset
            // producer is judged on the cleared state.
            if (resetAllServerHashes
                    || (forced != null && forced.contains(producerId))) {
                state.setServerHash((byte[]) null);
                updated.add(state);
            }

            // Uses containsKey, so a key mapped to null stores a null client hash. A failed
            // getProducerSyncHash lookup produces exactly that.
            if (expectedHashes.containsKey(producerId)) {
                state.setClientHash((byte[]) expectedHashes.get(producerId));
                updated.add(state);
            }

            // With suppressRefresh, the hash changes above are still saved; only the refresh call
            // and the waiting mark are skipped.
            if (state.needsSync() && !suppressRefresh) {
                if (FireLog.isLoggable(TAG, Log.INFO)) {
                    FireLog.i(TAG, "Producer out of sync (" + state + ")."
                            + " Issuing refresh.");
                }
                // The reason is read before setWaitingForSync() changes the state.
                final String reason = (state.isFirstSync() ? "FIRST_SYNC"
                        : "OUT_OF_SYNC");
                ProducerUtils.refreshProducer(context, producerId, broadcaster, reason);
                state.setWaitingForSync();
                updated.add(state);
                numProducersLostSync++;
            }
        }

        // Reported only when at least one refresh was issued, so suppressed or fully synced runs
        // send no metric.
        if (numProducersLostSync > 0) {
            metricsManager.report("COMPONENT_CDA",
                    "PRODUCER_SYNC_LOST",
                    numProducersLostSync);
        }

        // Saved only after every refresh has been issued. If any refresh call throws, none of this
        // run's state changes are persisted.
        producers.saveSyncStates(db, new ArrayList<>(updated));
    }

    /**
     * Refresh all producers that haven't yet reported hashes.
     * @param context  Android context.
     * @param suppressRefresh  True if no refreshes should be issued to out-of-sync producers.
     * @param resetAllHashes  True if all producers' server hashes are reset to null.
     * @param appOnCreated  True if all known producers should be examined.
     */
    public void refreshProducers(final Context context, final boolean suppressRefresh,
                                 final boolean resetAllHashes, final boolean appOnCreated) {
        // With appOnCreated false, this examines no producers, because the producer list comes
        // from the empty map. resetAllHashes then has nothing to act on.
        refreshProducers(context, Collections.emptyMap(), Collections.emptySet(),
                suppressRefresh, resetAllHashes, appOnCreated);
    }

    /**
     * Return the current sync states for producers.
     * @param producersToLookFor  Producers you're particularly interested in.
     * @param db  Writable DB
     * @return Current sync states for producers you're interested in.
     */
    private List<ProducerSyncState> getCurrentSyncStates(final Set<String> producersToLookFor,
                                                         final SQLiteDatabase db) {
        // Sized for the requested names; producers without stored state leave the list shorter.
        final List<ProducerSyncState> syncStates =
                new ArrayList<ProducerSyncState>(producersToLookFor.size());
        for (final String packageName : producersToLookFor) {
            final ProducerSyncState currentSyncState = producers.getSyncState(db, packageName);
            if (currentSyncState != null) {
                syncStates.add(currentSyncState);
            }
        }
        return syncStates;
    }

    /**
     * Get the sync hash of a particular producer.  Can be a blocking call.
     * @param context  Android context.
     * @param producer  Producer whose hash is being queried.
     * @return the sync hash of the producer, or null on error.
     */
    public byte[] getProducerSyncHash(final Context context, final String producer) {
        final ServiceCall<CardProducerCallback, byte[]> getHash = new ServiceCall<CardProducerCallback, byte[]>() {
            @Override
            public byte[] execute(final CardProducerCallback callback) throws RemoteException {
                return callback.getSyncHash();
            }
        };
        // BIND_AUTO_CREATE starts the producer's callback service if it is not running. The call
        // blocks until it answers or fails.
        final ServiceConnector<CardProducerCallback, byte[]> impl = new ServiceConnector<>(
                context, getCallbackIntent(producer),
                Context.BIND_AUTO_CREATE, false, DEFAULT_SERVICE_BINDER, CALLBACK_FACTORY);
        final ServiceCall.Result<byte[]> result = impl.execute(getHash);

        // Any binding or remote error becomes null. Callers cannot tell this apart from a producer
        // that returned a null hash.
        if (result.error != null) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Error getting sync hash from " + producer, result.error);
            }
            return null;
        }

        return result.value;
    }

}

package com.amazon.firecard.deviceagent.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import com.amazon.firecard.deviceagent.producer.ProducerDatabaseOpener;
import com.amazon.firecard.deviceagent.service.PackageSyncService;
import com.amazon.firecard.deviceagent.service.ProducerRefreshService;
import com.amazon.firecard.deviceagent.utils.PreferenceUtils;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;
import com.amazon.firecard.utility.SyncUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Handles synchronization of packages and producers with CardDeviceAgent.
 */
public class CardAgentSynchronizer {

    private static final String TAG = FireLog.getTag(CardAgentSynchronizer.class);
    /**
     * Preferences key for the set of producers with queued background work. It survives a process
     * restart.
     */
    private static final String STALE_PRODUCERS_KEY =
            CardAgentSynchronizer.class.getSimpleName() + ".staleProducers";

    private final Context appContext;

    private final ProducerDatabaseOpener producerDbOpener;

    private final PackageSyncService syncService;

    private final ProducerRefreshService refreshService;

    private final SharedPreferences preferences;

    /**
     * Lock object for guarding against concurrent package -> producer synchronizes.
     */
    private final String packageSyncSync = "packageSyncSync";

    /**
     * Lock object for guarding against concurrent producer refreshes.
     */
    private final String producerRefreshSync = "producerRefreshSync";

    /**
     * Maps producer id to its count of queued background work. The counts exist only in memory;
     * the key set is mirrored to STALE_PRODUCERS_KEY.
     */
    private final DefaultHashMap pendingTasks = new DefaultHashMap();

    /**
     * Producers whose background work started and has not finished. They are passed as the forced
     * set, so their server hashes are cleared on the next refresh.
     */
    private final Set startedTasks = new HashSet();

    private boolean packagesSynced = false;

    /**
     * True if Application.onCreate has been called at least once.
     */
    private boolean appHasBeenCreated;

    /**
     * Timestamp of our last producer refresh, in uptimeMillis.  Used to throttle producer
     * refreshes.
     */
    private long lastRefreshTimeMs;

    /**
     * Constructor.
     */
    public CardAgentSynchronizer(final Context appContext,
                                 final ProducerDatabaseOpener producerDatabaseOpener,
                                 final PackageSyncService syncService,
                                 final ProducerRefreshService refreshService) {
        // Keeps the application context, so the held context and the receiver are not tied to a
        // shorter-lived component.
        this.appContext = appContext.getApplicationContext();
        this.producerDbOpener = producerDatabaseOpener;
        this.syncService = syncService;
        this.refreshService = refreshService;
        this.preferences = this.appContext.getSharedPreferences("CDA_PREFERENCES",
                Context.MODE_PRIVATE);
        // Producers left stale by an earlier process are seeded as started, so the next refresh
        // forces them.
        startedTasks.addAll(preferences.getStringSet(STALE_PRODUCERS_KEY, Collections.emptySet()));
        // Retries package sync and producer refresh once storage is reported OK after disk-full
        // failures.
        this.appContext.registerReceiver(diskSpaceAvailabilityReceiver,
                new IntentFilter(Intent.ACTION_DEVICE_STORAGE_OK));
    }

    /**
     * Only logs. Callers return false and leave their state as is, so the storage-OK receiver can
     * retry later.
     */
    private void handlePossibleFullDiskException(final String context, final Exception e) {
        if (FireLog.isLoggable(TAG, Log.ERROR)) {
            FireLog.e(TAG, "Disk I/O exception (disk full?) during " + context, e);
        }
    }

    /**
     * To be called on state-changing events, persisting the new state and triggering refreshes
     * and syncs as needed.
     *
     * @param expectedHashes  Map of <producer, expected hash> pairs to be stored atomically
     *                        with any necessary refreshes.
     * @param throttle        If true, producer refreshes may be throttled.
     * @param suppressRefresh If true, no refreshes are issued to out-of-sync producers.
     * @param resetSyncState  If true, all producers' server hashes are reset.
     * @param appOnCreated    If true, Application onCreate has occurred.
     * @return True if the state has been fully persisted, false if not.
     */
    private boolean refreshIfNeeded(final Map expectedHashes, final boolean throttle,
                                    final boolean suppressRefresh, final boolean resetSyncState,
                                    final boolean appOnCreated) {
        if (FireLog.isLoggable(TAG, Log.VERBOSE)) {
            FireLog.v(TAG, "refreshIfNeeded()");
        }

        // startedTasks, pendingTasks, lastRefreshTimeMs and appHasBeenCreated are only touched
        // while holding this lock.
        synchronized (producerRefreshSync) {
            // Sticky: after any call with appOnCreated, every later refresh examines all stored
            // producers.
            appHasBeenCreated |= appOnCreated;
            final Map expected = (expectedHashes != null) ? expectedHashes : Collections.emptyMap();
            final Map updatedExpected;
            Set<String> producers = null;
            // Each stale producer is asked for its current hash. This is a blocking bind per
            // producer while the lock is held, and a failed query stores null.
            if (appOnCreated) {
                producers = preferences.getStringSet(STALE_PRODUCERS_KEY, Collections.emptySet());
                if (!producers.isEmpty()) {
                    updatedExpected = new HashMap<>(expected);
                    for (String producer : producers) {
                        updatedExpected.put(producer,
                                refreshService.getProducerSyncHash(appContext, producer));
                    }
                } else {
                    updatedExpected = expected;
                }
            } else {
                updatedExpected = expected;
            }

            // TODO - Should probably also check for out of sync state before proceeding
            // Thing is, sync state is stored in the DB, so we'd also have to have the DB test folded
            // into the condition check.  Need to do that at some point as well.
            if (startedTasks.isEmpty() && updatedExpected.isEmpty() && !appOnCreated) {
                if (FireLog.isLoggable(TAG, Log.VERBOSE)) {
                    FireLog.v(TAG, "Refresh not needed: "
                            + "no started tasks, no expected hashes, not app onCreate.");
                }
                // Nothing started, no hashes to store and not app creation: counts as fully
                // persisted.
                return true;
            }

            // Uses uptime, so wall-clock changes have no effect. Example: last refresh at 100000
            // ms and a call at 130000 ms gives 30000 < 60000, so it is throttled and returns
            // false. Because the field starts at 0, throttled calls are also refused during the
            // first 60 s of uptime.
            if (throttle && SystemClock.uptimeMillis() - lastRefreshTimeMs < 60000) {
                if (FireLog.isLoggable(TAG, Log.INFO)) {
                    FireLog.i(TAG, "Throttling producer refresh");
                }
                return false;
            }

            if (FireLog.isLoggable(TAG, Log.VERBOSE)) {
                FireLog.v(TAG, "Performing refresh.");
            }

            try {
                // Stamped before the attempt, so a failed refresh also starts a new throttle
                // window.
                lastRefreshTimeMs = SystemClock.uptimeMillis();
                // The reset path passes neither updatedExpected nor startedTasks, yet both are
                // still cleared below after success.
                if (resetSyncState) {
                    refreshService.refreshProducers(appContext, suppressRefresh, resetSyncState,
                            appHasBeenCreated);
                } else {
                    refreshService.refreshProducers(appContext, updatedExpected, startedTasks,
                            suppressRefresh, resetSyncState, appHasBeenCreated);
                }
            } catch (final SQLiteDiskIOException | SQLiteFullException e) {
                // Disk I/O or Full exceptions are not handled by a database rebuild, which
                // cannot succeed while the disk is full; just give up here.
                handlePossibleFullDiskException("refresh", e);
                return false;
            } catch (final Exception e) {
                // After a DB rebuild, recovery resyncs packages and refreshes with all server
                // hashes reset. This call's expected hashes are not reapplied.
                if (!tryRecoverFromException("refresh", e, new Callable<Void>() {
                    @Override
                    public Void call() {
                        syncService.syncPackages();
                        refreshService.refreshProducers(appContext, suppressRefresh, true, appHasBeenCreated);
                        return null;
                    }
                })) {
                    if (FireLog.isLoggable(TAG, Log.ERROR)) {
                        FireLog.e(TAG, "Error when attempting producer refresh; "
                                + "attempt to recover from exception failed", e);
                    }
                    return false;
                }
            }

            // Reached only after success or recovery. The persisted stale set is emptied, so a
            // restart does not force these producers again.
            startedTasks.clear();
            pendingTasks.clear();
            PreferenceUtils.commit(
                    preferences.edit().putStringSet(STALE_PRODUCERS_KEY, Collections.emptySet()));
        }

        return true;
    }

    /**
     * Returns true only when the exception called for a DB rebuild and the recovery callable then
     * ran without throwing. A null callable returns false. Other exceptions go to warnOrDie.
     */
    private boolean tryRecoverFromException(final String context, final Exception e,
                                            final Callable recoveryCallable) {
        if (producerDbOpener.handleDbRebuildWorthyException(e)) {
            if (recoveryCallable != null) {
                try {
                    recoveryCallable.call();
                    if (FireLog.isLoggable(TAG, Log.ERROR)) {
                        FireLog.e(TAG, "Recovered from corrupt DB during " + context + ".", e);
                    }
                    return true;
                } catch (final Exception recoveryFailure) {
                    RuntimeUtils.warnOrDie(TAG, "Exception while attempting to recover from corrupt DB",
                            recoveryFailure);
                }
            }
        } else {
            RuntimeUtils.warnOrDie(TAG, "Exception during " + context, e);
        }
        return false;
    }

    /**
     * Finish a background work for a producer.
     *
     * @param producer Producer ID
     */
    public void finishBackgroundWork(final String producer) {
        synchronized (producerRefreshSync) {
            // Started work is cleared even if more work is still queued for this producer.
            startedTasks.remove(producer);

            // Clamped at 0, so finishing work that was never queued cannot go negative. Example: 1
            // becomes 0 and the entry is removed; 3 becomes 2.
            final int value = Math.max(0, (Integer) pendingTasks.get(producer, 0) - 1);
            if (value == 0) {
                pendingTasks.remove(producer);
            } else {
                pendingTasks.put(producer, value);
            }

            // Persists the key set, so a producer stays stale across restarts while any queued
            // work remains.
            PreferenceUtils.commit(
                    preferences.edit().putStringSet(STALE_PRODUCERS_KEY, pendingTasks.keySet()));

            if (FireLog.isLoggable(TAG, Log.DEBUG)) {
                FireLog.d(TAG, "finishBackgroundWork(workCount=" + pendingTasks.get(producer)
                        + ", producerId=" + producer + ")");
            }
        }
    }

    private final BroadcastReceiver diskSpaceAvailabilityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();

            if (!Intent.ACTION_DEVICE_STORAGE_OK.equals(action)) {
                return;
            }

            // goAsync keeps the broadcast alive until finish(), which the finally block calls on
            // every path.
            final PendingResult result = goAsync();

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (FireLog.isLoggable(TAG, Log.INFO)) {
                            FireLog.i(TAG, "Syncing/refreshing after device storage recovered.");
                        }

                        // Packages are synced first. The refresh below runs even if the sync
                        // failed.
                        if (!syncPackagesIfNeeded()) {
                            if (FireLog.isLoggable(TAG, Log.WARN)) {
                                FireLog.w(TAG, "Device storage OK but package sync failed.");
                            }
                        }

                        // An unthrottled refresh with no hashes. It returns early unless work has
                        // started.
                        if (!refreshIfNeeded(null, false, false, false, false)) {
                            if (FireLog.isLoggable(TAG, Log.WARN)) {
                                FireLog.w(TAG, "Device storage OK but producer refresh failed.");
                            }
                        }
                    } catch (final Exception e) {
                        if (FireLog.isLoggable(TAG, Log.ERROR)) {
                            FireLog.e(TAG, "Failed to resync after disk space recovered.", e);
                        }
                    } finally {
                        result.finish();
                    }
                }
            });
        }
    };

    /**
     * Mark the state of packages on the device as unsynced.
     */
    public void markPackagesUnsynced() {
        // Forces the next syncPackagesIfNeeded() to run a full sync. Package events call this
        // after a failed DB write.
        synchronized (packageSyncSync) {
            packagesSynced = false;
        }
    }

    /**
     * Perform package synchronization if needed.
     *
     * @return True if package sync was successful, otherwise false.
     */
    public boolean syncPackagesIfNeeded() {
        if (FireLog.isLoggable(TAG, Log.VERBOSE)) {
            FireLog.v(TAG, "syncPackagesIfNeeded()");
        }
        // Failures return false without setting packagesSynced, so the next call retries. Success,
        // including recovery, returns true.
        synchronized (packageSyncSync) {
            boolean ret = true;
            if (!packagesSynced) {
                if (FireLog.isLoggable(TAG, Log.VERBOSE)) {
                    FireLog.v(TAG, "Performing sync.");
                }
                try {
                    syncService.syncPackages();
                } catch (final SQLiteDiskIOException | SQLiteFullException e) {
                    handlePossibleFullDiskException("sync", e);
                    return false;
                } catch (final Exception e) {
                    if (!tryRecoverFromException("sync", e, new Callable<Void>() {
                        @Override
                        public Void call() {
                            syncService.syncPackages();
                            return null;
                        }
                    })) {
                        return false;
                    }
                }
                packagesSynced = true;
            } else {
                if (FireLog.isLoggable(TAG, Log.VERBOSE)) {
                    FireLog.v(TAG, "Packages already synced.");
                }
            }
            return ret;
        }
    }

    /**
     * Queue a background work for a producer.
     *
     * @param producer Producer ID
     */
    public void queueBackgroundWork(final String producer) {
        synchronized (producerRefreshSync) {
            // Increments the queued count; an absent producer goes to 1.
            pendingTasks.put(producer, (Integer) pendingTasks.get(producer, 0) + 1);
            PreferenceUtils.commit(
                    preferences.edit().putStringSet(STALE_PRODUCERS_KEY, pendingTasks.keySet()));
            if (FireLog.isLoggable(TAG, Log.DEBUG)) {
                FireLog.d(TAG, "queueBackgroundWork(refreshCount="
                        + pendingTasks.get(producer) + ")");
            }
        }
    }

    /**
     * Unthrottled; resets every producer's server hash and ignores expected hashes and started
     * tasks.
     */
    public boolean refreshAllIfNeeded() {
        return refreshIfNeeded(Collections.emptyMap(), false, false, true, false);
    }

    /**
     * Refresh producers if needed; the refresh may be throttled.
     *
     * @return True if the state has been fully persisted, false if not.
     */
    public boolean refreshIfNeeded() {
        return refreshIfNeeded(Collections.emptyMap(), true, false, false, false);
    }

    /**
     * Refresh producers if needed, storing the expected hash for the given producer.
     * The refresh may be throttled.
     *
     * @return True if the state has been fully persisted, false if not.
     */
    public boolean refreshIfNeeded(final String producerId, final Integer txnVersion) {
        // The transaction version is stored as the producer's expected client hash.
        return refreshIfNeeded(Collections.singletonMap(producerId,
                SyncUtils.convertHash(txnVersion)), true, false, false, false);
    }

    /**
     * Unthrottled. appOnCreated makes all stored producers be examined from then on.
     */
    public boolean refreshIfNeeded(final boolean suppressRefresh, final boolean appOnCreated) {
        return refreshIfNeeded(Collections.emptyMap(), false, suppressRefresh, false, appOnCreated);
    }

    /**
     * Start a background work for a producer.
     *
     * @param producer Producer ID
     */
    public void startBackgroundWork(final String producer) {
        synchronized (producerRefreshSync) {
            // Not persisted here; only producers with queued work reach STALE_PRODUCERS_KEY.
            startedTasks.add(producer);
            if (FireLog.isLoggable(TAG, Log.DEBUG)) {
                FireLog.d(TAG, "startBackgroundWork(refreshCount="
                        + pendingTasks.get(producer) + ")");
            }
        }
    }

    /**
     * HashMap with a getter that falls back to a default value.
     */
    private static class DefaultHashMap extends HashMap {
        /**
         * Retrieve a value from the HashMap, falling back to a default value if no mapping exists.
         *
         * @param key          Key to retrieve
         * @param defaultValue Default value
         * @return The mapped value, or defaultValue if no mapping exists
         */
        public Object get(final Object key, final Object defaultValue) {
            // containsKey separates a key mapped to null from a missing key; a null mapping
            // returns null, not defaultValue.
            return containsKey(key) ? get(key) : defaultValue;
        }
    }
}

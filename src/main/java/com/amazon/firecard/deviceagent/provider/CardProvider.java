/*
 * Serves a card database to other apps through the content provider interface, handling inserts,
 * bulk inserts, deletes, batches, queries and two call methods. Each write checks the URI and the
 * caller, then opens producer sync bookkeeping in startSynchronizedWork. It runs in one SQLite
 * transaction under the class-wide lock in executeSqlTransaction and notifies observers of changed
 * card and group URIs. Last, finishSynchronizedWork saves the producer's sync state. applyBatch
 * sets a per-thread flag so nested writes defer their notifications and skip per-operation sync,
 * and DecomposeHelper may rewrite a leading delete plus inserts into a smaller set of deletes plus
 * inserts.
 */
package com.amazon.firecard.deviceagent.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.Trace;
import android.preference.PreferenceManager;
import android.util.Log;

import com.amazon.firecard.cda.contract.CardContentValueUtils;
import com.amazon.firecard.cda.contract.UriHelper;
import com.amazon.firecard.deviceagent.CardDeviceAgentBroadcaster;
import com.amazon.firecard.deviceagent.card.RemoteConfigPolicy;
import com.amazon.firecard.deviceagent.dagger.CdaAndroidBootstrap;
import com.amazon.firecard.deviceagent.dagger.CdaAppComponentHolder;
import com.amazon.firecard.deviceagent.data.CardsDatabaseHelper;
import com.amazon.firecard.deviceagent.filters.RemoteConfigChangeListener;
import com.amazon.firecard.deviceagent.producer.ProducerDatabaseOpener;
import com.amazon.firecard.deviceagent.producer.ProducerSyncState;
import com.amazon.firecard.deviceagent.producer.ProducerUtils;
import com.amazon.firecard.deviceagent.producer.ProducersDao;
import com.amazon.firecard.deviceagent.session.CardAgentSynchronizer;
import com.amazon.firecard.deviceagent.utils.LogUtils;
import com.amazon.firecard.producer.contract.ProducerIdUtils;
import com.amazon.firecard.remotesettings.DefaultOnlyRemoteSettings;
import com.amazon.firecard.remotesettings.RemoteSettingsAccess;
import com.amazon.firecard.utility.BrazilVersion;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.PrioritizedThread;
import com.amazon.firecard.utility.RebuildingDatabaseOpenHelper;
import com.amazon.firecard.utility.RuntimeUtils;
import com.amazon.firecard.utility.SyncUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Provides access to a database of cards.
 */
public class CardProvider extends ContentProvider implements RemoteConfigChangeListener {
    /**
     * Besides tagging log lines, its hash code seeds the four operation codes below.
     */
    private static final String TAG = FireLog.getTag(CardProvider.class);
    /**
     * Passed with the context to RuntimeUtils.getBrazilVersion when building the getVersion reply;
     * the minimum producer version below is reported as is.
     */
    private static final BrazilVersion CDA_VERSION = new BrazilVersion(1, 3);

    private static final BrazilVersion MIN_SUPPORTED_PRODUCER = new BrazilVersion(1, 0);
    /**
     * Root URI of the provider's authority; notifyAllCardsUpdated signals it after a database
     * rebuild or a config change, so observers of the whole provider re-read.
     */
    private static final Uri CDA_URI = new Uri.Builder()
            .scheme("content")
            .authority("com.amazon.firecard.deviceagent.provider")
            .build();

    /**
     * Four consecutive codes, one per write kind, mixed into SyncUtils.generateHash. If the tag's
     * hash is near Integer.MAX_VALUE the additions wrap around, but the four values stay distinct.
     */
    private static final int OP_CODE_BATCH = TAG.hashCode();
    private static final int OP_CODE_BULK_INSERT = TAG.hashCode() + 1;
    private static final int OP_CODE_INSERT = TAG.hashCode() + 2;
    private static final int OP_CODE_DELETE = TAG.hashCode() + 3;

    private static final TimeUnit REMOTE_SETTING_TIMEOUT_UNIT = TimeUnit.SECONDS;
    /**
     * One hour in milliseconds; scheduleDeleteExpiredCards delays the expired-card cleanup by this
     * much.
     */
    private static final long EXPIRY_DELAY = TimeUnit.HOURS.toMillis(1);
    /**
     * Empty back-reference array handed to resolveValueBackReferences, so an insert's own values
     * can be read before the batch runs.
     */
    private static final ContentProviderResult[] NO_BACK_REFS = new ContentProviderResult[0];
    /**
     * Cap on how many cards a leading batch delete may match before decomposition is abandoned:
     * 200 matches proceed, 300 leave the batch unchanged.
     */
    private static final int MAX_REPLACE_CARD_COUNT = 256;

    /**
     * Package names that are expected to put a producer ID in the URI; delete warns when one of
     * them deletes without one. The list is public, static and mutable.
     */
    public static final List proxyProducers = new ArrayList() {
        {
            add("com.amazon.firelauncher");
            add("com.amazon.kindle.cms");
        }
    };

    /**
     * The injected fields are set in onCreate and stay null until then, which is why
     * deleteExpiredCardsAsync and query test some of them for null.
     */
    @Inject
    CardDeviceAgentBroadcaster broadcaster;
    @Inject
    ProducersDao producersDao;
    @Inject
    ProducerDatabaseOpener producerDbOpener;
    @Inject
    CardAgentSynchronizer synchronizer;
    @Inject
    CardsDatabaseHelper cardsDbOpener;
    @Inject
    ProviderDaoFacade providerDaoFacade;

    /**
     * Packages already warned about a missing producer ID; add on the synchronized set returns
     * true only the first time, so each package is logged once per provider instance.
     */
    private final Set oldClientUsers = Collections.synchronizedSet(new HashSet<>());
    /**
     * Per-thread flag set by applyBatch. While it is true, nested insert and delete calls skip
     * startSynchronizedWork and finishSynchronizedWork and collect changes into the two lists
     * below instead of notifying. Because it is thread-local, calls on other binder threads behave
     * normally.
     */
    private ThreadLocal APPLY_BATCH = new ThreadLocal() {
        protected Boolean initialValue() {
            return Boolean.FALSE;
        }
    };
    /**
     * Changed cards and group IDs gathered during the current thread's batch; applyBatch clears
     * both before the batch and after notifying.
     */
    private ThreadLocal applyBatchCards = new ThreadLocal() {
        protected List initialValue() {
            return new ArrayList();
        }
    };
    private ThreadLocal applyBatchGroups = new ThreadLocal() {
        protected Set initialValue() {
            return new HashSet();
        }
    };

    /**
     * Posted on the main looper. deleteExpiredCardsAsync only starts a thread, so the flag is
     * cleared before the deletion itself finishes, and the next query can schedule another round.
     */
    final Runnable deleteExpiredCards = new Runnable() {
        @Override
        public void run() {
            deleteExpiredCardsAsync();
            deleteExpiredCardScheduled.set(false);
        }
    };
    /**
     * Guards against more than one pending cleanup; set by scheduleDeleteExpiredCards and reset by
     * the runnable above.
     */
    AtomicBoolean deleteExpiredCardScheduled = new AtomicBoolean();

    /**
     * Default-only settings until setRemoteSettings supplies the real ones.
     */
    private RemoteSettingsAccess cardRemoteSettings = new DefaultOnlyRemoteSettings();
    /**
     * Count of one, released by setRemoteSettings; the lazy policy below waits on it.
     */
    private final CountDownLatch remoteSettingsSync = new CountDownLatch(1);
    /**
     * Built on the first get call, from a query or a write. It waits up to two seconds for
     * setRemoteSettings, warns on timeout, and restores the interrupt flag if interrupted. It then
     * builds the policy from default shared preferences and whichever settings object is present,
     * and registers this provider for config changes.
     */
    private LazyRef remoteConfigPolicy = new LazyRef() {
        RemoteConfigPolicy create() {
            try {
                if (!remoteSettingsSync.await(2, REMOTE_SETTING_TIMEOUT_UNIT)) {
                    RuntimeUtils.warnOrDie(TAG, "Remote settings not set within 2 " + REMOTE_SETTING_TIMEOUT_UNIT);
                }
            } catch (InterruptedException e) {
                RuntimeUtils.warnOrDie(TAG, "Interrupted while waiting for remote settings.", e);
                Thread.currentThread().interrupt();
            }
            Context context = getContext();
            RemoteConfigPolicy remoteConfigPolicy =
                    new RemoteConfigPolicy(PreferenceManager.getDefaultSharedPreferences(context),
                            cardRemoteSettings);
            remoteConfigPolicy.addCardConfigChangeListener(CardProvider.this);
            return remoteConfigPolicy;
        }
    };

    /**
     * Main-thread handler, used only to delay the expired-card cleanup.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Refresh requests need the consumer permission, checked against the caller's package name
     * through PackageManager.
     */
    private boolean canCallerRefreshProducers(final Context context, final String callingPackage) {
        return context.getPackageManager().checkPermission("com.amazon.firecard.permission.CARD_CONSUMER",
                callingPackage) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Unit of work run inside executeSqlTransaction; implementations write to the given database
     * and add changed card ContentValues and group IDs to the two collections.
     */
    private interface SqlTransactionCommand {
        Object execute(SQLiteDatabase db, List updatedCards, Set updatedGroups);
    }

    /**
     * Runs cmd in one transaction while holding the class lock, so writes from every thread and
     * provider instance are serialized. If cmd throws, setTransactionSuccessful is skipped,
     * endTransaction rolls back, and the exception propagates before any notification. Java
     * monitors are reentrant, so calls made inside applyBatch's lock nest into the batch
     * transaction. Outside a batch, observers are notified after the lock is released; inside one,
     * the changes are appended to the thread-local lists for applyBatch to send after commit.
     */
    private Object executeSqlTransaction(final Context context, SqlTransactionCommand cmd) {
        List updatedCards = new ArrayList();
        Set updatedGroups = new HashSet();
        Object result;
        synchronized (CardProvider.class) {
            final SQLiteDatabase db = cardsDbOpener.getWritableDatabase();
            db.beginTransaction();
            try {
                result = cmd.execute(db, updatedCards, updatedGroups);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        if (!(Boolean) APPLY_BATCH.get()) {
            notifyCardAndGroupUpdates(context, updatedCards, updatedGroups);
        } else {
            ((List) applyBatchCards.get()).addAll(updatedCards);
            ((Set) applyBatchGroups.get()).addAll(updatedGroups);
        }

        return result;
    }

    /**
     * Finish execution after operation on {@code uri} is finished.
     * @param synchronizedState {@link ProducerSyncState} of the producer that triggers the write.
     */
    private void finishSynchronizedWork(ProducerSyncState synchronizedState) {
        // State is null for batched operations and whenever startSynchronizedWork found sync
        // suppressed or no producer ID.
        if ((Boolean) APPLY_BATCH.get() || synchronizedState == null) {
            return;
        }

        // Saves the state whose server hash startSynchronizedWork set in memory, so the stored
        // server hash advances only after the card write completed. Rebuild-worthy producer
        // database errors are handled here; any others are rethrown.
        try {
            SQLiteDatabase db = producerDbOpener.getWritableDatabase();
            producersDao.saveSyncState(db, synchronizedState);
        } catch (Exception e) {
            if (!producerDbOpener.handleDbRebuildWorthyException(e)) {
                throw e;
            }
        }

        // Pairs with startBackgroundWork in startSynchronizedWork; it is reached even when the
        // save failed but the error was handled.
        synchronizer.finishBackgroundWork(synchronizedState.getProducerId());
    }

    /**
     * Hashes the operation code with a single producer or card identifier and no instance ID.
     */
    private int generateSyncHash(int opCode, String producerId) {
        return SyncUtils.generateHash(opCode, producerId, null);
    }

    /**
     * A null array, as applyBatch passes, hashes the operation code alone; otherwise each value
     * contributes its card ID and instance ID through the CardReader.
     */
    private int generateSyncHash(int opCode, ContentValues... values) {
        return null == values
                ? SyncUtils.generateHash(opCode, (String) null, (Long) null)
                : SyncUtils.generateHash(opCode, Arrays.asList(values),
                        new SyncUtils.CardReader<ContentValues>() {
                            public String getCardId(final ContentValues object) {
                                return CardContentValueUtils.getCardId(object);
                            }
                            public Long getInstanceId(final ContentValues object) {
                                return CardContentValueUtils.getInstanceId(object);
                            }
                        });
    }


    /**
     * A SYNC_HASH query parameter on the URI takes precedence: a value of 42 gives 42, while a
     * missing or non-numeric value gives the computed reportedHash.
     */
    private Integer getCurrSyncHashFromUri(final Uri uri, final Integer reportedHash) {
        Integer currSyncHash = getIntQueryParam(uri, "com.amazon.firecard.key.SYNC_HASH");
        return currSyncHash != null ? currSyncHash : reportedHash;
    }

    /**
     * Class name, message (empty when null) and one stack frame per line; this text becomes the
     * message of the exceptions the write methods throw after a database failure.
     */
    private String getExceptionInfo(Exception e) {
        StringBuilder exceptionBuilder = new StringBuilder();
        exceptionBuilder.append(e.getClass().getName());
        exceptionBuilder.append("\n");
        exceptionBuilder.append(e.getMessage() != null ? e.getMessage() : "");
        exceptionBuilder.append("\n");
        for (StackTraceElement stack : e.getStackTrace()) {
            exceptionBuilder.append(stack.toString());
            exceptionBuilder.append("\n");
        }
        return exceptionBuilder.toString();
    }

    /**
     * Returns null when the parameter is absent or not a valid int: "12" gives 12, while "abc" or
     * "9999999999" give null.
     */
    private Integer getIntQueryParam(final Uri uri, final String paramKey) {
        String value = uri.getQueryParameter(paramKey);
        Integer parsed = null;
        if (null != value) {
            try {
                parsed = Integer.parseInt(value);
            } catch (NumberFormatException e) { }
        }
        return parsed;
    }

    /**
     * The producer's previous sync hash; when present, startSynchronizedWork checks that one
     * producer against it instead of running a general refresh.
     */
    private Integer getPrevSyncHashFromUri(final Uri uri) {
        return getIntQueryParam(uri, "com.amazon.firecard.key.PREV_SYNC_HASH");
    }


    /**
     * Reply to call("getVersion"): two version strings and two feature flags that are always true.
     */
    private Bundle getServerInfo(final Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("com.amazon.firecard.key.PROVIDER_CDA_FULL_VERSION",
                RuntimeUtils.getBrazilVersion(context, "FireCardDeviceAgent", CDA_VERSION).toDottedString());
        bundle.putString("com.amazon.firecard.key.PROVIDER_MIN_SUPPORTED_PRODUCER",
                MIN_SUPPORTED_PRODUCER.toDottedString());
        bundle.putBoolean("FEATURE_DELETE_ALL_FROM_TARGET", true);
        bundle.putBoolean("FEATURE_ACTOR", true);
        return bundle;
    }

    /**
     * Acts only when the exception is rebuild-worthy and the database file was deleted. It then
     * marks all packages unsynced, triggers package sync and refresh so producers repopulate the
     * new database, and signals the root URI. Otherwise it does nothing, and the caller rethrows
     * or logs.
     */
    private void handleCardDbRebuildWorthyException(final Context context, Exception e) {
        if (RebuildingDatabaseOpenHelper.isDbRebuildWorthyException(e) && cardsDbOpener.deleteDatabaseFile()) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Exception thrown during db operation, rebuilding database.");
            }
            synchronizer.markPackagesUnsynced();
            synchronizer.syncPackagesIfNeeded();
            synchronizer.refreshAllIfNeeded();
            notifyAllCardsUpdated(context);
        }
    }

    private void notifyAllCardsUpdated(final Context context) {
        context.getContentResolver().notifyChange(CDA_URI, null);
    }

    /**
     * updatedCards may be null, but updatedGroups must not be, because it is iterated without a
     * check. One notification goes out per card entry and per group ID, so repeated cards in the
     * list produce repeated notifications.
     */
    private void notifyCardAndGroupUpdates(final Context context, final List updatedCards, final Set updatedGroups) {
        int cardsNum = null == updatedCards ? 0 : updatedCards.size();
        if (FireLog.isLoggable(TAG, Log.DEBUG)) {
            FireLog.d(TAG, "notifyCardAndGroupUpdates(updatedCards:" + cardsNum
                    + ", updatedGroups:" + updatedGroups + ")");
        }

        if (null != updatedCards) {
            Iterator cardIterator = updatedCards.iterator();

            while (cardIterator.hasNext()) {
                ContentValues card = (ContentValues) cardIterator.next();
                context.getContentResolver().notifyChange(UriHelper.createUriForCard(card), null);
            }
        }

        Iterator groupIterator = updatedGroups.iterator();
        while (groupIterator.hasNext()) {
            String groupId = (String) groupIterator.next();
            context.getContentResolver().notifyChange(UriHelper.createUriForGroup(groupId), null);
        }
    }

    /**
     * Returns Bundle.EMPTY when the caller lacks the consumer permission or the ID is null or
     * empty. Otherwise the reply lists the producers that were actually refreshed. A null extras
     * bundle means the refresh is not forced.
     */
    private Bundle sendProducerRefresh(Context context, String producerId, Bundle extras) {
        String callingPackage = getInvokingPackage(context);

        if (!canCallerRefreshProducers(context, callingPackage)) {
            if (FireLog.isLoggable(TAG, Log.WARN)) {
                FireLog.w(TAG, "Calling package " + callingPackage
                        + " does not have permission to refresh producers");
            }

            return Bundle.EMPTY;
        }

        if ((producerId == null) || producerId.isEmpty()) {
            if (FireLog.isLoggable(TAG, Log.WARN)) {
                FireLog.w(TAG, "Cannot refresh producer with null or empty ID");
            }

            return Bundle.EMPTY;
        } else {
            Bundle outBundle = new Bundle();
            Set refreshedProducers = new HashSet();

            boolean isForceRefresh = extras != null
                    && extras.getBoolean("com.amazon.firecard.extra.PRODUCER_FORCE_REFRESH");
            String packageForProducer = ProducerIdUtils.packageForProducer(producerId);

            if (FireLog.isLoggable(TAG, Log.INFO)) {
                FireLog.i(TAG, "Found package " + packageForProducer + " for " + producerId);
            }

            // A producer ID that equals its own package and names a proxy package fans out to
            // every stored producer whose ID starts with that package. Any other ID refreshes only
            // that producer, and only if its sync state is known.
            if (packageForProducer.equals(producerId)
                    && ProducerIdUtils.isProxyProducerPackage(packageForProducer)) {
                refreshedProducers.addAll(sendThrottledRefreshToAllProducersFromProxy(context,
                        packageForProducer, callingPackage, isForceRefresh));
            } else if (sendThrottledProducerRefresh(context, producerId, callingPackage, isForceRefresh)) {
                refreshedProducers.add(producerId);
            }

            if (FireLog.isLoggable(TAG, Log.INFO)) {
                FireLog.i(TAG, "refreshedProducers=" + refreshedProducers);
            }

            // Lists only the producers actually refreshed, which may be none.
            outBundle.putStringArrayList("refreshedProducers", new ArrayList<>(refreshedProducers));
            return outBundle;
        }
    }

    /**
     * Throttle: unless forced, a producer already waiting for sync is not refreshed again.
     * Otherwise the refresh broadcast is tagged with the calling package.
     */
    private boolean sendThrottledProducerRefresh(Context context, ProducerSyncState state, String callingPackage, boolean isForceRefresh) {
        if (!isForceRefresh && state.isWaitingForSync()) {
            if (FireLog.isLoggable(TAG, Log.INFO)) {
                FireLog.i(TAG, "Already waiting for sync");
            }
            return false;
        } else {
            ProducerUtils.refreshProducer(context, state.getProducerId(), this.broadcaster,
                    "SEND_REFRESH_FROM_" + callingPackage);
            return true;
        }
    }

    /**
     * A producer with no stored sync state is never refreshed and yields false.
     */
    private boolean sendThrottledProducerRefresh(Context context, String producerId, String callingPackage, boolean isForceRefresh) {
        if (FireLog.isLoggable(TAG, Log.INFO)) {
            FireLog.i(TAG, "Sending refresh from " + callingPackage + " to " + producerId);
        }

        SQLiteDatabase db = this.producerDbOpener.getReadableDatabase();
        ProducerSyncState state = this.producersDao.getSyncState(db, producerId);

        if (state == null) {
            if (FireLog.isLoggable(TAG, Log.WARN)) {
                FireLog.w(TAG, "Sync state not known for " + producerId);
            }

            return false;
        } else {
            return sendThrottledProducerRefresh(context, state, callingPackage, isForceRefresh);
        }
    }

    /**
     * The match is a plain prefix test on producer IDs, so it includes the bare package itself and
     * any ID that begins with the same characters.
     */
    private Set sendThrottledRefreshToAllProducersFromProxy(Context context, String packageForProducer, String callingPackage, boolean isForceRefresh) {
        if (FireLog.isLoggable(TAG, Log.INFO)) {
            FireLog.i(TAG, "Sending refresh from " + callingPackage + " to " + packageForProducer);
        }

        SQLiteDatabase db = this.producerDbOpener.getReadableDatabase();
        List statuses = this.producersDao.getAllSyncStates(db);
        Set refreshedProducers = new HashSet();
        Iterator iterator = statuses.iterator();

        while (iterator.hasNext()) {
            ProducerSyncState status = (ProducerSyncState) iterator.next();

            if (status.getProducerId().startsWith(packageForProducer)) {
                if (FireLog.isLoggable(TAG, Log.INFO)) {
                    FireLog.i(TAG, "Sending refresh from " + callingPackage + " to " + status.getProducerId());
                }

                if (sendThrottledProducerRefresh(context, status, callingPackage, isForceRefresh)) {
                    refreshedProducers.add(status.getProducerId());
                }
            }
        }

        return refreshedProducers;
    }

    /**
     * Begin execution when operations on {@code uri} starts.
     * @param uri passed in from {@link ContentProvider#insert}, {@link ContentProvider#bulkInsert},
     *            {@link ContentProvider#delete}, or the first operation of {@link ContentProvider#applyBatch}.
     * @param startUri read for the current sync hash; the last operation's URI in {@link ContentProvider#applyBatch}.
     * @param syncHash calculated from affected list of cards.
     * @return {@link ProducerSyncState} of the producer that triggers the operation.
     */
    private ProducerSyncState startSynchronizedWork(Context context, final Uri uri, final Uri startUri, final Integer syncHash) {
        // Inside a batch, applyBatch has already opened sync work for the whole batch, so nested
        // operations return null.
        if ((Boolean) APPLY_BATCH.get()) {
            return null;
        } else {
            UriHelper.ParsedUri uriInfo = new UriHelper.ParsedUri(uri);
            // Writes on sync-suppressed URIs go ahead without sync bookkeeping.
            if (uriInfo.isSyncSuppressed()) {
                return null;
            }

            String producerId = uriInfo.getProducerId();
            // Writes without a producer ID proceed unsynced; the warning appears once per package.
            if (producerId == null) {
                String callingPackage = getInvokingPackage(context);
                if (oldClientUsers.add(callingPackage)) {
                    if (FireLog.isLoggable(TAG, Log.WARN)) {
                        FireLog.w(TAG, "Can't sync package "
                                + RuntimeUtils.obscure(callingPackage)
                                + " \u2014 no producer ID provided (probably using an"
                                + " old ProducerProviderClient)");
                    }
                }

                return null;
            } else {
                // The previous hash comes from the operation URI. The target hash comes from
                // startUri's SYNC_HASH parameter, or else the computed syncHash.
                Integer reportedHash = getPrevSyncHashFromUri(uri);
                Integer syncToHash = getCurrSyncHashFromUri(startUri, syncHash);
                // Queues and later starts background work for this producer;
                // finishSynchronizedWork ends it, so every non-null return must be followed by
                // that call.
                this.synchronizer.queueBackgroundWork(producerId);
                if (!this.synchronizer.syncPackagesIfNeeded()) {
                    if (FireLog.isLoggable(TAG, Log.WARN)) {
                        FireLog.w(TAG, "Package sync failed");
                    }
                }

                // With no reported hash a general refresh check runs; with one, only this producer
                // is checked against it.
                if (reportedHash == null) {
                    this.synchronizer.refreshIfNeeded();
                } else {
                    this.synchronizer.refreshIfNeeded(producerId, reportedHash);
                }

                this.synchronizer.startBackgroundWork(producerId);
                try {
                    SQLiteDatabase db = this.producerDbOpener.getWritableDatabase();
                    ProducerSyncState state = this.producersDao.getSyncState(db, producerId);
                    if (state == null) {
                        if (FireLog.isLoggable(TAG, Log.WARN)) {
                            FireLog.w(TAG, "Syncing an unknown producer " + producerId);
                        }

                        // An unknown producer gets a fresh state so the write is still tracked.
                        state = new ProducerSyncState(producerId);
                    }

                    // Only the client hash is stored now; the server hash is set on the in-memory
                    // object and saved by finishSynchronizedWork once the card write succeeds.
                    state.setClientHash(syncToHash);
                    this.producersDao.saveSyncState(db, state);
                    state.setServerHash(syncToHash);
                    return state;
                } catch (Exception e) {
                    // On a rebuild-worthy producer database error, a fresh state is returned so
                    // finishSynchronizedWork can still end the background work.
                    if (!this.producerDbOpener.handleDbRebuildWorthyException(e)) {
                        throw e;
                    }

                    return new ProducerSyncState(producerId);
                }
            }
        }
    }

    /**
     * Delegates to UriHelper, passing the calling package for its log context.
     */
    private boolean validateCdaUri(Context context, Uri uri) {
        return UriHelper.validateCdaUri(context, uri, "calling package: " + getInvokingPackage(context));
    }

    /**
     * Callers with global permissions pass outright. Otherwise each value's producer_id must be
     * one the caller may write for, and any failure rejects the whole set; an empty array passes.
     */
    private boolean validateContentValues(Context context, ContentValues... contentValues) {
        String callingPackage = getInvokingPackage(context);
        if (ProducerUtils.hasGlobalPermissions(context, callingPackage)) {
            return true;
        } else {
            for (ContentValues values : contentValues) {
                if (!ProducerUtils.validateCallingPermission(context,
                        values.getAsString("producer_id"), new String[]{callingPackage})) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Applies a batch in a single transaction under the class lock. Sync work is keyed on the
     * first operation's URI, with the target hash read from the last operation's URI and a
     * fallback computed from the operation code only. An empty list returns empty results without
     * sync. On failure the rebuild check runs and the error is wrapped as
     * OperationApplicationException, skipping notification and finishSynchronizedWork.
     */
    public ContentProviderResult[] applyBatch(final ArrayList operations) throws OperationApplicationException {
        Trace.beginSection("CDA::CP_applyBatch");
        Context context = getContext();
        if (context == null) {
            RuntimeUtils.warnOrDie(TAG, "Context not set up yet");
            return new ContentProviderResult[0];
        }

        if (operations.size() < 1) {
            Trace.endSection();
            return new ContentProviderResult[0];
        }

        ProducerSyncState state = startSynchronizedWork(context,
                ((ContentProviderOperation) operations.get(0)).getUri(),
                ((ContentProviderOperation) operations.get(operations.size() - 1)).getUri(),
                generateSyncHash(OP_CODE_BATCH, (ContentValues[]) null));

        ContentProviderResult[] results;
        synchronized (CardProvider.class) {
            // The per-thread lists are cleared first so nothing left over from an earlier batch on
            // this thread is notified.
            APPLY_BATCH.set(Boolean.TRUE);
            ((List) applyBatchCards.get()).clear();
            ((Set) applyBatchGroups.get()).clear();

            try {
                if (FireLog.isLoggable(TAG, Log.INFO)) {
                    FireLog.i(TAG, "Starting batch operation");
                }

                final SQLiteDatabase db = cardsDbOpener.getWritableDatabase();
                db.beginTransaction();
                try {
                    DecomposeHelper helper = new DecomposeHelper();
                    results = helper.applyBatch(operations, db);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    // Reset in finally so a failed batch does not leave later calls on this thread
                    // in batch mode, with their notifications deferred.
                    APPLY_BATCH.set(Boolean.FALSE);
                    if (FireLog.isLoggable(TAG, Log.INFO)) {
                        FireLog.i(TAG, "Completed batch operation");
                    }
                }
            } catch (Exception e) {
                Trace.endSection();
                handleCardDbRebuildWorthyException(context, e);
                throw new OperationApplicationException(this.getExceptionInfo(e));
            }

            // All changes collected during the batch are sent once, after commit and while the
            // lock is still held.
            notifyCardAndGroupUpdates(context, (List) applyBatchCards.get(), (Set) applyBatchGroups.get());
            ((List) applyBatchCards.get()).clear();
            ((Set) applyBatchGroups.get()).clear();
        }

        // Runs outside the lock and only after a successful batch.
        finishSynchronizedWork(state);
        Trace.endSection();
        return results;
    }

    public int bulkInsert(Uri uri, final ContentValues[] contentValues) {
        Trace.beginSection("CDA::CP_bulkInsert");

        Context context = getContext();
        if (context == null) {
            RuntimeUtils.warnOrDie(TAG, "Context not set up yet");
            return 0;
        }

        if (!validateCdaUri(context, uri)) {
            return 0;
        }

        if (FireLog.isLoggable(TAG, Log.INFO)) {
            FireLog.i(TAG, "bulkInsert(" + new UriHelper.ParsedUri(uri)
                    + ", contentValues:" + LogUtils.getLogForCardContentValues(Arrays.asList(contentValues)) + ")");
        }

        // Sync work is opened before the permission check, so the rejection path below still calls
        // finishSynchronizedWork to close it.
        ProducerSyncState state = startSynchronizedWork(context, uri, uri, generateSyncHash(OP_CODE_BULK_INSERT, contentValues));
        int result;

        if (!validateContentValues(context, contentValues)) {
            finishSynchronizedWork(state);
            Trace.endSection();
            return 0;
        } else {
            try {
                result = (Integer) executeSqlTransaction(context, new SqlTransactionCommand() {
                    public Integer execute(SQLiteDatabase db, List outCreated, Set outUpdated) {
                        // The override manager is refreshed from the lazy policy on every write,
                        // so the first write after start-up may block up to two seconds waiting
                        // for remote settings.
                        providerDaoFacade.setOverrideManager(((RemoteConfigPolicy)CardProvider.this.remoteConfigPolicy.get()).getOverrideManager());
                        // The facade's return value is the count that bulkInsert returns.
                        return providerDaoFacade.addCards(db, contentValues, outCreated, outUpdated, false, "BulkInsert");
                    }
                });
                finishSynchronizedWork(state);
            } catch (Exception e) {
                handleCardDbRebuildWorthyException(context, e);
                throw new IllegalStateException(getExceptionInfo(e));
            } finally {
                Trace.endSection();
            }

            return result;
        }
    }

    /**
     * Two custom methods are handled; anything else goes to the base ContentProvider.call.
     */
    public Bundle call(String method, String requestDetails, Bundle extras) {
        Context context = getContext();
        if (context == null) {
            RuntimeUtils.warnOrDie(TAG, "Context not set up yet");
            return null;
        } else {
            switch (method) {
                case "getVersion":
                    return getServerInfo(context);
                case "sendProducerRefresh":
                    return sendProducerRefresh(context, requestDetails, extras);
                default:
                    return super.call(method, requestDetails, extras);
            }
        }
    }

    public int delete(Uri uri, final String selection, final String[] selectionArgs) {
        Trace.beginSection("CDA::CP_delete");
        Context context = this.getContext();
        if (context == null) {
            RuntimeUtils.warnOrDie(TAG, "Context not set up yet");
            return 0;
        } else if (!this.validateCdaUri(context, uri)) {
            return 0;
        } else {
            final UriHelper.ParsedUri uriInfo = new UriHelper.ParsedUri(uri);
            int result;
            if (FireLog.isLoggable(TAG, Log.INFO)) {
                FireLog.i(TAG, String.format("delete(%s, %s, %s), batched: %s",
                        uriInfo, selection, RuntimeUtils.obscure(Arrays.toString(selectionArgs)),
                        this.APPLY_BATCH.get()));
            }

            // Without a producer ID in the URI, the invoking package becomes the producer ID used
            // for the sync hash, the permission check and the delete query.
            if (uriInfo.getProducerId() == null || uriInfo.getProducerId().isEmpty()) {
                String pkg = getInvokingPackage(context);
                if (pkg == null) {
                    RuntimeUtils.warnOrDie(TAG,
                            "ERROR: you cannot remove unless a producer id is specified");
                    return 0;
                }

                // Proxy packages are warned that they should pass a producer ID; if warnOrDie
                // returns, the delete continues with the package name as ID.
                if (proxyProducers.contains(pkg)) {
                    RuntimeUtils.warnOrDie(TAG,
                            "ERROR: You must use a api that passes a producer id as part of " +
                                    "the uri.");
                }

                uriInfo.setProducerId(pkg);
            }

            ProducerSyncState state = startSynchronizedWork(context, uri, uri,
                    generateSyncHash(OP_CODE_DELETE, uriInfo.getCardId()));
            // The caller must be permitted for the resolved producer; on rejection 0 is returned
            // after the sync work opened above is closed.
            if (!ProducerUtils.validateCallingPermission(context, uriInfo.getProducerId(),
                            new String[]{getInvokingPackage(context)})) {
                finishSynchronizedWork(state);
                Trace.endSection();
                return 0;
            } else {
                // The selection derived from the URI is ANDed with the caller's own selection and
                // arguments.
                final UriHelper.Query query = UriHelper.Query.fromUri(uriInfo)
                        .and(new UriHelper.Query(selection, selectionArgs));

                try {
                    result = (Integer) this.executeSqlTransaction(context, new SqlTransactionCommand() {
                        public Integer execute(SQLiteDatabase db, List updatedCards, Set updatedGroups) {
                            return providerDaoFacade.deleteCards(db, query.selection, query.selectionArgs, updatedCards, updatedGroups);
                        }
                    });
                    this.finishSynchronizedWork(state);
                } catch (Exception e) {
                    this.handleCardDbRebuildWorthyException(context, e);
                    throw new IllegalStateException(this.getExceptionInfo(e));
                } finally {
                    Trace.endSection();
                }

                return result;
            }
        }
    }

    /**
     * No MIME types are reported for any URI.
     */
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Returns at once and does the work on a new background-priority thread. The deletion goes
     * through executeSqlTransaction, so it takes the class lock and sends notifications. Errors
     * only trigger the rebuild check and are not rethrown. Nothing happens if the injected facade
     * or helper is still null.
     */
    public void deleteExpiredCardsAsync() {
        Context context = getContext();
        if (context == null) {
            RuntimeUtils.warnOrDie(TAG, "Context not set up yet");
        } else if (null != providerDaoFacade && null != cardsDbOpener) {
            if (FireLog.isLoggable(TAG, Log.INFO)) {
                FireLog.i(TAG, "Delete expired cards");
            }

            // Copied into finals so the anonymous classes capture the current instances.
            final ProviderDaoFacade facade = providerDaoFacade;
            final CardsDatabaseHelper dbHelper = cardsDbOpener;
            final SqlTransactionCommand deleteExpired = new SqlTransactionCommand() {
                @Override
                public Integer execute(final SQLiteDatabase db, List updatedCards,
                        Set updatedGroups) {
                    return facade.deleteExpiredCards(dbHelper.getWritableDatabase(),
                            updatedCards, updatedGroups);
                }
            };
            final Runnable deleteTask = new Runnable() {
                public void run() {
                    try {
                        executeSqlTransaction(context, deleteExpired);
                    } catch (Exception e) {
                        handleCardDbRebuildWorthyException(context, e);
                    }
                }
            };
            Thread thread = new PrioritizedThread(deleteTask, "DeleteExpiredCards",
                    Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
        }
    }

    /**
     * Prefers getCallingPackage; when that is null, falls back to the package manager's name for
     * the calling UID, which may itself be null.
     */
    String getInvokingPackage(final Context context) {
        String callingPackage = getCallingPackage();
        return callingPackage == null
                ? context.getPackageManager().getNameForUid(Binder.getCallingUid()) : callingPackage;
    }

    public Uri insert(Uri uri, final ContentValues contentValues) {
        Trace.beginSection("CDA::CP_Insert");

        Uri result;
        Context context = this.getContext();
        if (context == null) {
            RuntimeUtils.warnOrDie(TAG, "Context not set up yet");
            return null;
        } else if (!this.validateCdaUri(context, uri)) {
            return null;
        } else {
            if (FireLog.isLoggable(TAG, Log.INFO)) {
                FireLog.i(TAG, String.format("insert(%s, %s), batched: %s",
                        new UriHelper.ParsedUri(uri),
                        LogUtils.getLogForCardContentValues(contentValues),
                        this.APPLY_BATCH.get()));
            }

            // As in bulkInsert, sync work opens before the values are validated, so the rejection
            // path still closes it.
            ProducerSyncState state = this.startSynchronizedWork(context, uri, uri,
                    this.generateSyncHash(OP_CODE_INSERT, contentValues));

            if (!this.validateContentValues(context, contentValues)) {
                this.finishSynchronizedWork(state);
                Trace.endSection();
                return null;
            } else {
                try {
                    result = (Uri) this.executeSqlTransaction(context, new SqlTransactionCommand() {
                        public Uri execute(SQLiteDatabase db, List updatedCards, Set updatedGroups) {
                            providerDaoFacade.setOverrideManager(((RemoteConfigPolicy)CardProvider.this.remoteConfigPolicy.get()).getOverrideManager());
                            providerDaoFacade.addCards(db, new ContentValues[]{contentValues}, updatedCards, updatedGroups, false, "Insert");
                            // The returned URI is built from the caller's values, not from what
                            // addCards stored, and addCards' return value is ignored.
                            return UriHelper.createUriForCard(contentValues);
                        }
                    });
                    this.finishSynchronizedWork(state);
                } catch (Exception e) {
                    this.handleCardDbRebuildWorthyException(context, e);
                    throw new IllegalStateException(this.getExceptionInfo(e));
                } finally {
                    Trace.endSection();
                }

                return result;
            }
        }
    }

    /**
     * For the override key, the facade's override manager is replaced and reapplied to all cards
     * under the class lock. Execution then falls through to the blacklist case to notify every
     * observer; a failure returns before notifying. The blacklist key only notifies, since the
     * blacklist is applied at query time through setBlacklistFilter. Other keys are logged.
     */
    public void onCardConfigChange(RemoteConfigPolicy remoteConfigPolicy, String configChanged) {
        Context context = getContext();
        if (context == null) {
            RuntimeUtils.warnOrDie(TAG, "Context not set up yet");
        } else {
            switch (configChanged) {
                case "CDA_OVERRIDE_CONFIG_KEY":
                    synchronized (CardProvider.class) {
                        providerDaoFacade.setOverrideManager(remoteConfigPolicy.getOverrideManager());
                    }

                    try {
                        synchronized (CardProvider.class) {
                            providerDaoFacade.overrideAllCards(cardsDbOpener.getWritableDatabase());
                        }
                    } catch (Exception e) {
                        handleCardDbRebuildWorthyException(context, e);
                        if (FireLog.isLoggable(TAG, Log.ERROR)) {
                            FireLog.e(TAG, "Failed to apply override", e);
                        }
                        return;
                    }
                // Reached directly, or by fall-through after a successful override.
                case "CDA_BLACKLIST_CONFIG_KEY":
                    this.notifyAllCardsUpdated(context);
                    break;
                default:
                    if (FireLog.isLoggable(TAG, Log.ERROR)) {
                        FireLog.e(TAG, "cannot process config change with key:" + configChanged);
                    }
            }

        }
    }

    /**
     * Injection happens here, so every injected field is null until onCreate has run; it always
     * reports success.
     */
    public boolean onCreate() {
        Trace.beginSection("CDA::CP_onCreate");
        if (FireLog.isLoggable(TAG, Log.INFO)) {
            FireLog.i(TAG, "onCreate");
        }

        CdaAndroidBootstrap.bootstrapIfNeeded(getContext());
        CdaAppComponentHolder.getAppComponent().inject(this);
        Trace.endSection();
        return true;
    }

    /**
     * Each query schedules the expired-card cleanup and installs the current blacklist filter from
     * the lazy policy, which may block up to two seconds the first time. It then reads with the
     * URI selection ANDed with the caller's selection. On error it runs the rebuild check and
     * returns null; it also returns null while the facade is not injected.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Context context = getContext();
        if (context == null) {
            RuntimeUtils.warnOrDie(TAG, "Context not set up yet");
            return null;
        } else {
            Trace.beginSection("CDA::CP_query");
            if (FireLog.isLoggable(TAG, Log.DEBUG)) {
                FireLog.d(TAG, "query(" + new UriHelper.ParsedUri(uri)
                        + ", projection:" + Arrays.toString(projection)
                        + ", selection:" + selection + ", selectionArgs:"
                        + RuntimeUtils.obscure(Arrays.toString(selectionArgs)) + ", sortOrder:"
                        + sortOrder + ")");
            }

            try {
                if ((null != this.providerDaoFacade)) {
                    scheduleDeleteExpiredCards();
                    this.providerDaoFacade.setBlacklistFilter(((RemoteConfigPolicy) this.remoteConfigPolicy.get()).getCurrentBlacklistFilter());
                    UriHelper.Query query = UriHelper.Query.fromUri(uri)
                            .and(new UriHelper.Query(selection, selectionArgs));
                    return this.providerDaoFacade.queryCards(this.cardsDbOpener.getReadableDatabase(), projection, query.selection, query.selectionArgs, sortOrder);
                }
            } catch (Exception e) {
                if (FireLog.isLoggable(TAG, Log.ERROR)) {
                    FireLog.e(TAG, "Query failed", e);
                }
                this.handleCardDbRebuildWorthyException(context, e);
                return null;
            } finally {
                Trace.endSection();
            }

            return null;
        }
    }

    /**
     * compareAndSet lets only the first caller schedule. The cleanup runs an hour after the first
     * query following the previous run, not an hour after the latest query.
     */
    void scheduleDeleteExpiredCards() {
        if (this.deleteExpiredCardScheduled.compareAndSet(false, true)) {
            if (FireLog.isLoggable(TAG, Log.INFO)) {
                FireLog.i(TAG, "Scheduling delete of expired cards in the next hour");
            }


            this.handler.removeCallbacks(this.deleteExpiredCards);
            this.handler.postDelayed(this.deleteExpiredCards, EXPIRY_DELAY);
        }

    }

    /**
     * Rejects null and releases the latch that the lazy policy waits on; later calls replace the
     * field, but the latch is already at zero.
     */
    public void setRemoteSettings(final RemoteSettingsAccess settingsAccess) {
        Objects.requireNonNull(settingsAccess);
        this.cardRemoteSettings = settingsAccess;
        this.remoteSettingsSync.countDown();
    }

    /**
     * Updates are never applied: after validation and logging, the method always returns 0.
     */
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        Trace.beginSection("CDA::CP_update");

        Context context = this.getContext();
        if (context == null) {
            RuntimeUtils.warnOrDie(TAG, "Context not set up yet");
            return 0;
        } else if (!this.validateCdaUri(context, uri)) {
            return 0;
        } else {
            if (FireLog.isLoggable(TAG, Log.INFO)) {
                FireLog.i(TAG, "update(" + new UriHelper.ParsedUri(uri)
                        + ", selection:" + selection
                        + ", selectionArgs:" + Arrays.toString(selectionArgs)
                        + ")");
            }

            if (FireLog.isLoggable(TAG, Log.WARN)) {
                FireLog.w(TAG, "update is not supported for the cards provider");
            }

            Trace.endSection();
            return 0;
        }
    }

    /**
     * One instance per batch; decomposeBatchOperations sets decomposed and numDeletes, and
     * composeResults reads them to map results back to the caller's operations.
     */
    private class DecomposeHelper {
        private boolean decomposed = false;
        private int numDeletes = 0;

        DecomposeHelper() {
        }

        /**
         * The base applyBatch dispatches each operation to this provider's insert or delete, which
         * see the batch flag; results are remapped only when the batch was rewritten.
         */
        private ContentProviderResult[] applyBatch(ArrayList operations, SQLiteDatabase db) throws OperationApplicationException {
            ArrayList decomposedOperations = this.decomposeBatchOperations(db, operations);
            ContentProviderResult[] results = CardProvider.super.applyBatch(decomposedOperations);
            if (FireLog.isLoggable(TAG, Log.INFO)) {
                FireLog.i(TAG, String.format("We have %s results from decomposedOperations.", results.length));
            }

            if (!this.decomposed) {
                if (FireLog.isLoggable(TAG, Log.INFO)) {
                    FireLog.i(TAG, "Decomposition not applied");
                }

                return results;
            } else {
                results = this.composeResults(operations, decomposedOperations, results);
                if (FireLog.isLoggable(TAG, Log.INFO)) {
                    FireLog.i(TAG, String.format("After composition, we have %s results", results.length));
                }

                return results;
            }
        }

        /**
         * Returns one result per original operation. Example: the caller sends [delete all, insert
         * A, insert B] with cards A and C stored, which decomposes to [delete C, insert A, insert
         * B]. The result is a count of 1 at index 0, then the results of the decomposed inserts
         * for A and B at indexes 1 and 2.
         */
        private ContentProviderResult[] composeResults(ArrayList operations, ArrayList decomposedOperations, ContentProviderResult[] decomposedResults) {
            int numOperations = operations.size();
            int numDecomposedOps = decomposedOperations.size();
            ContentProviderResult[] results = new ContentProviderResult[numOperations];
            if (numOperations == 0) {
                return results;
            } else {
                OperationTyper operationTyper = OperationTyper.getOperationTyper();
                // The original leading delete reports how many cards were actually deleted, not
                // how many it matched.
                results[0] = new ContentProviderResult(this.numDeletes);
                Map insertionResults = new HashMap();

                int i;
                ContentProviderOperation operation;
                // Decomposed inserts start right after the deletes and are indexed by card key;
                // original inserts look up the same key, so repeated inserts of one card all get
                // the surviving insert's result, and a missing key leaves a null entry.
                for (i = this.numDeletes; i < numDecomposedOps; ++i) {
                    operation = (ContentProviderOperation) decomposedOperations.get(i);
                    if (operationTyper.isInsert(operation)) {
                        CardKey key = CardKey.of(operation.resolveValueBackReferences(CardProvider.NO_BACK_REFS, 0));
                        insertionResults.put(key, decomposedResults[i]);
                    } else {
                        Log.wtf(CardProvider.TAG, String.format("Decomposed ops shall be deletes followed by inserts, while the %sth op is %s", i, operation.toString()));
                    }
                }

                CardKey key;
                for (i = 1; i < numOperations; ++i) {
                    operation = (ContentProviderOperation) operations.get(i);
                    if (operationTyper.isInsert(operation)) {
                        key = CardKey.of(operation.resolveValueBackReferences(CardProvider.NO_BACK_REFS, 0));
                        if (insertionResults.containsKey(key)) {
                            results[i] = (ContentProviderResult) insertionResults.get(key);
                        } else {
                            Log.wtf(CardProvider.TAG, String.format("%sth op in original ops did not insert %s successfully", i, key.toString()));
                        }
                    } else {
                        Log.wtf(CardProvider.TAG, String.format("Decomposition shall not happen when %sth op is not insert: %s", i, operation.toString()));
                    }
                }

                return results;
            }
        }

        /**
         * Rewrites only a batch made of at most one delete, at index 0, followed by inserts. The
         * card keys the delete matches are collected, and every insert of one of those cards
         * removes it from the deletions. Example: with A and C stored, [delete all, insert A,
         * insert B] gives deletions {C}, inserts {A, B}.
         */
        private ArrayList decomposeBatchOperations(SQLiteDatabase db, ArrayList operations) {
            if (FireLog.isLoggable(TAG, Log.INFO)) {
                FireLog.i(TAG, "decomposeBatchOperations(" + operations.size() + " ops)");
            }

            Set deletions = new HashSet();
            Map insertions = new HashMap(operations.size());
            OperationTyper operationTyper = OperationTyper.getOperationTyper();
            // Only logged; the decision below does not depend on it.
            boolean replaceAll = !operations.isEmpty()
                    && operationTyper.isDelete((ContentProviderOperation) operations.get(0))
                    && new UriHelper.ParsedUri(((ContentProviderOperation) operations.get(0)).getUri()).getCardId() == null;

            if (FireLog.isLoggable(TAG, Log.INFO)) {
                FireLog.i(TAG, " - replaceAll " + (replaceAll ? "" : "not ") + "detected");
            }

            boolean hasNecessaryDelete = false;
            int numDeletionOps = 0;
            for (int i = 0, numOps = operations.size(); i < numOps; i++) {
                ContentProviderOperation operation = (ContentProviderOperation) operations.get(i);
                if (operationTyper.isDelete(operation)) {
                    // A delete anywhere but first leaves the batch unchanged.
                    if (i != 0) {
                        if (FireLog.isLoggable(TAG, Log.INFO)) {
                            FireLog.i(TAG, String.format("%sth op as delete is not supported for decomposition", i));
                        }
                        return operations;
                    } else {
                        ++numDeletionOps;

                        final UriHelper.Query query = UriHelper.Query.fromUri(operation.getUri());
                        // Reads the key columns of every card the delete URI matches, so later
                        // inserts can cancel those deletions.
                        try (Cursor cursor = providerDaoFacade.queryCards(
                                db, CardKey.QUERY_PROJECTION, query.selection, query.selectionArgs, null)) {
                            // Decomposition is skipped when too many cards would be deleted.
                            if (deletions.size() + cursor.getCount() > CardProvider.MAX_REPLACE_CARD_COUNT) {
                                if (FireLog.isLoggable(TAG, Log.INFO)) {
                                    FireLog.i(TAG, " - too many deletions");
                                }
                                return operations;
                            }
                            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                                deletions.add(CardKey.of(cursor));
                            }
                        }
                    }
                } else if (operationTyper.isInsert(operation)) {
                    CardKey cardKey  = CardKey.of(operation.resolveValueBackReferences(NO_BACK_REFS, 0));

                    // An insert of a card that would be deleted makes that delete unnecessary
                    hasNecessaryDelete |= deletions.remove(cardKey);

                    // Always keep the latest insertion
                    insertions.put(cardKey, operation);
                } else {
                    RuntimeUtils.warnOrDie(TAG, "Unexpected batch operation: " + operation);
                    // All other types of operations are not expected.
                    return operations;
                }
            }

            // numDeletes will be used to compose results
            numDeletes = deletions.size();
            int numInsertions = insertions.size();

            // If no insert matched a card marked for deletion, the original batch runs unchanged
            // and decomposed stays false.
            if (!hasNecessaryDelete) {
                if (FireLog.isLoggable(TAG, Log.INFO)) {
                    FireLog.i(TAG, String.format(" - batch decomposition revealed no unnecessary deletes (%s deletes affecting %s cards)", numDeletionOps, numDeletes));
                }

                return operations;
            } else {
                if (FireLog.isLoggable(TAG, Log.INFO)) {
                    FireLog
                            .i(TAG, " - decomposed into " + numDeletes + " delete(s) and " + numInsertions + " insertion(s)/update(s)");
                }

                ArrayList decomposedOperations = new ArrayList(deletions.size() + insertions.size());
                Iterator deletionIterator = deletions.iterator();

                while (deletionIterator.hasNext()) {
                    CardKey cardKey = (CardKey) deletionIterator.next();
                    // One delete per remaining card, addressed by producer and card ID.
                    decomposedOperations.add(ContentProviderOperation.newDelete(UriHelper.createUriForCard(cardKey.producerId, cardKey.cardId)).build());
                }

                // Inserts follow the deletes in map iteration order rather than batch order;
                // composeResults matches results by key, so the mapping is unaffected.
                decomposedOperations.addAll(insertions.values());
                decomposed = true;
                return decomposedOperations;
            }
        }
    }

    /**
     * Double-checked lazy holder: ref is volatile and create runs under the lock. create runs at
     * most once per instance as long as it returns non-null; a null result makes the next get call
     * create again.
     */
    abstract static class LazyRef {
        final Object lock = "lazyLock";
        volatile Object ref = null;

        abstract Object create();

        Object get() {
            if (ref == null) {
                synchronized (lock) {
                    if (ref == null) {
                        ref = create();
                    }
                }
            }

            return ref;
        }
    }
}

/*
 * Keeps the registry of comrades keyed by partner id and keeps it current. Built-in comrades are
 * registered on construction and again on rehydrateComrades; third-party comrades change through
 * processEvent, which asks the current entry to process the event, swaps in the returned instance,
 * destroys the old one and tells ComradeChangeListener when availability or subscriptions changed.
 * Capability requests go out as a broadcast, either to every package or to one. Every read and
 * write of the map happens while holding this object's monitor.
 */
package com.amazon.tv.launcher.content;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.weblab.LinearScrFeature;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Manages the Comrade interfaces
 */
public class ComradeManager {
    /**
     * Action of the capability request broadcast; sendComradeIntent addresses it either to all
     * packages or to one.
     */
    static final String COMRADE_CAPABILITIES_BROADCAST_ACTION = "com.amazon.device.REQUEST_CAPABILITIES";
    private static final String TAG = "ComradeManager";

    /**
     * Partner id to comrade, with at most one entry per id; replacing an entry destroys the
     * previous comrade. Accessed only while holding this object's monitor.
     */
    @NonNull
    private final Map<String, IComrade> mComradeMap = new ArrayMap<>();
    @NonNull
    private final Context mContext;
    @NonNull
    private final UserAccountManager mUserAccountManager;
    @NonNull
    private final ComradeChangeListener mComradeChangeListener;
    @NonNull
    private final IMetricsReporter mMetricsReporter;
    @NonNull
    private final AivConnectorManager mAivConnectorManager;
    @NonNull
    private final ComradePersistManager mComradePersistManager;
    @NonNull
    private final MediaBrowseCacheContext mMBCacheContext;
    @NonNull
    private final CdaProducer mCdaProducer;
    @NonNull
    private final ReferenceFetchController mReferenceFetchController;
    @NonNull
    private final ServiceController mServiceController;
    @NonNull
    private final LinearScrFeature mLinearScrFeature;
    @NonNull
    private final AppTransitionManager mAppTransitionManager;

    /**
     * Optional single observer, replaced by setProcessEventListener; when null, event processing
     * skips the callback.
     */
    @Nullable
    private ProcessEventListener mProcessEventListener;

    public ComradeManager(@NonNull final Context context,
                          @NonNull final ComradeChangeListener comradeChangeListener,
                          @NonNull final ComradePersistManager comradePersistManager,
                          @NonNull final UserAccountManager userAccountManager,
                          @NonNull final AivConnectorManager aivConnectorManager,
                          @NonNull final IMetricsReporter metricsReporter,
                          @NonNull final MediaBrowseCacheContext mbCacheContext,
                          @NonNull final CdaProducer cdaProducer,
                          @NonNull final ReferenceFetchController referenceFetchController,
                          @NonNull final ServiceController serviceController,
                          @NonNull final LinearScrFeature linearScrFeature,
                          @NonNull final AppTransitionManager appTransitionManager) {
        mUserAccountManager = userAccountManager;
        mContext = context.getApplicationContext();
        mComradePersistManager = comradePersistManager;
        mComradeChangeListener = comradeChangeListener;
        mAivConnectorManager = aivConnectorManager;
        mMetricsReporter = metricsReporter;
        mMBCacheContext = mbCacheContext;
        mCdaProducer = cdaProducer;
        mReferenceFetchController = referenceFetchController;
        mServiceController = serviceController;
        mLinearScrFeature = linearScrFeature;
        mAppTransitionManager = appTransitionManager;
        // Runs last because the built-in comrades are constructed from the fields assigned above.
        addHardCodedComrades();
    }

    /**
     * Add the comrades built into the launcher
     */
    private synchronized void addHardCodedComrades() {
        Log.i(TAG, "Adding default comrades");
        // Each registration goes through updateComrade, so running this again from
        // rehydrateComrades replaces the earlier instance stored under the same partner id and
        // destroys it.
        updateComrade(new AivComrade(
                mUserAccountManager,
                mAivConnectorManager,
                mMetricsReporter,
                mMBCacheContext,
                mCdaProducer,
                mReferenceFetchController,
                mServiceController,
                mAppTransitionManager));
        updateComrade(new AivPrimeComrade(
                mAivConnectorManager,
                mMetricsReporter,
                mMBCacheContext,
                mCdaProducer,
                mReferenceFetchController,
                mServiceController,
                mAppTransitionManager));
        updateComrade(new FBAComrade(
                mAivConnectorManager,
                mMetricsReporter,
                mMBCacheContext,
                mCdaProducer,
                mReferenceFetchController,
                mServiceController,
                mAppTransitionManager));
        updateComrade(new AivLiveComrade(
                mAivConnectorManager,
                mMetricsReporter,
                mMBCacheContext,
                mCdaProducer,
                mReferenceFetchController,
                mServiceController,
                mAppTransitionManager));
        updateComrade(new GordonComrade(
                mLinearScrFeature,
                mMetricsReporter,
                mAppTransitionManager));
    }

    private synchronized void clearCaches() {
        Log.i(TAG, "Clearing comradeManager cache");
        // Only the persisted data is cleared; the in-memory map keeps its entries.
        mComradePersistManager.clear();
    }

    private boolean processEventInternal(@NonNull final String providerId,
                                         @NonNull final IComradeStateChangeEvent event) {
        // getComrade can register an UnknownComrade for an unseen id; unless the entry is a
        // BaseThirdPartyComrade, the event is logged and ignored with false.
        final IComrade currentComrade = getComrade(providerId);
        if (!(currentComrade instanceof BaseThirdPartyComrade)) {
            Log.e(TAG, "Attempting to process comrade state change event for non third party comrade");
            return false;
        }
        final BaseThirdPartyComrade currentThirdPartyComrade = (BaseThirdPartyComrade) currentComrade;
        final BaseThirdPartyComrade updatedComrade = currentThirdPartyComrade.processEvent(event);

        final String redactedId = Util.redact(providerId);
        // processEvent returns the same instance when the event changes nothing, so identity, not
        // equality, decides whether to replace the entry.
        if (currentThirdPartyComrade == updatedComrade) {
            Logger.d(TAG, () -> "No update needed for " + redactedId);
            return false;
        }

        // Update the comrade & decide whether the context changed
        updateComrade(updatedComrade);
        // Both entitlements and subscription sets are read for the COMRADE option only; e.g. going
        // from any non-AVAILABLE value to AVAILABLE gives false XOR true = true, while AVAILABLE
        // to AVAILABLE with equal subscriptions gives false.
        final ViewingOption.OptionType optionType = ViewingOption.OptionType.COMRADE;
        final Entitlement oldEntitlement = currentThirdPartyComrade.getEntitled(optionType);
        final Entitlement newEntitlement = updatedComrade.getEntitled(optionType);
        final Set<String> oldSubscriptions = currentThirdPartyComrade.getSubscriptions(optionType);
        final Set<String> newSubscriptions = updatedComrade.getSubscriptions(optionType);

        // Objects.equals treats two null sets as equal and a null set against a non-null one as a
        // change.
        final boolean isSubscriptionChanged = !Objects.equals(oldSubscriptions, newSubscriptions);
        if (isSubscriptionChanged) {
            mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.Comrade.ComradeSubscriptionsDataChanged);
        }

        // The context changes when availability flips in either direction or the subscriptions changed
        final boolean isContextChange = ((newEntitlement == Entitlement.AVAILABLE) ^ (oldEntitlement == Entitlement.AVAILABLE)) || isSubscriptionChanged;

        Logger.d(TAG, () -> "Updated comrade " + redactedId +
                " (" + currentThirdPartyComrade.getClass().getSimpleName() + " -> " + updatedComrade.getClass().getSimpleName() + ") " +
                oldEntitlement + " => " + newEntitlement +
                oldSubscriptions + " => " + newSubscriptions +
                (isContextChange ? " [contextChange]" : ""));
        // The listener hears about every replacement, even when the value returned below is false.
        if (mProcessEventListener != null) {
            mProcessEventListener.receivedEvent(providerId);
        }
        // True tells the callers to notify ComradeChangeListener.
        return isContextChange;
    }

    private void sendComradeIntent() {
        Log.i(TAG, "Asking comrades for capabilities");
        // A null receiver leaves the intent without a package, so it goes to every receiver of the
        // action.
        sendComradeIntent(null);
    }

    private void updateComrade(@NonNull final IComrade comrade) {
        final IComrade oldComrade;
        synchronized (this) {
            // put returns the comrade previously stored under this id, if any.
            oldComrade = mComradeMap.put(comrade.getPartnerId(), comrade);
        }
        // destroy is called after the synchronized block, though callers such as processEvent
        // still hold the monitor because they are synchronized themselves.
        if (oldComrade != null) {
            oldComrade.destroy();
        }
    }

    @NonNull
    @SuppressWarnings("unused")
    public IComrade getComrade(@NonNull final ViewingOption option) {
        // Delegates on the option's provider id, so it too never returns null.
        return getComrade(option.getProvider());
    }

    @NonNull
    public synchronized IComrade getComrade(@NonNull final String providerId) {
        // Missing ids get a stored UnknownComrade, so repeated lookups of the same id return the
        // same instance and the method never returns null.
        IComrade comrade = mComradeMap.get(providerId);
        if (comrade == null) {
            comrade = new UnknownComrade(providerId);
            mComradeMap.put(providerId, comrade);
        }
        return comrade;
    }

    @Nullable
    public BaseThirdPartyComrade getComradeForPackageName(@NonNull final String packageName) {
        // Scans a snapshot, so no lock is held during the loop; the first comrade whose package
        // name matches wins, and null means no match.
        final ArrayList<BaseThirdPartyComrade> packageNameComrades = getThirdPartyComrades();
        final int size = packageNameComrades.size();
        for (int i = 0; i < size; i++) {
            final BaseThirdPartyComrade comrade = packageNameComrades.get(i);
            if (packageName.equals(comrade.getPackageName())) {
                return comrade;
            }
        }
        return null;
    }

    @NonNull
    public ComradePersistManager getComradePersistManager() {
        return mComradePersistManager;
    }

    @NonNull
    ArrayList<BaseThirdPartyComrade> getThirdPartyComrades() {
        final ArrayList<BaseThirdPartyComrade> thirdPartyComrades = new ArrayList<>();

        synchronized (this) {
            // Guava's filter keeps values that are instances of BaseThirdPartyComrade; copying
            // them into a fresh list lets callers sort or change it without touching the map.
            final Iterable<BaseThirdPartyComrade> iterable = Iterables.filter(mComradeMap.values(), BaseThirdPartyComrade.class);
            Iterables.addAll(thirdPartyComrades, iterable);
        }
        return thirdPartyComrades;
    }

    /**
     * Process & handle the comrade state change event for a specific provider
     *  @param providerId The provider id
     * @param event      The associated event
     */
    synchronized void processEvent(@NonNull final String providerId,
                                   @NonNull final IComradeStateChangeEvent event) {
        Log.i(TAG, "Processing event " + event.getClass().getSimpleName() + " for provider " + Util.redact(providerId));
        // Notifies for this provider only when the change altered availability or subscriptions,
        // passing true for the flag.
        if (processEventInternal(providerId, event)) {
            mComradeChangeListener.notifySubscriptionUpdates(providerId, true);
        }
    }

    /**
     * Process & handle a batch of comrade state change events for all given providers
     * @param providerIds The set of provider ids to process the events for
     * @param event      The associated event
     */
    synchronized void processEvent(@NonNull final ArrayList<String> providerIds,
                                   @NonNull final IComradeStateChangeEvent event) {

        final int idsSize = providerIds.size();
        Log.i(TAG, "Processing " + event.getClass().getSimpleName() + " for " + providerIds.size() + " providers");
        int numChanged = 0;
        // Each id is processed independently, and at most one notification with a null provider id
        // follows for the whole batch; e.g. five ids with two context changes yield a single
        // notifySubscriptionUpdates(null, true) call.
        for (int i = 0; i < idsSize; i++) {
            if (processEventInternal(providerIds.get(i), event)) {
                numChanged++;
            }
        }

        // Notify subscribers if needed
        if (numChanged > 0) {
            // If we are processing load from persistent storage, don't flush
            final boolean flushOnly = !(event instanceof LoadFromPersistentStorageEvent);
            Log.i(TAG, numChanged + " subscriptions changed, flushing existing data: " + flushOnly);
            mComradeChangeListener.notifySubscriptionUpdates(null, flushOnly);
        }
    }

    synchronized void processEventForPackage(@NonNull final String packageName, @NonNull final IComradeStateChangeEvent event) {
        // The nested processEvent is synchronized too; Java monitors are reentrant, so holding the
        // lock here doesn't block it.
        final BaseThirdPartyComrade comrade = getComradeForPackageName(packageName);
        if (comrade != null) {
            processEvent(comrade.getPartnerId(), event);
        } else {
            Log.w(TAG, "No comrade for which to process package name based event.");
        }
    }

    synchronized void rehydrateComrades() {
        Log.i(TAG, "Rehydrating comrades");
        // Order: drop persisted data, ask all packages for capabilities, re-register the built-ins
        // (destroying the old instances), then tell the listener to refresh with a null id.
        // Third-party entries already in the map are left in place.
        clearCaches();
        sendComradeIntent();
        addHardCodedComrades();
        mComradeChangeListener.notifySubscriptionUpdates(null, true);
    }

    /**
     * Send a broadcast intent for obtaining comrade capabilities
     */
    void sendComradeIntent(final String receiverPackage) {
        final Intent intent = new Intent(COMRADE_CAPABILITIES_BROADCAST_ACTION);
        // Lets packages in the stopped state receive the broadcast too.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        if (receiverPackage != null) {
            Log.i(TAG, "Asking " + receiverPackage + " for capabilities");
            // Restricts delivery to the given package.
            intent.setPackage(receiverPackage);
        }
        mContext.sendBroadcast(intent);
    }

    public void setProcessEventListener(final ProcessEventListener processEventListener) {
        // Replaces any earlier listener; passing null turns the callback off.
        this.mProcessEventListener = processEventListener;
    }

    interface ProcessEventListener {
        /**
         * Called from processEventInternal with the provider id whose comrade was just replaced.
         */
        void receivedEvent(final String providerId);
    }
}

/*
 * Chooses, on first use, which concrete client carries out push and delete calls. It compares this
 * producer's API version with the versions ServerInfo.detect reports for the installed CDA. The
 * choice is made once under a lock and cached, so every later call goes straight to the same
 * delegate. When the versions are incompatible, the delegate is a NullProducerClient that only
 * logs and drops requests.
 */
package com.amazon.firecard.producer;

import android.content.Context;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.producer.context.ProducerContext;
import com.amazon.firecard.utility.BrazilVersion;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.NumericVersion;
import com.amazon.firecard.utility.RuntimeUtils;

import java.util.List;
import java.util.Locale;

/**
 * This class implements CardProducerClient by performing CDA version detection at runtime and
 * using the appropriate implementation.
 */
class ProducerClientCompatibilityWrapper extends CardProducerClient {
    private static final String TAG = FireLog.getTag(ProducerClientCompatibilityWrapper.class);
    private static final BrazilVersion PRODUCER_VERSION = new BrazilVersion(1, 5);
    private static final BrazilVersion MIN_CDA_VERSION = new BrazilVersion();

    /**
     * Shared across the whole process after the first lookup. The field is volatile so other
     * threads see the stored value, but concurrent first calls may each perform the lookup.
     */
    private static volatile BrazilVersion producerVersion;

    static BrazilVersion getProducerVersion(Context context) {
        if (producerVersion == null) {
            producerVersion = RuntimeUtils.getBrazilVersion(context, "FireCardProducerApi", PRODUCER_VERSION);
        }
        return producerVersion;
    }

    private final ProducerContext context;
    private final String producerId;

    /**
     * Volatile so the unlocked null check in getAvailableClient sees a fully assigned delegate.
     * serverInfo is written only inside the lock.
     */
    private volatile CardProducerClient cardProducerClient;
    private ServerInfo serverInfo;

    public ProducerClientCompatibilityWrapper(final ProducerContext context, final String producerId) {
        this.context = context;
        this.producerId = producerId;
    }

    /**
     * True when the CDA version is at least SAFE_PROVIDER_VERSION. Otherwise it is false when the
     * major version is below the required major, and true only when the version has no minor part
     * at all.
     */
    private boolean isSafeOrLocalProvider(BrazilVersion cdaVersion) {
        if(cdaVersion.compareTo(ServerInfo.SAFE_PROVIDER_VERSION) >= 0){
            return true;
        }

        NumericVersion requiredMajorVersion = ServerInfo.SAFE_PROVIDER_VERSION.getMajorVersion();
        NumericVersion cdaMajorVersion = cdaVersion.getMajorVersion();
        if(cdaMajorVersion.compareTo(requiredMajorVersion) < 0){
            return false;
        }

        // A high enough major version only counts when there is no minor version.
        return cdaVersion.getMinorVersion().length() < 1;

    }

    @Override
    public void delete(final List<String> cardIds) throws CardProducerClientException {
        getAvailableClient().delete(cardIds);
    }

    @Override
    public void deleteAllFromTarget(final String targetId) throws CardProducerClientException {
        getAvailableClient().deleteAllFromTarget(targetId);
    }

    @Override
    public void deleteAllFromTargetForActor(final String targetId, final String actorId) throws CardProducerClientException {
        getAvailableClient().deleteAllFromTargetForActor(targetId, actorId);
    }

    /**
     * Double-checked locking: the outer check keeps the common path free of the lock, and the
     * inner check stops two threads from both detecting and assigning a delegate.
     */
    CardProducerClient getAvailableClient() {
        if (cardProducerClient == null) {
            synchronized (this) {
                if (cardProducerClient == null) {
                    final BrazilVersion producerVersion = getProducerVersion(context.getAndroidContext());
                    if (FireLog.isLoggable(TAG, Log.INFO)) {
                        FireLog.i(TAG, String.format(Locale.US, "Producer %s at API version %s.", producerId,
                                                                  producerVersion));
                    }
                    serverInfo = ServerInfo.detect(context.getAndroidContext());
                    if (FireLog.isLoggable(TAG, Log.INFO)) {
                        FireLog.i(TAG, "Connected to " + serverInfo);
                    }
                    // The producer is too old for this CDA. If warnOrDie returns, requests are
                    // dropped.
                    if (serverInfo.minSupportedProducer.compareTo(producerVersion) > 0) {
                        RuntimeUtils.warnOrDie(TAG,  "Connected to an incompatible version of CDA: producer version too low " +
                                                "("+ producerVersion + " < " + serverInfo.minSupportedProducer + ").");
                        cardProducerClient = new NullProducerClient(producerId, producerVersion, serverInfo.cdaVersion);
                    } else {
                        // Checks run from the oldest CDA upward. Below MIN_CDA_VERSION requests
                        // are dropped; below PROVIDER_VERSION the service-based client is used.
                        // Newer versions use a provider client, and the non-unsafe one is picked
                        // when isSafeOrLocalProvider allows it.
                        if (serverInfo.cdaVersion.compareTo(MIN_CDA_VERSION) < 0) {
                            RuntimeUtils.warnOrDie(TAG, "Connected to an incompatible version of CDA: CDA version too low " +
                                                    "(" + serverInfo.cdaVersion + " < " + MIN_CDA_VERSION + ").");
                            cardProducerClient = new NullProducerClient(producerId, producerVersion, serverInfo.cdaVersion);
                        } else if (serverInfo.cdaVersion.compareTo(ServerInfo.PROVIDER_VERSION) < 0) {
                            // ServiceProducerClient takes only the Android context, while
                            // ProviderProducerClient receives the whole ProducerContext.
                            cardProducerClient = new ServiceProducerClient(context.getAndroidContext(), producerId);
                        } else if (isSafeOrLocalProvider(serverInfo.cdaVersion)) {
                            cardProducerClient = new ProviderProducerClient(context, producerId);
                        } else {
                            cardProducerClient = new UnsafeProviderProducerClient(context.getAndroidContext(), producerId);
                        }
                    }
                }
            }
        }
        return cardProducerClient;
    }

    @Override
    public void push(final List<? extends Card> cards) throws CardProducerClientException {
        getAvailableClient().push(cards);
    }

    /**
     * Client that drops every request because the producer and CDA versions are incompatible.
     */
    static class NullProducerClient extends CardProducerClient {
        /**
         * These fields serve only to name the producer and both versions in the drop log.
         */
        final String producerId;
        final BrazilVersion producerVersion;
        final BrazilVersion cdaVersion;

        public NullProducerClient(final String producerId, final BrazilVersion producerVersion,
                                  final BrazilVersion cdaVersion) {
            this.producerId = producerId;
            this.producerVersion = producerVersion;
            this.cdaVersion = cdaVersion;
        }

        @Override
        public void delete(List<String> cardIds) {
            dropAndLog("delete");
        }

        @Override
        public void deleteAllFromTarget(String targetId) {
            dropAndLog("deleteAllFromTarget");
        }

        @Override
        public void deleteAllFromTargetForActor(String targetId, String actorId) {
            dropAndLog("deleteAllFromTargetForActor");
        }

        @Override
        public void push(List<? extends Card> cards) {
            dropAndLog("push");
        }

        /**
         * Nothing is thrown, so a caller cannot tell a dropped request from a delivered one except
         * through this ERROR log.
         */
        private void dropAndLog(final String action) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Dropping " + action + " from " + producerId + " because API "
                        + producerVersion + " not supported by CDA " + cdaVersion);
            }
        }

    }
}

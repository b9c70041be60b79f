/*
 * Migrates comrade states after a version change using a map of capabilities keyed by partner id.
 * Each of the four processTransition overloads follows the same path. If the map has the old
 * comrade's id, it builds a CapabilitiesReceivedEvent from that entry and the shared collaborators
 * and returns that event's transition. If the id is absent, it returns the old comrade untouched.
 * Unlike the load-from-storage event, it carries a persist manager and no sanctioned-id set, so
 * sanctioning is left to CapabilitiesReceivedEvent.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import java.util.Map;

class MigrateFromVersionChangeEvent implements IComradeStateChangeEvent {
    /**
     * Keyed by partner id; the overloads name that id packageName.
     */
    private final Map<String, Capabilities> mCapabilities;
    /**
     * Not used directly; only forwarded to each CapabilitiesReceivedEvent.
     */
    private final ComradePersistManager mPersistManager;
    private VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;
    private final ProviderMetadataController mProviderMetadataController;
    private final IMetricsReporter mMetricsReporter;
    private final AppTransitionManager mAppTransitionManager;
    private final ComradePokeManager mComradePokeManager;

    MigrateFromVersionChangeEvent(final Map<String, Capabilities> capabilities,
                                  final ComradePersistManager persistManager,
                                  final VideoRatingRestrictionHelper videoRatingRestrictionHelper,
                                  final ProviderMetadataController providerMetadataController,
                                  final IMetricsReporter metricsReporter,
                                  final AppTransitionManager appTransitionManager,
                                  final ComradePokeManager comradePokeManager
    ) {
        mCapabilities = capabilities;
        mPersistManager = persistManager;
        mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
        mProviderMetadataController = providerMetadataController;
        mMetricsReporter = metricsReporter;
        mAppTransitionManager = appTransitionManager;
        mComradePokeManager = comradePokeManager;
    }

    /**
     * Returns the map itself, so changes made by a caller affect later transitions.
     */
    public Map<String, Capabilities> getOldComrades() {
        return mCapabilities;
    }

    @Override
    public BaseThirdPartyComrade processTransition(final ProviderScreenComrade oldComrade) {
        final String packageName = oldComrade.getPartnerId();
        // containsKey is tested rather than get, so an id mapped to null still goes through
        // CapabilitiesReceivedEvent with null capabilities.
        if (!mCapabilities.containsKey(packageName)) {
            // Return the original, do not input into state machine
            return oldComrade;
        } else {
            // A new CapabilitiesReceivedEvent is built for each transition; the call resolves on
            // oldComrade's declared type, ProviderScreenComrade here.
            return new CapabilitiesReceivedEvent(mCapabilities.get(packageName),
                    mPersistManager,
                    mVideoRatingRestrictionHelper,
                    mProviderMetadataController,
                    mMetricsReporter, mAppTransitionManager, mComradePokeManager).processTransition(oldComrade);
        }
    }

    @Override
    public BaseThirdPartyComrade processTransition(final ThirdPartyComrade oldComrade) {
        final String packageName = oldComrade.getPartnerId();
        // Same membership filter as the ProviderScreenComrade case; absent ids leave the
        // ThirdPartyComrade as it is.
        if (!mCapabilities.containsKey(packageName)) {
            // Return the original, do not input into state machine
            return oldComrade;
        } else {
            return new CapabilitiesReceivedEvent(mCapabilities.get(packageName),
                    mPersistManager,
                    mVideoRatingRestrictionHelper,
                    mProviderMetadataController,
                    mMetricsReporter, mAppTransitionManager, mComradePokeManager).processTransition(oldComrade);
        }
    }

    @Override
    public BaseThirdPartyComrade processTransition(final UnknownComrade oldComrade) {
        final String packageName = oldComrade.getPartnerId();
        // Same filter; an UnknownComrade whose id is missing stays unknown.
        if (!mCapabilities.containsKey(packageName)) {
            // Return the original, do not input into state machine
            return oldComrade;
        } else {
            return new CapabilitiesReceivedEvent(mCapabilities.get(packageName),
                    mPersistManager,
                    mVideoRatingRestrictionHelper,
                    mProviderMetadataController,
                    mMetricsReporter, mAppTransitionManager, mComradePokeManager).processTransition(oldComrade);
        }
    }

    @Override
    public BaseThirdPartyComrade processTransition(final UnsanctionedComrade oldComrade) {
        final String packageName = oldComrade.getPartnerId();
        // Same filter; present ids are forwarded, so the resulting state is decided by
        // CapabilitiesReceivedEvent.
        if (!mCapabilities.containsKey(packageName)) {
            // Return the original, do not input into state machine
            return oldComrade;
        } else {
            return new CapabilitiesReceivedEvent(mCapabilities.get(packageName),
                    mPersistManager,
                    mVideoRatingRestrictionHelper,
                    mProviderMetadataController,
                    mMetricsReporter, mAppTransitionManager, mComradePokeManager).processTransition(oldComrade);
        }
    }
}

/*
 * Applies capabilities loaded from storage to comrade states. There is one overload for each
 * comrade type, and each looks up capabilities by the old comrade's partner id. A
 * ProviderScreenComrade always becomes a ThirdPartyComrade. A ThirdPartyComrade is returned
 * unchanged. An UnknownComrade becomes a ThirdPartyComrade only if its id is in the previously
 * sanctioned set, and otherwise an UnsanctionedComrade. An UnsanctionedComrade is rebuilt with the
 * loaded capabilities.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import java.util.Map;
import java.util.Set;

class LoadFromPersistentStorageEvent implements IComradeStateChangeEvent {

    /**
     * Keyed by partner id; an id with no entry gives null from get, which is passed on as the
     * comrade's capabilities.
     */
    private final Map<String, Capabilities> mCapabilities;
    private VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;
    private final ProviderMetadataController mProviderMetadataController;
    private final IMetricsReporter mMetricsReporter;
    private final AppTransitionManager mAppTransitionManager;
    private final ComradePokeManager mComradePokeManager;
    /**
     * Consulted only by the UnknownComrade overload.
     */
    private final Set<String> mPreviouslySanctionedProviderIds;

    LoadFromPersistentStorageEvent(final Map<String, Capabilities> capabilities,
                                   final VideoRatingRestrictionHelper videoRatingRestrictionHelper,
                                   final ProviderMetadataController providerMetadataController,
                                   final IMetricsReporter metricsReporter,
                                   final AppTransitionManager appTransitionManager,
                                   final ComradePokeManager comradePokeManager,
                                   final Set<String> previouslySanctionedProviderIds) {
        mCapabilities = capabilities;
        mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
        mProviderMetadataController = providerMetadataController;
        mMetricsReporter = metricsReporter;
        mAppTransitionManager = appTransitionManager;
        mComradePokeManager = comradePokeManager;
        mPreviouslySanctionedProviderIds = previouslySanctionedProviderIds;
    }

    @Override
    public BaseThirdPartyComrade processTransition(ProviderScreenComrade oldComrade) {
        // Promoted without checking the sanctioned set, unlike the UnknownComrade case.
        return new ThirdPartyComrade(oldComrade.getPartnerId(), mCapabilities.get(oldComrade.getPartnerId()),
                mVideoRatingRestrictionHelper, mProviderMetadataController, mMetricsReporter, mAppTransitionManager, mComradePokeManager);
    }

    @Override
    public BaseThirdPartyComrade processTransition(ThirdPartyComrade oldComrade) {
        // The existing comrade is kept, and any loaded capabilities for its id are ignored.
        return oldComrade;
    }

    @Override
    public BaseThirdPartyComrade processTransition(UnknownComrade oldComrade) {
        // Example: if partner id "p" is in the set, the result is a full ThirdPartyComrade;
        // otherwise it is an UnsanctionedComrade built from only the id and its capabilities.
        if(mPreviouslySanctionedProviderIds.contains(oldComrade.getPartnerId())) {
            return new ThirdPartyComrade(oldComrade.getPartnerId(),mCapabilities.get(oldComrade.getPartnerId()),
                    mVideoRatingRestrictionHelper,mProviderMetadataController,mMetricsReporter, mAppTransitionManager, mComradePokeManager);
        }
        else {
            return new UnsanctionedComrade(oldComrade.getPartnerId(),mCapabilities.get(oldComrade.getPartnerId()));
        }
    }

    @Override
    public BaseThirdPartyComrade processTransition(UnsanctionedComrade oldComrade) {
        // A new object of the same type, so the stored capabilities replace whatever the old
        // comrade held.
        return new UnsanctionedComrade(oldComrade.getPartnerId(), mCapabilities.get(oldComrade.getPartnerId()));
    }
}

/*
 * State-change event applied once the set of sanctioned partner ids is known; each
 * processTransition overload returns the comrade that should replace the one given. Sanctioned
 * partners move to, or stay in, the ThirdPartyComrade or ProviderScreenComrade states, while
 * others drop to UnsanctionedComrade or UnknownComrade. Only moves between ThirdPartyComrade and
 * UnsanctionedComrade write to persistent storage, each saving the new sanctioned flag along with
 * the partner's capabilities.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import java.util.Set;

class SanctionedProvidersReceivedEvent implements  IComradeStateChangeEvent {

    private final Set<String> mSanctionedPartners;
    private final ComradePersistManager mPersistManager;
    private final ProviderMetadataController mProviderMetadataController;
    private final IMetricsReporter mMetricsReporter;
    private final AppTransitionManager mAppTransitionManager;
    private final ComradePokeManager mComradePokeManager;
    private VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;

    SanctionedProvidersReceivedEvent(Set<String> sanctionedPartners, VideoRatingRestrictionHelper videoRatingRestrictionHelper,
                                     final ProviderMetadataController providerMetadataController, final IMetricsReporter metricsReporter,
                                     final AppTransitionManager appTransitionManager, final ComradePokeManager comradePokeManager,
                                     final ComradePersistManager persistManager) {
        mSanctionedPartners = sanctionedPartners;
        mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
        mProviderMetadataController = providerMetadataController;
        mMetricsReporter = metricsReporter;
        mAppTransitionManager = appTransitionManager;
        mComradePokeManager = comradePokeManager;
        mPersistManager = persistManager;
    }

    @Override
    public BaseThirdPartyComrade processTransition(ProviderScreenComrade comrade) {
        if (mSanctionedPartners.contains(comrade.getPartnerId())) {
            return new ProviderScreenComrade(comrade.getPartnerId(), mVideoRatingRestrictionHelper);
        } else {
            return new UnknownComrade(comrade.getPartnerId());
        }
    }

    @Override
    public BaseThirdPartyComrade processTransition(ThirdPartyComrade comrade) {
        // Sanctioned third-party comrades are kept unchanged; any other is saved as unsanctioned
        // with its capabilities before it is downgraded.
        if (mSanctionedPartners.contains(comrade.getPartnerId())) {
            return comrade;
        } else {
            mPersistManager.saveComradeToPersistentStorage(comrade.getPartnerId(), comrade.getCapabilities(), false);
            return new UnsanctionedComrade(comrade.getPartnerId(), comrade.getCapabilities());
        }
    }

    @Override
    public BaseThirdPartyComrade processTransition(UnknownComrade comrade) {
        // An unknown partner that is now sanctioned becomes a provider-screen comrade; otherwise
        // the same unknown comrade is returned.
        if (mSanctionedPartners.contains(comrade.getPartnerId())) {
            return new ProviderScreenComrade(comrade.getPartnerId(), mVideoRatingRestrictionHelper);
        } else {
            return comrade;
        }
    }

    @Override
    public BaseThirdPartyComrade processTransition(UnsanctionedComrade comrade) {
        // Regaining sanction persists the partner as sanctioned and rebuilds a full
        // ThirdPartyComrade from its capabilities and this event's dependencies.
        if (mSanctionedPartners.contains(comrade.getPartnerId())) {
            mPersistManager.saveComradeToPersistentStorage(comrade.getPartnerId(), comrade.getCapabilities(), true);
            return new ThirdPartyComrade(comrade.getPartnerId(), comrade.getCapabilities(), mVideoRatingRestrictionHelper,
                    mProviderMetadataController, mMetricsReporter, mAppTransitionManager, mComradePokeManager);
        } else {
            return comrade;
        }
    }
}

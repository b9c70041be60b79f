/*
 * Applies one newly received Capabilities to a provider's current state object. The overload of
 * processTransition that matches the current state's type chooses the next state. A
 * provider-screen state is always saved as sanctioned and replaced by a ThirdPartyComrade, and an
 * unknown state is always saved as unsanctioned and replaced by an UnsanctionedComrade. An
 * existing ThirdPartyComrade or UnsanctionedComrade is saved and replaced only when the new
 * capabilities differ from those it holds; otherwise the same object is returned. The
 * collaborators passed to the constructor are forwarded to each ThirdPartyComrade built here.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

class CapabilitiesReceivedEvent implements IComradeStateChangeEvent {
    private final Capabilities mCapabilities;
    private final ComradePersistManager mPersistManager;
    private final AppTransitionManager mAppTransitionManager;
    private final IMetricsReporter mMetricsReporter;
    private final ProviderMetadataController mProviderMetadataController;
    private final ComradePokeManager mComradePokeManager;

    private VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;

    CapabilitiesReceivedEvent(final Capabilities capabilities, final ComradePersistManager persistManager,
            VideoRatingRestrictionHelper videoRatingRestrictionHelper, final ProviderMetadataController providerMetadataController,
            final IMetricsReporter metricsReporter, final AppTransitionManager appTransitionManager,
            final ComradePokeManager comradePokeManager) {
        mCapabilities = capabilities;
        mPersistManager = persistManager;
        mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
        mProviderMetadataController = providerMetadataController;
        mMetricsReporter = metricsReporter;
        mAppTransitionManager = appTransitionManager;
        mComradePokeManager = comradePokeManager;
    }

    /**
     * Returns true if we resave the capabilities, and false if no action was taken.
     */
    private boolean updateComradeInStorage(String providerId,
            Capabilities oldCapabilities, boolean isSanctioned) {
        // Change detection relies on Capabilities.equals, which includes the update time. The
        // handler stamps each broadcast with the current time, so a repeated broadcast with
        // identical fields normally still counts as changed and is saved again.
        final boolean capabilitiesChanged = !(mCapabilities.equals(oldCapabilities));

        if (capabilitiesChanged) {
            mPersistManager.saveComradeToPersistentStorage(providerId, mCapabilities, isSanctioned);
            return true;
        }
        return false;
    }

    @Override
    public BaseThirdPartyComrade processTransition(final ProviderScreenComrade providerComrade) {
        // There is no comparison here: the state has no capabilities of its own yet. The true flag
        // stores the provider as sanctioned.
        mPersistManager.saveComradeToPersistentStorage(providerComrade.getPartnerId(), mCapabilities, true);
        return new ThirdPartyComrade(providerComrade.getPartnerId(), mCapabilities, mVideoRatingRestrictionHelper, mProviderMetadataController,
                                     mMetricsReporter, mAppTransitionManager, mComradePokeManager);
    }

    @Override
    public BaseThirdPartyComrade processTransition(final ThirdPartyComrade thirdPartyComrade) {
        final boolean saved = updateComradeInStorage(thirdPartyComrade.getPartnerId(), thirdPartyComrade.getCapabilities(), true);
        // When nothing was saved, the existing object is returned. Its in-memory capabilities then
        // still match what storage holds.
        if(saved) {
            return new ThirdPartyComrade(thirdPartyComrade.getPartnerId(), mCapabilities, mVideoRatingRestrictionHelper,
                    mProviderMetadataController, mMetricsReporter, mAppTransitionManager, mComradePokeManager);
        }
        return thirdPartyComrade;
    }

    @Override
    public BaseThirdPartyComrade processTransition(final UnknownComrade unknownComrade) {
        // The false flag stores the provider as unsanctioned. The resulting state takes none of
        // the helpers that a ThirdPartyComrade receives.
        mPersistManager.saveComradeToPersistentStorage(unknownComrade.getPartnerId(), mCapabilities, false);
        return new UnsanctionedComrade(unknownComrade.getPartnerId(), mCapabilities);
    }

    @Override
    public BaseThirdPartyComrade processTransition(final UnsanctionedComrade unsanctionedComrade) {
        // Same compare-then-save rule as the sanctioned path, but the sanctioned flag stays false.
        final boolean saved = updateComradeInStorage(unsanctionedComrade.getPartnerId(), unsanctionedComrade.getCapabilities(), false);
        if(saved) {
            return new UnsanctionedComrade(unsanctionedComrade.getPartnerId(), mCapabilities);
        }
        return unsanctionedComrade;
    }
}

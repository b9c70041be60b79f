package com.amazon.tv.launcher.content;

import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

/**
 * Signifies that the comrade app was uninstalled from the device.
 */
class UninstallEvent implements IComradeStateChangeEvent {
    private final ComradePersistManager mPersistManager;
    private final VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;

    /**
     * Constructs the {@link UninstallEvent} instance.
     * @param persistManager The persist manager used to remove persisted comrades.
     * @param videoRatingRestrictionHelper The video rating helper passed to new provider screen comrades.
     */
    UninstallEvent(ComradePersistManager persistManager, VideoRatingRestrictionHelper videoRatingRestrictionHelper) {
        this.mPersistManager = persistManager;
        this.mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
    }

    /**
     * The overload is chosen by the comrade's own processEvent, which passes itself with its
     * concrete type.
     */
    @Override
    public BaseThirdPartyComrade processTransition(ProviderScreenComrade providerScreenComrade) {
        // No state to update or transition, so return the existing comrade.
        return providerScreenComrade;
    }

    /**
     * Persisted data is removed before the comrade is replaced. The partner id carries over, so
     * the comrade returns to the provider-screen state for the same partner.
     */
    @Override
    public BaseThirdPartyComrade processTransition(ThirdPartyComrade thirdPartyComrade) {
        // Remove persisted capabilities and reset to the provider screen comrade.
        mPersistManager.removeComradeFromPersistentStorage(thirdPartyComrade.getPartnerId());
        return new ProviderScreenComrade(thirdPartyComrade.getPartnerId(), mVideoRatingRestrictionHelper);
    }

    @Override
    public BaseThirdPartyComrade processTransition(UnknownComrade unknownComrade) {
        // No capabilities to remove and no state to update. Return the unknown comrade
        // in its current state.
        return unknownComrade;
    }

    @Override
    public BaseThirdPartyComrade processTransition(UnsanctionedComrade unsanctionedComrade) {
        // Clear the persisted state, if any, and fall back to the unknown comrade.
        mPersistManager.removeComradeFromPersistentStorage(unsanctionedComrade.getPartnerId());
        // The partner id is kept, but the capabilities are dropped with the persisted state.
        return new UnknownComrade(unsanctionedComrade.getPartnerId());
    }
}

/*
 * Supplies a VideoRatingRestrictionHelper from the parental-controls SDK package by forwarding to
 * the stored FTVModule, with no other dependencies.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideVideoRatingRestrictionHelperFactory implements Factory<VideoRatingRestrictionHelper> {
    private final FTVModule module;

    public FTVModule_ProvideVideoRatingRestrictionHelperFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideVideoRatingRestrictionHelperFactory create(FTVModule module) {
        return new FTVModule_ProvideVideoRatingRestrictionHelperFactory(module);
    }

    /**
     * Static path that takes the module directly; the module method runs on every call, and a null
     * return becomes a NullPointerException carrying the message.
     */
    public static VideoRatingRestrictionHelper provideVideoRatingRestrictionHelper(FTVModule module) {
        return (VideoRatingRestrictionHelper) Preconditions.checkNotNull(module.provideVideoRatingRestrictionHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public VideoRatingRestrictionHelper get() {
        return provideVideoRatingRestrictionHelper(this.module);
    }
}

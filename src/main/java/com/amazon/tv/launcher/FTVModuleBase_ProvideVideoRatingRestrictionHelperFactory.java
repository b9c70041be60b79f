/*
 * Supplies the parental controls SDK's VideoRatingRestrictionHelper to the Dagger graph by calling
 * FTVModuleBase.provideVideoRatingRestrictionHelper on the held module, with no further inputs.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory implements Factory<VideoRatingRestrictionHelper> {
    private final FTVModuleBase module;

    public FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory(FTVModuleBase module) {
        this.module = module;
    }

    public static FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory create(FTVModuleBase module) {
        return new FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory(module);
    }

    public static VideoRatingRestrictionHelper provideVideoRatingRestrictionHelper(FTVModuleBase module) {
        return (VideoRatingRestrictionHelper)Preconditions.checkNotNull(module.provideVideoRatingRestrictionHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public VideoRatingRestrictionHelper get() {
        return provideVideoRatingRestrictionHelper(this.module);
    }
}

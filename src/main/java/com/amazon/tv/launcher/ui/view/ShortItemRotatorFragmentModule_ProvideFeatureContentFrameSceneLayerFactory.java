/*
 * Static helper that calls the module's provider method and lets Dagger's
 * Preconditions.checkNotNull turn a null result into a NullPointerException with the given
 * message, because the provider is not marked as nullable.
 */
package com.amazon.tv.launcher.ui.view;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ShortItemRotatorFragmentModule_ProvideFeatureContentFrameSceneLayerFactory implements Factory<FeaturedItemRotatorFragment.FeatureContentFrameSceneLayer> {
    public static FeaturedItemRotatorFragment.FeatureContentFrameSceneLayer provideFeatureContentFrameSceneLayer(ShortItemRotatorFragmentModule instance) {
        return Preconditions.checkNotNull(
                instance.provideFeatureContentFrameSceneLayer(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

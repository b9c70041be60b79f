/*
 * Creates FRComposeFeature objects from an FRComposeR20Feature and two AtomicBoolean flags. create
 * captures the three providers. get asks each provider for its current value and passes the values
 * to newInstance, which calls the constructor. The flags arrive as AtomicBoolean objects rather
 * than plain booleans, so the feature receives the object the provider hands out, not a snapshot
 * of its value.
 */
package com.amazon.tv.launcher.weblab;

import dagger.internal.Factory;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Provider;

public final class FRComposeFeature_Factory implements Factory<FRComposeFeature> {
    /**
     * The FRComposeR20Feature comes through its own provider, so it is resolved only when get is
     * called.
     */
    private final Provider<FRComposeR20Feature> frComposeR20FeatureProvider;
    private final Provider<AtomicBoolean> hasSicsSystemFeatureProvider;
    private final Provider<AtomicBoolean> hasImageDecoderSystemLibraryProvider;

    public FRComposeFeature_Factory(Provider<FRComposeR20Feature> frComposeR20FeatureProvider,
            Provider<AtomicBoolean> hasSicsSystemFeatureProvider,
            Provider<AtomicBoolean> hasImageDecoderSystemLibraryProvider) {
        this.frComposeR20FeatureProvider = frComposeR20FeatureProvider;
        this.hasSicsSystemFeatureProvider = hasSicsSystemFeatureProvider;
        this.hasImageDecoderSystemLibraryProvider = hasImageDecoderSystemLibraryProvider;
    }

    public static FRComposeFeature_Factory create(Provider<FRComposeR20Feature> frComposeR20FeatureProvider,
            Provider<AtomicBoolean> hasSicsSystemFeatureProvider,
            Provider<AtomicBoolean> hasImageDecoderSystemLibraryProvider) {
        return new FRComposeFeature_Factory(frComposeR20FeatureProvider, hasSicsSystemFeatureProvider,
                hasImageDecoderSystemLibraryProvider);
    }

    /**
     * hasSicsSystemFeature and hasImageDecoderSystemLibrary share the type AtomicBoolean.
     * Swapping them still compiles but hands each flag to the
     * other's slot.
     */
    public static FRComposeFeature newInstance(FRComposeR20Feature feature,
            AtomicBoolean hasSicsSystemFeature, AtomicBoolean hasImageDecoderSystemLibrary) {
        return new FRComposeFeature(feature, hasSicsSystemFeature, hasImageDecoderSystemLibrary);
    }

    @Override
    public FRComposeFeature get() {
        // Provider order here must line up with the newInstance parameters: the sics flag second
        // and the image decoder flag third.
        return newInstance(frComposeR20FeatureProvider.get(),
                hasSicsSystemFeatureProvider.get(), hasImageDecoderSystemLibraryProvider.get());
    }
}

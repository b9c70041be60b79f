package com.amazon.tv.launcher.weblab;

import dagger.internal.Factory;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Provider;

/**
 * Dagger factory for FRComposeFeature. Two of its three dependencies share the type AtomicBoolean,
 * so only their position tells them apart.
 */
public final class FRComposeFeature_Factory implements Factory<FRComposeFeature> {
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
     * atomicBoolean is the hasSicsSystemFeature flag and atomicBoolean2 the
     * hasImageDecoderSystemLibrary flag. Swapping them still compiles but hands each flag to the
     * other's slot.
     */
    public static FRComposeFeature newInstance(FRComposeR20Feature feature,
            AtomicBoolean atomicBoolean, AtomicBoolean atomicBoolean2) {
        return new FRComposeFeature(feature, atomicBoolean, atomicBoolean2);
    }

    /**
     * Passes the flags in declaration order and builds a new feature on every call.
     */
    @Override
    public FRComposeFeature get() {
        return newInstance(frComposeR20FeatureProvider.get(),
                hasSicsSystemFeatureProvider.get(), hasImageDecoderSystemLibraryProvider.get());
    }
}

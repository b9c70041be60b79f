/*
 * Builds a FridayFeatureGlobalSettingsManager from a Context and three Friday feature objects.
 * Each get() fetches all four from the providers fixed at create time and passes them to the
 * static FeatureFlagsModule.provideFridayFeatureGlobalSettingsManager, so no module instance is
 * held. Nothing is cached, so every get() re-runs the module method.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.weblab.FridayDisambiguation1DListFeature;
import com.amazon.tv.launcher.weblab.FridayFarfieldSearchFeature;
import com.amazon.tv.launcher.weblab.FridayFeatureGlobalSettingsManager;
import com.amazon.tv.launcher.weblab.FridaySearchFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureFlagsModule_ProvideFridayFeatureGlobalSettingsManagerFactory implements Factory<FridayFeatureGlobalSettingsManager> {
    /**
     * Fields are declared alphabetically, but the constructor, create and get all use the order
     * Context, search, farfield search, disambiguation list.
     */
    private final Provider<Context> contextProvider;
    private final Provider<FridayDisambiguation1DListFeature> fridayDisambiguation1DListFeatureProvider;
    private final Provider<FridayFarfieldSearchFeature> fridayFarfieldSearchFeatureProvider;
    private final Provider<FridaySearchFeature> fridaySearchFeatureProvider;

    /**
     * Private, so create is the only entry point; both take the providers in the same order as the
     * module method's parameters.
     */
    private FeatureFlagsModule_ProvideFridayFeatureGlobalSettingsManagerFactory(Provider<Context> contextProvider, Provider<FridaySearchFeature> fridaySearchFeatureProvider, Provider<FridayFarfieldSearchFeature> fridayFarfieldSearchFeatureProvider, Provider<FridayDisambiguation1DListFeature> fridayDisambiguation1DListFeatureProvider) {
        this.contextProvider = contextProvider;
        this.fridaySearchFeatureProvider = fridaySearchFeatureProvider;
        this.fridayFarfieldSearchFeatureProvider = fridayFarfieldSearchFeatureProvider;
        this.fridayDisambiguation1DListFeatureProvider = fridayDisambiguation1DListFeatureProvider;
    }

    @Override // javax.inject.Provider
    public final FridayFeatureGlobalSettingsManager get() {
        // The four providers are asked in argument order, Context first and the disambiguation
        // list feature last; an exception from one stops the rest, and a null manager throws
        // NullPointerException.
        return (FridayFeatureGlobalSettingsManager) Preconditions.checkNotNull(FeatureFlagsModule.provideFridayFeatureGlobalSettingsManager(this.contextProvider.get(), this.fridaySearchFeatureProvider.get(), this.fridayFarfieldSearchFeatureProvider.get(), this.fridayDisambiguation1DListFeatureProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FridayFeatureGlobalSettingsManager> create(Provider<Context> contextProvider, Provider<FridaySearchFeature> fridaySearchFeatureProvider, Provider<FridayFarfieldSearchFeature> fridayFarfieldSearchFeatureProvider, Provider<FridayDisambiguation1DListFeature> fridayDisambiguation1DListFeatureProvider) {
        return new FeatureFlagsModule_ProvideFridayFeatureGlobalSettingsManagerFactory(contextProvider, fridaySearchFeatureProvider, fridayFarfieldSearchFeatureProvider, fridayDisambiguation1DListFeatureProvider);
    }
}

/*
 * Dagger Factory for SISIFarFieldFeatureUtil. create keeps the two providers. get() resolves both
 * on each call and passes them to newInstance, which calls the constructor directly.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.weblab.FarfieldListViewExperimentFeature;
import com.amazon.tv.launcher.weblab.FarfieldListViewFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps no built instance; every get() yields a new SISIFarFieldFeatureUtil holding whatever the
 * providers return at that time.
 */
public final class SISIFarFieldFeatureUtil_Factory implements Factory<SISIFarFieldFeatureUtil> {
    private final Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider;
    private final Provider<FarfieldListViewExperimentFeature> farfieldListViewExperimentFeatureProvider;

    public SISIFarFieldFeatureUtil_Factory(Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider,
                                           Provider<FarfieldListViewExperimentFeature> farfieldListViewExperimentFeatureProvider) {
        this.farfieldListViewFeatureProvider = farfieldListViewFeatureProvider;
        this.farfieldListViewExperimentFeatureProvider = farfieldListViewExperimentFeatureProvider;
    }

    @Override
    public SISIFarFieldFeatureUtil get() {
        // The launch feature goes first, matching the constructor's parameter order.
        return newInstance(
                farfieldListViewFeatureProvider.get(),
                farfieldListViewExperimentFeatureProvider.get());
    }

    public static SISIFarFieldFeatureUtil_Factory create(Provider<FarfieldListViewFeature> farfieldListViewFeatureProvider,
                                                         Provider<FarfieldListViewExperimentFeature> farfieldListViewExperimentFeatureProvider) {
        return new SISIFarFieldFeatureUtil_Factory(farfieldListViewFeatureProvider, farfieldListViewExperimentFeatureProvider);
    }

    /**
     * Usable without providers when both features already exist. Null arguments are accepted and
     * make isFeatureEnabled return false.
     */
    public static SISIFarFieldFeatureUtil newInstance(FarfieldListViewFeature farfieldListViewFeature,
                                                      FarfieldListViewExperimentFeature farfieldListViewExperimentFeature) {
        return new SISIFarFieldFeatureUtil(farfieldListViewFeature, farfieldListViewExperimentFeature);
    }
}

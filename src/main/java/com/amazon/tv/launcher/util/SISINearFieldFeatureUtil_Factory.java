/*
 * Dagger Factory for SISINearFieldFeatureUtil. create keeps the two providers. get() resolves both
 * on each call and hands them to newInstance, which calls the constructor directly.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.weblab.SISINearFieldFeature;
import com.amazon.tv.launcher.weblab.SISINearFieldLaunchFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no built instance; every get() yields a new SISINearFieldFeatureUtil with the providers'
 * current values.
 */
public final class SISINearFieldFeatureUtil_Factory implements Factory<SISINearFieldFeatureUtil> {
    private final Provider<SISINearFieldLaunchFeature> sisiNearFieldLaunchFeatureProvider;
    private final Provider<SISINearFieldFeature> sisiNearFieldFeatureProvider;

    public SISINearFieldFeatureUtil_Factory(Provider<SISINearFieldLaunchFeature> sisiNearFieldLaunchFeatureProvider,
                                            Provider<SISINearFieldFeature> sisiNearFieldFeatureProvider) {
        this.sisiNearFieldLaunchFeatureProvider = sisiNearFieldLaunchFeatureProvider;
        this.sisiNearFieldFeatureProvider = sisiNearFieldFeatureProvider;
    }

    @Override
    public SISINearFieldFeatureUtil get() {
        // The launch feature goes first, matching the constructor's parameter order.
        return newInstance(
                sisiNearFieldLaunchFeatureProvider.get(),
                sisiNearFieldFeatureProvider.get());
    }

    public static SISINearFieldFeatureUtil_Factory create(Provider<SISINearFieldLaunchFeature> sisiNearFieldLaunchFeatureProvider,
                                                          Provider<SISINearFieldFeature> sisiNearFieldFeatureProvider) {
        return new SISINearFieldFeatureUtil_Factory(sisiNearFieldLaunchFeatureProvider, sisiNearFieldFeatureProvider);
    }

    /**
     * Builds from existing features without providers. Null arguments are accepted and make
     * isFeatureEnabled return false.
     */
    public static SISINearFieldFeatureUtil newInstance(SISINearFieldLaunchFeature sisiNearFieldLaunchFeature,
                                                       SISINearFieldFeature sisiNearFieldFeature) {
        return new SISINearFieldFeatureUtil(sisiNearFieldLaunchFeature, sisiNearFieldFeature);
    }
}

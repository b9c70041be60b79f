/*
 * Dagger factory for FRUiConstantsProvider. It keeps two Providers, resolves both on each get
 * call, and passes the results to newInstance, which constructs a new FRUiConstantsProvider every
 * time. create and the public constructor do the same thing; create is the static entry point that
 * matches Dagger's factory pattern.
 */
package com.amazon.tv.launcher.featuredrotator.domain;

import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FRUiConstantsProvider_Factory implements Factory<FRUiConstantsProvider> {
    private final Provider<JarvisTwoFeature> jarvisTwoFeatureProvider;
    private final Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider;

    public FRUiConstantsProvider_Factory(Provider<JarvisTwoFeature> jarvisTwoFeatureProvider, Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider) {
        this.jarvisTwoFeatureProvider = jarvisTwoFeatureProvider;
        this.frFocusFeatureManagerProvider = frFocusFeatureManagerProvider;
    }

    /**
     * Resolves the JarvisTwoFeature Provider first and the focus-manager Provider second. That
     * order matches the constructor that newInstance calls.
     */
    public FRUiConstantsProvider get() {
        return newInstance(this.jarvisTwoFeatureProvider.get(), this.frFocusFeatureManagerProvider.get());
    }

    public static FRUiConstantsProvider_Factory create(Provider<JarvisTwoFeature> jarvisTwoFeatureProvider, Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider) {
        return new FRUiConstantsProvider_Factory(jarvisTwoFeatureProvider, frFocusFeatureManagerProvider);
    }

    /**
     * Builds the object directly from ready dependencies and skips the Providers.
     */
    public static FRUiConstantsProvider newInstance(JarvisTwoFeature jarvisTwoFeature, FRFocusFeatureManager fRFocusFeatureManager) {
        return new FRUiConstantsProvider(jarvisTwoFeature, fRFocusFeatureManager);
    }
}

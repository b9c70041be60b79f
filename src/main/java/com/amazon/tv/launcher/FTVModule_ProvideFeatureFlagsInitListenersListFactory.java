/*
 * Provides a raw List from FTVModule.provideFeatureFlagsInitListenersList. The element type is not
 * stated here, so consumers must cast the items themselves.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class FTVModule_ProvideFeatureFlagsInitListenersListFactory implements Factory<List> {
    private final FTVModule module;

    public FTVModule_ProvideFeatureFlagsInitListenersListFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideFeatureFlagsInitListenersListFactory create(FTVModule module) {
        return new FTVModule_ProvideFeatureFlagsInitListenersListFactory(module);
    }

    public static List provideFeatureFlagsInitListenersList(FTVModule module) {
        // The list is null-checked but otherwise returned as the module gave it, with no copy or
        // wrapping by this factory.
        return (List) Preconditions.checkNotNull(module.provideFeatureFlagsInitListenersList(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public List get() {
        return provideFeatureFlagsInitListenersList(this.module);
    }
}

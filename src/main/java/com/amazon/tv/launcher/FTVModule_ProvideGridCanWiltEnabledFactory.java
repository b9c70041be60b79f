/*
 * Exposes the grid "can wilt" StateFlow<Boolean> from the static
 * FTVModule.provideGridCanWiltEnabled. It takes no dependencies, so one shared factory instance
 * serves every caller.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.flow.StateFlow;

public final class FTVModule_ProvideGridCanWiltEnabledFactory implements Factory<StateFlow<Boolean>> {
    @Override
    public StateFlow<Boolean> get() {
        return provideGridCanWiltEnabled();
    }

    /**
     * Always returns the same instance, created lazily on first access to InstanceHolder.
     */
    public static FTVModule_ProvideGridCanWiltEnabledFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static StateFlow<Boolean> provideGridCanWiltEnabled() {
        return (StateFlow) Preconditions.checkNotNull(FTVModule.provideGridCanWiltEnabled(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The JVM initializes this nested class on first use, which gives thread-safe lazy creation
     * without locking.
     */
    private static final class InstanceHolder {
        private static final FTVModule_ProvideGridCanWiltEnabledFactory INSTANCE = new FTVModule_ProvideGridCanWiltEnabledFactory();
    }
}

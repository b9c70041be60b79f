/*
 * Hands out the ExecutorService from the module's provideShortLivedExecutorService and needs no
 * dependency beyond the module itself.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class FTVModule_ProvideShortLivedExecutorServiceFactory implements Factory<ExecutorService> {
    private final FTVModule module;

    public FTVModule_ProvideShortLivedExecutorServiceFactory(FTVModule module) {
        this.module = module;
    }

    /**
     * Calls the module on every request. Any reuse of one executor across calls has to come from
     * the module or from scoping outside this class.
     */
    public ExecutorService get() {
        return provideShortLivedExecutorService(this.module);
    }

    public static FTVModule_ProvideShortLivedExecutorServiceFactory create(FTVModule module) {
        return new FTVModule_ProvideShortLivedExecutorServiceFactory(module);
    }

    public static ExecutorService provideShortLivedExecutorService(FTVModule instance) {
        return (ExecutorService) Preconditions.checkNotNull(instance.provideShortLivedExecutorService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

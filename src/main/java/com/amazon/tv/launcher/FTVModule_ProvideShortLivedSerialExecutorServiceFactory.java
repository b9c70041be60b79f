/*
 * Supplies the ExecutorService returned by the module's provideShortLivedSerialExecutorService and
 * needs nothing but the module instance.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

/**
 * Produces the same ExecutorService type as the short-lived executor factory, so the type alone
 * does not say which of the two executors a consumer receives.
 */
public final class FTVModule_ProvideShortLivedSerialExecutorServiceFactory implements Factory<ExecutorService> {
    private final FTVModule module;

    public FTVModule_ProvideShortLivedSerialExecutorServiceFactory(FTVModule module) {
        this.module = module;
    }

    public ExecutorService get() {
        return provideShortLivedSerialExecutorService(this.module);
    }

    public static FTVModule_ProvideShortLivedSerialExecutorServiceFactory create(FTVModule module) {
        return new FTVModule_ProvideShortLivedSerialExecutorServiceFactory(module);
    }

    public static ExecutorService provideShortLivedSerialExecutorService(FTVModule instance) {
        return (ExecutorService) Preconditions.checkNotNull(instance.provideShortLivedSerialExecutorService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

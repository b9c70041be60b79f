/*
 * Supplies the long-lived ExecutorService from FTVModuleBase as a Dagger Factory. Its get()
 * forwards to the module's provideLongLivedSerialExecutorService, and a null result is rejected.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class FTVModuleBase_ProvideLongLivedSerialExecutorServiceFactory implements Factory<ExecutorService> {
    private final FTVModuleBase module;

    public FTVModuleBase_ProvideLongLivedSerialExecutorServiceFactory(FTVModuleBase module) {
        this.module = module;
    }

    public static FTVModuleBase_ProvideLongLivedSerialExecutorServiceFactory create(FTVModuleBase module) {
        return new FTVModuleBase_ProvideLongLivedSerialExecutorServiceFactory(module);
    }

    /**
     * Both get() and any caller that already holds a module can use this.
     * Preconditions.checkNotNull throws a NullPointerException with this message if the module
     * returns null.
     */
    public static ExecutorService provideLongLivedSerialExecutorService(FTVModuleBase instance) {
        return (ExecutorService) Preconditions.checkNotNull(instance.provideLongLivedSerialExecutorService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ExecutorService get() {
        return provideLongLivedSerialExecutorService(this.module);
    }
}

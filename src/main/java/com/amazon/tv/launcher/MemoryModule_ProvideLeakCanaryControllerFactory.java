/*
 * Builds a LeakCanaryController from an AppWatcher and a DefaultOnHeapAnalyzedListener, both drawn
 * from providers, by passing them to provideLeakCanaryController on the held MemoryModule.
 * MemoryModule_ProvideAppWatcherFactory and
 * MemoryModule_ProvideDefaultOnHeapAnalyzedListenerFactory in the same package produce those two
 * types, so they can serve as these providers.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.LeakCanaryController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import leakcanary.AppWatcher;
import leakcanary.DefaultOnHeapAnalyzedListener;

public final class MemoryModule_ProvideLeakCanaryControllerFactory implements Factory<LeakCanaryController> {
    private final Provider<AppWatcher> appWatcherProvider;
    private final Provider<DefaultOnHeapAnalyzedListener> defaultOnHeapAnalyzedListenerProvider;
    private final MemoryModule module;

    private MemoryModule_ProvideLeakCanaryControllerFactory(MemoryModule module, Provider<AppWatcher> appWatcherProvider, Provider<DefaultOnHeapAnalyzedListener> defaultOnHeapAnalyzedListenerProvider) {
        this.module = module;
        this.appWatcherProvider = appWatcherProvider;
        this.defaultOnHeapAnalyzedListenerProvider = defaultOnHeapAnalyzedListenerProvider;
    }

    @Override // javax.inject.Provider
    public final LeakCanaryController get() {
        // The AppWatcher is fetched before the listener, so any setup that lookup triggers happens
        // first; a null controller from the module throws NullPointerException.
        return (LeakCanaryController) Preconditions.checkNotNull(this.module.provideLeakCanaryController(this.appWatcherProvider.get(), this.defaultOnHeapAnalyzedListenerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LeakCanaryController> create(MemoryModule module, Provider<AppWatcher> appWatcherProvider, Provider<DefaultOnHeapAnalyzedListener> defaultOnHeapAnalyzedListenerProvider) {
        return new MemoryModule_ProvideLeakCanaryControllerFactory(module, appWatcherProvider, defaultOnHeapAnalyzedListenerProvider);
    }
}

/*
 * Supplies a LeakCanary DefaultOnHeapAnalyzedListener: get() fetches the BuellerApplication from
 * its provider and passes it to provideDefaultOnHeapAnalyzedListener on the MemoryModule instance
 * fixed at create time.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import leakcanary.DefaultOnHeapAnalyzedListener;

public final class MemoryModule_ProvideDefaultOnHeapAnalyzedListenerFactory implements Factory<DefaultOnHeapAnalyzedListener> {
    /**
     * Typed to BuellerApplication rather than a plain Context, so the module method receives the
     * application class itself.
     */
    private final Provider<BuellerApplication> applicationProvider;
    private final MemoryModule module;

    private MemoryModule_ProvideDefaultOnHeapAnalyzedListenerFactory(MemoryModule module, Provider<BuellerApplication> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override // javax.inject.Provider
    public final DefaultOnHeapAnalyzedListener get() {
        // The application is looked up anew on every call; a null listener throws
        // NullPointerException.
        return (DefaultOnHeapAnalyzedListener) Preconditions.checkNotNull(this.module.provideDefaultOnHeapAnalyzedListener(this.applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DefaultOnHeapAnalyzedListener> create(MemoryModule module, Provider<BuellerApplication> applicationProvider) {
        return new MemoryModule_ProvideDefaultOnHeapAnalyzedListenerFactory(module, applicationProvider);
    }
}

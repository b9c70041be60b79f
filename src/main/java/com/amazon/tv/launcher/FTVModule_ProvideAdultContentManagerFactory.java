/*
 * Supplies an AdultContentManager from the stored FTVModule instance's no-argument
 * provideAdultContentManager. get() and the static helper share one code path, and a null from the
 * module turns into a NullPointerException instead of being handed to the graph.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.content.AdultContentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideAdultContentManagerFactory implements Factory<AdultContentManager> {
    private final FTVModule module;

    public FTVModule_ProvideAdultContentManagerFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideAdultContentManagerFactory create(FTVModule module) {
        return new FTVModule_ProvideAdultContentManagerFactory(module);
    }

    public static AdultContentManager provideAdultContentManager(FTVModule instance) {
        return (AdultContentManager) Preconditions.checkNotNull(instance.provideAdultContentManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AdultContentManager get() {
        return provideAdultContentManager(this.module);
    }
}
